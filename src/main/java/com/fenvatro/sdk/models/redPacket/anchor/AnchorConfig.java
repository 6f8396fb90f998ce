package com.fenvatro.sdk.models.redPacket.anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * The live anchor activity: the reward kinds an anchor may send (in type order), the image shown
 * when the activity loads, its rule text, and whether sending is open.
 */
public class AnchorConfig {
    private List<AnchorReward> rewards = new ArrayList<>();
    private String imageUrl;
    private String rule;
    private boolean sendEnabled;

    public List<AnchorReward> getRewards() {
        return rewards;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRule() {
        return rule;
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }
}
