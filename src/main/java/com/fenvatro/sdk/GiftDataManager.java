/*
 * Holds one shared gift list in a singleton. The setter swaps the reference, the volatile field
 * lets other threads see the latest list, and the getter returns that list as it is.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.models.sql.SqlGiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gift list last loaded from the backend.
 */
@Deprecated
public final class GiftDataManager {
    private static final GiftDataManager INSTANCE = new GiftDataManager();

    private volatile List<SqlGiftModel> localGiftList = new ArrayList<>();

    public static GiftDataManager getInstance() {
        return INSTANCE;
    }

    public List<SqlGiftModel> getLocalGiftList() {
        return localGiftList;
    }

    public void setLocalGiftList(List<SqlGiftModel> giftList) {
        this.localGiftList = giftList;
    }
}
