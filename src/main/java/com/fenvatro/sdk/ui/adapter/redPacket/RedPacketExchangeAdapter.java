/*
 * Shows each quota string as an amount in yuan with an optional tag, and marks the row at
 * selectPosition as selected. The owner sets selectPosition, packetType, firstReward and
 * loginConfig before binding; the adapter itself only reports tapped positions through the
 * callback.
 */
package com.fenvatro.sdk.ui.adapter.redPacket;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The quota choices of a red packet exchange, the selected one marked. Level, lighting and carve
 * packets tag the quota that is the first reward; login and anchor packets tag each quota with
 * their quota rule.
 */
public class RedPacketExchangeAdapter extends BaseListAdapter<String> {
    public final IItemClickCallback callback;
    /**
     * Defaults to 0, so the first quota shows as selected until the owner sets another.
     */
    private int selectPosition;
    private int packetType;
    private String firstReward = "";
    private String loginConfig = "";

    public interface IItemClickCallback {
        void click(int position);
    }

    public RedPacketExchangeAdapter(Activity activity, List<String> list, IItemClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setFirstReward(String firstReward) {
        this.firstReward = firstReward;
    }

    public void setLoginConfig(String loginConfig) {
        this.loginConfig = loginConfig;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_exchange_red_packet";
    }

    @Override
    protected void bind(Holder holder, String item, int position) {
        ((TextView) holder.find("faw_exchange_amount_tv")).setText(item + "元");
        TextView tagText = holder.find("faw_first_reward_tv");
        String tag = "";
        // Types 4 to 7 show loginConfig on every quota; when loginConfig is empty the tag is
        // hidden.
        if (packetType >= 4 && packetType <= 7) {
            tag = loginConfig;
        } else if ((packetType == 0 || packetType == 2 || packetType == 3) && item.equals(firstReward)) {
            tag = "首次可提";
        }
        tagText.setText(tag);
        tagText.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        holder.itemView.setSelected(position == selectPosition);
        // Only the position is reported; the highlight moves only after the owner calls
        // setSelectPosition and refreshes the list.
        holder.itemView.setOnClickListener(v -> callback.click(holder.getAdapterPosition()));
    }
}
