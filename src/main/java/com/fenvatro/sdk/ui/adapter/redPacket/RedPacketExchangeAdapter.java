package com.fenvatro.sdk.ui.adapter.redPacket;

import android.app.Activity;

import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The quota choices of a red packet exchange, with the selected one marked.
 */
public class RedPacketExchangeAdapter extends BaseListAdapter<String> {
    public final IItemClickCallback callback;

    public interface IItemClickCallback {
        void click(int position);
    }

    public RedPacketExchangeAdapter(Activity activity, List<String> list, IItemClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    public void setSelectPosition(int selectPosition) {
    }

    public void setPacketType(int packetType) {
    }

    public void setFirstReward(String firstReward) {
    }

    public void setLoginConfig(String loginConfig) {
    }

    @Override
    protected String itemLayout() {
        return "faw_item_exchange_red_packet";
    }

    @Override
    protected void bind(Holder holder, String item, int position) {
    }
}
