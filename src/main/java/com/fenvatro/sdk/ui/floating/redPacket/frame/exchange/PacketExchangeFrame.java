/*
 * Shows a red packet exchange panel built from a JSON config string, where title bar tabs and two
 * recharge panels each pick a packet section and a three-column grid lists that section's
 * withdrawal quotas. Each tap on a tab or panel calls applyPacketType, which re-parses configJson,
 * decides which tabs are visible, then fills the grid, labels and rule text from the chosen
 * section and stores its rewardType and first quota. A grid tap changes selectedQuota, and the
 * exchange button passes rewardType and selectedQuota to the root presenter along with this frame.
 * The exchangeSuccess and exchangeFailed callbacks dismiss the DialogManager dialog, show a toast
 * and switch back to the mine view.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.exchange;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.ui.adapter.redPacket.RedPacketExchangeAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.widget.titlebar.ExchangeRedPacketTitle;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketExchangeFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements IPacketExchangeContract.View {

    /**
     * Raw config JSON, parsed again on every applyPacketType call; it maps section keys such as
     * level, lt, carve, login, pay, paySum and paySingle to objects carrying state, quota, bonus,
     * wdRule and rewardType, plus onceWd, quotaRule, level or withdraw for some types.
     */
    public final String configJson;

    public AppCompatImageView closeImage;

    public ExchangeRedPacketTitle titleBar;
    /**
     * Holds the paySum and paySingle panels; it is visible only for types 1, 11 and 12, where the
     * amount row is hidden instead.
     */
    public LinearLayoutCompat remainContainer;
    public LinearLayoutCompat newPacketContainer;
    public AppCompatTextView newPacketTitle;
    public AppCompatTextView newPacketRemain;
    public LinearLayoutCompat rebatePacketContainer;
    public AppCompatTextView rebatePacketTitle;
    public AppCompatTextView rebatePacketRemain;
    public LinearLayoutCompat exchangeAmountContainer;
    public AppCompatTextView exchangeAmountText;
    public RecyclerView exchangeList;
    /**
     * Holds the level and withdrawal-count lines, shown for types 1, 11 and 12; only 11 and 12
     * read level and withdraw, so type 1 shows the defaults (blank level, 0 withdrawals).
     */
    public LinearLayoutCompat exchangeTipContainer;
    public AppCompatTextView exchangeCountText;
    public AppCompatTextView exchangeLevelText;
    public AppCompatButton exchangeButton;
    public AppCompatTextView tipText;

    /**
     * Backing list for the grid, created once in initData and handed to the adapter;
     * applyPacketType clears and refills this same instance instead of replacing it.
     */
    public ArrayList<String> quotaList;
    public RedPacketExchangeAdapter exchangeAdapter;

    /**
     * Quota sent with the exchange request; reset to the first grid entry by applyPacketType and
     * changed by grid taps, and still null until a section with at least one quota has loaded.
     */
    public String selectedQuota;
    /**
     * Reward type of the shown section, read from its rewardType field and sent with
     * selectedQuota; it keeps its previous value if parsing fails before that field is read.
     */
    public int rewardType;

    /**
     * Only stores the config string; all parsing happens later in applyPacketType.
     */
    public PacketExchangeFrame(Activity activity, RedPacketFloatingPresenter rootPresenter, String configJson) {
        super(activity, rootPresenter);
        this.configJson = configJson;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_red_packet_exchange");
    }

    @Override
    public final void initData() {
        // Uses exchangeList, titleBar and the containers found in initView, so initView must
        // already have run or these calls hit null fields.
        quotaList = new ArrayList<>();
        // Grid tap: moves the highlight to the tapped position, records its quota for the exchange
        // button and redraws the whole grid so the previous highlight clears.
        this.exchangeAdapter = new RedPacketExchangeAdapter(mActivity, quotaList, position -> {
            exchangeAdapter.setSelectPosition(position);
            selectedQuota = quotaList.get(position);
            exchangeAdapter.notifyDataSetChanged();
        });

        // Three columns, so for example seven quotas fill rows of 3, 3 and 1.
        exchangeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        exchangeList.setAdapter(exchangeAdapter);

        // Opens on the carve section (type 3) when the title bar reports its carve tab shown,
        // otherwise on the level section (type 0).
        if (titleBar.isShowCarve()) {
            this.applyPacketType(3);
        } else {
            this.applyPacketType(0);
        }
        // Close, panels and exchange button all route taps to onClick below, where they are told
        // apart by view id.
        closeImage.setOnClickListener(this);
        newPacketContainer.setOnClickListener(this);
        rebatePacketContainer.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        closeImage = rootView.findViewById(loadId("img_close"));
        // The title bar wraps its own inflated view and is given this frame; onClick later
        // compares tapped ids against its tab views such as levelTv and carveTv.
        titleBar = new ExchangeRedPacketTitle(mActivity, rootView.findViewById(loadId("faw_red_packet_title_view")), this);
        remainContainer = rootView.findViewById(loadId("container_remain"));
        newPacketContainer = rootView.findViewById(loadId("container_new_packet"));
        newPacketTitle = rootView.findViewById(loadId("tv_new_packet_title"));
        newPacketRemain = rootView.findViewById(loadId("tv_new_packet_remain"));
        rebatePacketContainer = rootView.findViewById(loadId("container_rebate_packet"));
        rebatePacketTitle = rootView.findViewById(loadId("tv_rebate_packet_title"));
        rebatePacketRemain = rootView.findViewById(loadId("tv_rebate_packet_remain"));
        exchangeAmountContainer = rootView.findViewById(loadId("container_exchange_amount"));
        exchangeAmountText = rootView.findViewById(loadId("tv_exchange_amount"));
        exchangeList = rootView.findViewById(loadId("rv_exchange"));
        exchangeTipContainer = rootView.findViewById(loadId("container_exchange_tip"));
        exchangeLevelText = rootView.findViewById(loadId("tv_exchange_level"));
        exchangeCountText = rootView.findViewById(loadId("tv_exchange_count"));
        exchangeButton = rootView.findViewById(loadId("btn_exchange"));
        tipText = rootView.findViewById(loadId("tv_tip"));
    }

    @Override
    public void onClick(View v) {

        // Taps are matched by view id in a fixed order and the first matching branch wins; each
        // branch checks its view for null before reading its id.
        if (closeImage != null && closeImage.getId() == v.getId()) {
            rootPresenter.showMine();
        } else if (titleBar.levelTv != null && v.getId() == titleBar.levelTv.getId()) {
            // Tabs map to packet types: level 0, lighting 2, carve 3, login 4, new 5, active 6 and
            // senior 7.
            applyPacketType(0);
        } else if (titleBar.rechargeTv != null && v.getId() == titleBar.rechargeTv.getId()) {
            // Highlights the paySum panel as well, which a tap on it does.
            onClick(newPacketContainer);
        } else if (titleBar.lightingTv != null && v.getId() == titleBar.lightingTv.getId()) {
            applyPacketType(2);
        } else if (titleBar.carveTv != null && v.getId() == titleBar.carveTv.getId()) {
            applyPacketType(3);
        } else if (titleBar.loginTv != null && v.getId() == titleBar.loginTv.getId()) {
            applyPacketType(4);
        } else if (titleBar.newTv != null && v.getId() == titleBar.newTv.getId()) {
            applyPacketType(5);
        } else if (titleBar.activeTv != null && v.getId() == titleBar.activeTv.getId()) {
            applyPacketType(6);
        } else if (titleBar.seniorTv != null && v.getId() == titleBar.seniorTv.getId()) {
            applyPacketType(7);
        } else if (exchangeButton != null && v.getId() == exchangeButton.getId()) {
            // Sends the current section's rewardType and selectedQuota, passing this frame as the
            // view that implements the success and failure callbacks.
            rootPresenter.exchange(this, mActivity, rewardType, selectedQuota);
        } else if (newPacketContainer != null && v.getId() == newPacketContainer.getId()) {
            // Highlights the paySum panel with the selected background and white text and greys
            // the paySingle panel before loading type 11.
            newPacketContainer.setBackgroundResource(loadDrawable("faw_bg_remain_selected"));
            newPacketTitle.setTextColor(Color.parseColor("#FFFFFF"));
            newPacketRemain.setTextColor(Color.parseColor("#FFFFFF"));
            rebatePacketContainer.setBackgroundResource(loadDrawable("faw_bg_remain_unselect"));
            rebatePacketTitle.setTextColor(Color.parseColor("#7F7F7F"));
            rebatePacketRemain.setTextColor(Color.parseColor("#7F7F7F"));
            applyPacketType(11);
        } else if (rebatePacketContainer != null && v.getId() == rebatePacketContainer.getId()) {
            // Mirror of the branch above: paySingle becomes the selected panel and its section
            // loads as type 12.
            newPacketContainer.setBackgroundResource(loadDrawable("faw_bg_remain_unselect"));
            newPacketTitle.setTextColor(Color.parseColor("#7F7F7F"));
            newPacketRemain.setTextColor(Color.parseColor("#7F7F7F"));
            rebatePacketContainer.setBackgroundResource(loadDrawable("faw_bg_remain_selected"));
            rebatePacketTitle.setTextColor(Color.parseColor("#FFFFFF"));
            rebatePacketRemain.setTextColor(Color.parseColor("#FFFFFF"));
            applyPacketType(12);
        } else {
            // Views matched by none of the branches fall through to the base class handler.
            super.onClick(v);
        }
    }

    /**
     * Rebuilds the panel for a packet type: 0 level, 1 pay, 2 lt, 3 carve, 4 login, 5
     * liverNewPeople, 6 liverActive, 7 liverSenior, 11 paySum, 12 paySingle; any error is caught
     * at the end and logged, which stops the update where it failed.
     */
    public final void applyPacketType(int type) {
        try {
            // Parsed fresh on each call, so every tab switch re-reads the whole config.
            JSONObject jsonObject = new JSONObject(configJson);

            // Each section starts as an empty object, so a missing key makes the switch's
            // getString throw JSONException and ends the call in the catch block; for example,
            // type 0 with no level key fails when reading bonus.
            JSONObject newJson = new JSONObject();
            JSONObject activeJson = new JSONObject();
            JSONObject levelJson = new JSONObject();
            JSONObject rechargeJson = new JSONObject();
            JSONObject rechargeNewJson = new JSONObject();
            JSONObject rechargeRebateJson = new JSONObject();
            JSONObject ltJson = new JSONObject();
            JSONObject carveJson = new JSONObject();
            JSONObject loginJson = new JSONObject();
            JSONObject seniorJson = new JSONObject();

            // This first pass only sets tab visibility: a tab shows when its section's state is
            // non-zero and its quota array is non-empty, and the level section skips the state
            // check.
            if (jsonObject.has("level")) {
                levelJson = jsonObject.getJSONObject("level");

                // quota is read with getString and parsed again as a JSONArray.
                JSONArray quotaArray = new JSONArray(levelJson.getString("quota"));
                if (quotaArray.length() > 0) {
                    titleBar.showLevel();
                } else {
                    titleBar.hideLevel();
                }
            } else {
                titleBar.hideLevel();
            }

            if (jsonObject.has("liverNewPeople")) {
                newJson = jsonObject.getJSONObject("liverNewPeople");
                Logger.debug("newJson : " + newJson);

                // optInt defaults state to 0, so a section without a state field counts as off and
                // its tab is hidden.
                if (newJson.optInt("state", 0) == 0) {
                    titleBar.hideNew();
                } else {
                    JSONArray quotaArray = new JSONArray(newJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showNew();
                    } else {
                        titleBar.hideNew();
                    }
                }
            } else {
                titleBar.hideNew();
            }

            if (jsonObject.has("liverActive")) {
                activeJson = jsonObject.getJSONObject("liverActive");
                Logger.debug("activeJson : " + activeJson);

                if (activeJson.optInt("state", 0) == 0) {
                    titleBar.hideActive();
                } else {
                    JSONArray quotaArray = new JSONArray(activeJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showActive();
                    } else {
                        titleBar.hideActive();
                    }
                }
            } else {
                titleBar.hideActive();
            }

            // The pay, paySum and paySingle blocks all drive the same recharge tab and run in that
            // order, so the last one decides; for example, if paySum has quotas but paySingle has
            // state 0, the tab ends up hidden.
            if (jsonObject.has("pay") && SdkManager.getInstance().getRedPacketConfig().isRecharge()) {
                rechargeJson = jsonObject.getJSONObject("pay");
                Logger.debug("RechargeJson : " + rechargeJson);

                if (rechargeJson.optInt("state", 0) == 0) {
                    titleBar.hideRecharge();
                } else {
                    JSONArray quotaArray = new JSONArray(rechargeJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showRecharge();
                    } else {
                        titleBar.hideRecharge();
                    }
                }
            } else {
                titleBar.hideRecharge();
            }

            if (jsonObject.has("paySum") && SdkManager.getInstance().getRedPacketConfig().isRecharge()) {
                rechargeNewJson = jsonObject.getJSONObject("paySum");
                Logger.debug("rechargeNewJson : " + rechargeNewJson);

                if (rechargeNewJson.optInt("state", 0) == 0) {
                    titleBar.hideRecharge();
                } else {
                    JSONArray quotaArray = new JSONArray(rechargeNewJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        // Shows the paySum balance on its panel even before that panel is
                        // selected.
                        newPacketRemain.setText("￥" + rechargeNewJson.getString("bonus"));
                        titleBar.showRecharge();
                    } else {
                        titleBar.hideRecharge();
                    }
                }
            } else {
                titleBar.hideRecharge();
            }

            if (jsonObject.has("paySingle") && SdkManager.getInstance().getRedPacketConfig().isRecharge()) {
                rechargeRebateJson = jsonObject.getJSONObject("paySingle");
                Logger.debug("RechargeRebateJson : " + rechargeRebateJson);

                if (rechargeRebateJson.optInt("state", 0) == 0) {
                    titleBar.hideRecharge();
                } else {
                    JSONArray quotaArray = new JSONArray(rechargeRebateJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        rebatePacketRemain.setText("￥" + rechargeRebateJson.getString("bonus"));
                        titleBar.showRecharge();
                    } else {
                        titleBar.hideRecharge();
                    }
                }
            } else {
                titleBar.hideRecharge();
            }

            // The lighting, carve and login tabs each also need the matching flag in the SDK red
            // packet config to be shown.
            if (jsonObject.has("lt") && SdkManager.getInstance().getRedPacketConfig().isLighting()) {
                ltJson = jsonObject.getJSONObject("lt");

                if (ltJson.optInt("state", 0) == 0) {
                    titleBar.hideLighting();
                } else {
                    JSONArray quotaArray = new JSONArray(ltJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showLighting();
                    } else {
                        titleBar.hideLighting();
                    }
                }
            } else {
                titleBar.hideLighting();
            }

            if (jsonObject.has("carve") && SdkManager.getInstance().getRedPacketConfig().isCarve()) {
                carveJson = jsonObject.getJSONObject("carve");

                if (carveJson.optInt("state", 0) == 0) {
                    titleBar.hideCarve();
                } else {
                    JSONArray quotaArray = new JSONArray(carveJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showCarve();
                    } else {
                        titleBar.hideCarve();
                    }
                }
            } else {
                titleBar.hideCarve();
            }

            if (jsonObject.has("login") && SdkManager.getInstance().getRedPacketConfig().isLogin()) {
                loginJson = jsonObject.getJSONObject("login");
                Logger.debug("loginJson : " + loginJson);

                if (loginJson.optInt("state", 0) == 0) {
                    titleBar.hideLogin();
                } else {
                    JSONArray quotaArray = new JSONArray(loginJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showLogin();
                    } else {
                        titleBar.hideLogin();
                    }
                }
            } else {
                titleBar.hideLogin();
            }

            // The senior tab is gated by the same isLogin flag as the login tab.
            if (jsonObject.has("liverSenior") && SdkManager.getInstance().getRedPacketConfig().isLogin()) {
                seniorJson = jsonObject.getJSONObject("liverSenior");
                Logger.debug("seniorJson : " + seniorJson);

                if (seniorJson.optInt("state", 0) == 0) {
                    titleBar.hideSenior();
                } else {
                    JSONArray quotaArray = new JSONArray(seniorJson.getString("quota"));
                    if (quotaArray.length() > 0) {
                        titleBar.showSenior();
                    } else {
                        titleBar.hideSenior();
                    }
                }
            } else {
                titleBar.hideSenior();
            }

            // Tells the adapter which type it is drawing before the grid is refilled below.
            exchangeAdapter.setPacketType(type);

            // Defaults for values the chosen type does not set: bonus shows as 0元, the rule text
            // is empty, the level is blank and the withdraw count is 0.
            JSONArray quotaArray = null;
            String bonus = "0";
            String wdRule = "";
            String level = "";
            int withdraw = 0;

            // A type with no case, such as 8, leaves quotaArray null, so the grid keeps its old
            // items and only the labels and rule text are reset to the defaults.
            switch (type) {
                case 0:
                    bonus = levelJson.getString("bonus");
                    quotaArray = new JSONArray(levelJson.getString("quota"));
                    wdRule = levelJson.getString("wdRule");
                    // optString returns an empty string when onceWd is absent, so this read never
                    // throws, unlike the getString reads around it.
                    exchangeAdapter.setFirstReward(levelJson.optString("onceWd"));
                    rewardType = levelJson.getInt("rewardType");
                    titleBar.selectLevel();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountText.setVisibility(View.VISIBLE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                // Type 1 shows the recharge layout but sets neither level nor withdraw, so its tip
                // lines show the defaults.
                case 1:
                    bonus = rechargeJson.getString("bonus");
                    quotaArray = new JSONArray(rechargeJson.getString("quota"));
                    wdRule = rechargeJson.getString("wdRule");
                    rewardType = rechargeJson.getInt("rewardType");
                    titleBar.selectRecharge();
                    remainContainer.setVisibility(View.VISIBLE);
                    exchangeAmountContainer.setVisibility(View.GONE);
                    exchangeTipContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bonus = ltJson.getString("bonus");
                    quotaArray = new JSONArray(ltJson.getString("quota"));
                    wdRule = ltJson.getString("wdRule");
                    exchangeAdapter.setFirstReward(ltJson.optString("onceWd"));
                    rewardType = ltJson.getInt("rewardType");
                    titleBar.selectLighting();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    bonus = carveJson.getString("bonus");
                    quotaArray = new JSONArray(carveJson.getString("quota"));
                    wdRule = carveJson.getString("wdRule");
                    exchangeAdapter.setFirstReward(carveJson.optString("onceWd"));
                    rewardType = carveJson.getInt("rewardType");
                    titleBar.selectCarve();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 4:
                    bonus = loginJson.getString("bonus");
                    quotaArray = new JSONArray(loginJson.getString("quota"));
                    wdRule = loginJson.getString("wdRule");
                    // Sections 4 to 7 need quotaRule; a missing one throws and aborts the update
                    // before rewardType is read.
                    exchangeAdapter.setLoginConfig(loginJson.getString("quotaRule"));
                    rewardType = loginJson.getInt("rewardType");
                    titleBar.selectLogin();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 5:
                    bonus = newJson.getString("bonus");
                    quotaArray = new JSONArray(newJson.getString("quota"));
                    wdRule = newJson.getString("wdRule");
                    exchangeAdapter.setLoginConfig(newJson.getString("quotaRule"));
                    rewardType = newJson.getInt("rewardType");
                    titleBar.selectNew();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 6:
                    bonus = activeJson.getString("bonus");
                    quotaArray = new JSONArray(activeJson.getString("quota"));
                    wdRule = activeJson.getString("wdRule");
                    exchangeAdapter.setLoginConfig(activeJson.getString("quotaRule"));
                    rewardType = activeJson.getInt("rewardType");
                    titleBar.selectActive();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 7:
                    bonus = seniorJson.getString("bonus");
                    quotaArray = new JSONArray(seniorJson.getString("quota"));
                    wdRule = seniorJson.getString("wdRule");
                    exchangeAdapter.setLoginConfig(seniorJson.getString("quotaRule"));
                    rewardType = seniorJson.getInt("rewardType");
                    titleBar.selectSenior();
                    remainContainer.setVisibility(View.GONE);
                    exchangeAmountContainer.setVisibility(View.VISIBLE);
                    exchangeTipContainer.setVisibility(View.GONE);
                    break;
                case 11:
                    bonus = rechargeNewJson.getString("bonus");
                    quotaArray = new JSONArray(rechargeNewJson.getString("quota"));
                    wdRule = rechargeNewJson.getString("wdRule");
                    // Only types 11 and 12 read level and withdraw, which feed the tip lines shown
                    // by exchangeTipContainer.
                    level = rechargeNewJson.getString("level");
                    withdraw = rechargeNewJson.getInt("withdraw");
                    newPacketRemain.setText("￥" + bonus);
                    rewardType = rechargeNewJson.getInt("rewardType");
                    titleBar.selectRecharge();
                    remainContainer.setVisibility(View.VISIBLE);
                    exchangeAmountContainer.setVisibility(View.GONE);
                    exchangeTipContainer.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    bonus = rechargeRebateJson.getString("bonus");
                    quotaArray = new JSONArray(rechargeRebateJson.getString("quota"));
                    wdRule = rechargeRebateJson.getString("wdRule");
                    level = rechargeRebateJson.getString("level");
                    withdraw = rechargeRebateJson.getInt("withdraw");
                    rebatePacketRemain.setText("￥" + bonus);
                    rewardType = rechargeRebateJson.getInt("rewardType");
                    titleBar.selectRecharge();
                    remainContainer.setVisibility(View.VISIBLE);
                    exchangeAmountContainer.setVisibility(View.GONE);
                    exchangeTipContainer.setVisibility(View.VISIBLE);
                    break;
            }

            // Refills the shared list in place and selects the first quota; if the array is empty,
            // get(0) throws after the list is already cleared, and the catch block skips the
            // labels below.
            if (quotaArray != null) {
                quotaList.clear();
                for (int i = 0; i < quotaArray.length(); i++) {
                    String quota = quotaArray.getString(i);
                    quotaList.add(quota);
                }
                selectedQuota = quotaList.get(0);
                exchangeAdapter.setSelectPosition(0);
                exchangeAdapter.notifyDataSetChanged();
            }

            // Written for every type, including ones whose container is hidden; for example, bonus
            // 5 shows as 5元, level 30 as 游戏角色等级≥30 and withdraw 2 as a two-withdrawal limit note.
            exchangeAmountText.setText(bonus + "元");
            exchangeLevelText.setText("游戏角色等级≥" + level);
            exchangeCountText.setText("(该档位奖励仅限提现" + withdraw + "次)");

            // Bracketed parts of the rule are shown in red, line breaks become HTML breaks
            String ruleHtml = wdRule.replaceAll("\\[", "<font color=#E40000>")
                    .replaceAll("\\]", "</font>")
                    .replaceAll("\\r\\n", "<br>");
            // Html.fromHtml with a flags argument exists from API 24 (N), so older devices use the
            // one-argument form; for example, "need [10] days" becomes need <font
            // color=#E40000>10</font> days before rendering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tipText.setText(Html.fromHtml(ruleHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tipText.setText(Html.fromHtml(ruleHtml));
            }

        } catch (Exception e) {
            // Catches JSONException from missing keys and IndexOutOfBoundsException from an empty
            // quota list; views updated before the failure keep their new state.
            Logger.error(e);
        }
    }

    @Override
    public void exchangeSuccess() {
        // Runs on the UI thread because it dismisses a dialog and changes views; it posts a
        // REFRESH_MINE_DATA channel event before switching back to the mine view.
        mActivity.runOnUiThread(() -> {
            DialogManager.getInstance().dismiss();
            toastMessage("兑换成功");
            postMessage(new ChannelEvent(ChannelCode.REFRESH_MINE_DATA));
            rootPresenter.showMine();
        });
    }

    @Override
    public void exchangeFailed(String message) {
        // Same UI-thread path as success, but toasts the given message and posts no refresh event.
        mActivity.runOnUiThread(() -> {
            DialogManager.getInstance().dismiss();
            toastMessage(message);
            rootPresenter.showMine();
        });
    }
}
