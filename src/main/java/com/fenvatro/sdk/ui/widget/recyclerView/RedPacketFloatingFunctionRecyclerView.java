package com.fenvatro.sdk.ui.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The mine tab's function grid; it holds at most one divider decoration.
 */
public class RedPacketFloatingFunctionRecyclerView extends RecyclerView {
    private ItemDecoration dividerDecoration;

    public RedPacketFloatingFunctionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the divider; null leaves the grid without one.
     */
    public void setDividerDecoration(ItemDecoration decoration) {
        if (dividerDecoration != null) {
            removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = decoration;
        if (decoration != null) {
            addItemDecoration(decoration);
        }
    }
}
