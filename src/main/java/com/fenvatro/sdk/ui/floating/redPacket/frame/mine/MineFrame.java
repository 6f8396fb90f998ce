/*
 * Builds the mine page of the floating red-packet window: account name and phone binding, the VIP
 * privilege badge and stand image, the red-packet balance, WeChat and Alipay binding, exchange and
 * live entry, reward buttons and a three-column function grid. initView looks up the widgets and
 * creates the two binding helpers over the root view. initData then reads the SDK's current
 * account, fills the grid, asks the presenter for VIP and page data, and attaches click listeners.
 * The presenter replies through the MineContract callbacks; these store exchangeConfig,
 * anchorConfig and mineConfig for later clicks and switch between the data area and a role-limit
 * area. onClick dispatches by view id and lets the binding helpers claim their own clicks before
 * falling back to the base class.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.mine;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.account.UserAccount;
import com.fenvatro.sdk.models.account.VipInfo;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.operation.BindingPhoneOperationType;
import com.fenvatro.sdk.models.packet.MineConfig;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketDetailsType;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.models.ui.phone.binding.PhoneBindingConfig;
import com.fenvatro.sdk.ui.adapter.RedPacketFloatingFunctionAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.widget.binding.AlipayBindingLayout;
import com.fenvatro.sdk.ui.widget.binding.WeChatBindingLayout;
import com.fenvatro.sdk.ui.widget.recyclerView.RedPacketFloatingFunctionRecyclerView;
import com.fenvatro.sdk.utils.Logger;
import com.fenvatro.sdk.DialogManager;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.message.BaseMessageEvent;
import com.sdk.common.utils.DimensionsUtils;

import java.util.ArrayList;

public class MineFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements MineContract.View {

    /**
     * Taken from the SDK in initData and used for the account name and mobile display. The
     * live-entry check reads the SDK's account directly instead of this field.
     */
    public UserAccount userAccount;

    public ConstraintLayout infoContainer;

    public AppCompatTextView accountText;
    public AppCompatTextView wechatBindPhoneText;
    public AppCompatTextView privilegeTipText;
    public AppCompatTextView privilegeNewText;
    public AppCompatTextView redPacketDetailText;
    public AppCompatTextView redPacketAmountText;
    public AppCompatTextView limitTipText;

    public AppCompatImageView switchAccountImg;
    public AppCompatImageView privilegeStateImg;
    public AppCompatImageView displayStandImg;

    public LinearLayoutCompat limitContainer;
    public LinearLayoutCompat dataContainer;

    public RedPacketFloatingFunctionRecyclerView functionRecycler;

    public RedPacketFloatingFunctionAdapter functionAdapter;

    /**
     * Entries shown in the function grid, in display order. updateMineConfig may insert
     * CustomerServer at the front.
     */
    public ArrayList<RedPacketFloatingFunctionModel> functionList;

    public AppCompatButton exchangeBtn;

    public LinearLayoutCompat enterLiveContainer;
    public ConstraintLayout sendContainer;
    public AppCompatButton rewardRechargeBtn;
    public AppCompatButton sendRewardBtn;

    public WeChatBindingLayout wechatBindingLayout;
    public AlipayBindingLayout alipayBindingLayout;

    /**
     * Null until the presenter calls showExchangeConfigData. It is passed unchanged to the
     * exchange screen when the exchange button is tapped.
     */
    public String exchangeConfig;
    /**
     * Set by updateAnchorConfig. The send-reward click reads its rewards list, so that click
     * relies on this having been set.
     */
    public AnchorConfig anchorConfig;

    public MineConfig mineConfig;

    public MineFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public final void initData() {
        // Both areas start hidden; updateMineConfig later shows exactly one of them, depending on
        // whether the role matches.
        dataContainer.setVisibility(View.GONE);
        limitContainer.setVisibility(View.GONE);

        //初始化账号名称
        userAccount = SdkManager.getInstance().userAccount;
        setUserName(userAccount.getUserName());

        // A bound account shows its number on a disabled text view, so tapping it does nothing. An
        // unbound account gets an enabled prompt that opens phone binding.
        if (userAccount.isBindMobile()) {
            setMobileInfo(false, userAccount.getMobile());
        } else {
            setMobileInfo(true, "请点击绑定手机");
        }

        // Starts with eight fixed entries. In a three-column grid they take three rows (3 + 3 +
        // 2).
        functionList = new ArrayList<>();
        functionList.add(RedPacketFloatingFunctionModel.Gift);
        functionList.add(RedPacketFloatingFunctionModel.EditPass);
        functionList.add(RedPacketFloatingFunctionModel.UserLogout);
        functionList.add(RedPacketFloatingFunctionModel.UserInfoManifest);
        functionList.add(RedPacketFloatingFunctionModel.UserTreaty);
        functionList.add(RedPacketFloatingFunctionModel.DataSharing);
        functionList.add(RedPacketFloatingFunctionModel.UserPrivacy);
        functionList.add(RedPacketFloatingFunctionModel.Coupon);
        // Passing null sets no divider for the grid.
        functionRecycler.setDividerDecoration(null);
        functionRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        functionAdapter = new RedPacketFloatingFunctionAdapter(mActivity, functionList, rootPresenter);
        functionRecycler.setAdapter(functionAdapter);

        // Both requests are answered later through the contract callbacks (initVipLevel,
        // updateMineConfig and the others), not through return values.
        rootPresenter.loadMineVipInfo(this);
        rootPresenter.getMineInfo(this);

        // Listeners are attached last, once the account data, the grid and the presenter requests
        // are in place.
        wechatBindPhoneText.setOnClickListener(this);
        switchAccountImg.setOnClickListener(this);
        redPacketDetailText.setOnClickListener(this);
        exchangeBtn.setOnClickListener(this);
        enterLiveContainer.setOnClickListener(this);
        rewardRechargeBtn.setOnClickListener(this);
        sendRewardBtn.setOnClickListener(this);
        privilegeStateImg.setOnClickListener(this);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_floating_mine");
    }

    @Override
    public final void initView() {
        infoContainer = rootView.findViewById(loadId("faw_container_mine_info"));
        accountText = rootView.findViewById(loadId("faw_user_account_tv"));
        wechatBindPhoneText = rootView.findViewById(loadId("faw_wechat_binding_phone_tv"));
        switchAccountImg = rootView.findViewById(loadId("faw_switch_account_img"));
        privilegeStateImg = rootView.findViewById(loadId("faw_privilege_state_img"));
        privilegeTipText = rootView.findViewById(loadId("faw_privilege_tip_tv"));
        privilegeNewText = rootView.findViewById(loadId("faw_privilege_new_tv"));
        displayStandImg = rootView.findViewById(loadId("faw_display_stand_img"));
        ConstraintLayout redPacketLayout = rootView.findViewById(loadId("faw_mine_packet_layout"));
        redPacketDetailText = rootView.findViewById(loadId("faw_red_packet_detail_tv"));
        redPacketAmountText = rootView.findViewById(loadId("faw_red_packet_amount_tv"));

        limitContainer = rootView.findViewById(loadId("faw_container_limit"));
        limitTipText = rootView.findViewById(loadId("faw_limit_tip_tv"));
        dataContainer = rootView.findViewById(loadId("faw_container_data"));
        exchangeBtn = rootView.findViewById(loadId("faw_exchange_btn"));
        ConstraintLayout liveLayout = rootView.findViewById(loadId("faw_container_live"));
        enterLiveContainer = rootView.findViewById(loadId("faw_container_enter_live"));
        sendContainer = rootView.findViewById(loadId("faw_container_send"));
        rewardRechargeBtn = rootView.findViewById(loadId("faw_btn_reward_recharge"));
        sendRewardBtn = rootView.findViewById(loadId("faw_btn_send_reward"));
        // Each helper receives the root view and this frame. It handles its own widgets, and
        // onClick forwards clicks to it.
        wechatBindingLayout = new WeChatBindingLayout(mActivity, rootView, this);
        alipayBindingLayout = new AlipayBindingLayout(mActivity, rootView, this);
        LinearLayoutCompat functionLayout = rootView.findViewById(loadId("faw_function_layout"));
        functionRecycler = rootView.findViewById(loadId("faw_red_mine_function_rv"));
    }

    @Override
    public void initVipLevel(VipInfo vipInfo) {
        // Changes layout parameters and images, so the whole update runs on the UI thread.
        mActivity.runOnUiThread(() -> {
            // Any failure, such as the container's params not being ConstraintLayout params or a
            // null vipInfo, is logged and the rest of the update is skipped.
            try {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) infoContainer.getLayoutParams();
                // Level 0 hides the stand image, pins the info container to the parent's top with
                // no margin, and disables the privilege icon. For example, a required growth value
                // of 200 shows "还需充值200点成长值升级".
                if (vipInfo.getLevel() == 0) {
                    displayStandImg.setVisibility(View.GONE);
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.topMargin = DimensionsUtils.dp2px(0);
                    privilegeNewText.setVisibility(View.GONE);
                    privilegeTipText.setText("还需充值" + vipInfo.getRequiredGrowthValue() + "点成长值升级");
                    privilegeStateImg.setEnabled(false);
                    Glide.with(mActivity).load(loadDrawable("faw_privilege_enable")).into(privilegeStateImg);
                } else {
                    displayStandImg.setVisibility(View.VISIBLE);
                    // Any level above 0 aligns the container's top and bottom to the stand image
                    // with a 20dp top margin, and enables the privilege icon so it opens the
                    // privilege dialog.
                    layoutParams.topToTop = loadId("faw_display_stand_img");
                    layoutParams.bottomToBottom = loadId("faw_display_stand_img");
                    layoutParams.topMargin = DimensionsUtils.dp2px(20);
                    if (vipInfo.isNewPrivilege()) {
                        privilegeNewText.setVisibility(View.VISIBLE);
                    } else {
                        privilegeNewText.setVisibility(View.GONE);
                    }
                    privilegeTipText.setVisibility(View.GONE);
                    privilegeStateImg.setEnabled(true);
                    Glide.with(mActivity).load(loadDrawable("faw_privilege_red_packet")).into(privilegeStateImg);
                }
                // Setting the params again is what makes the layout apply the changed constraints
                // and margin.
                infoContainer.setLayoutParams(layoutParams);
                // Levels 1 to 10 load the stand drawable with the matching number. Any other level
                // loads nothing new into the stand image; at level 0 it is already hidden.
                switch (vipInfo.getLevel()) {
                    case 1: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_1")).into(displayStandImg);
                        break;
                    }
                    case 2: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_2")).into(displayStandImg);
                        break;
                    }
                    case 3: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_3")).into(displayStandImg);
                        break;
                    }
                    case 4: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_4")).into(displayStandImg);
                        break;
                    }
                    case 5: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_5")).into(displayStandImg);
                        break;
                    }
                    case 6: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_6")).into(displayStandImg);
                        break;
                    }
                    case 7: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_7")).into(displayStandImg);
                        break;
                    }
                    case 8: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_8")).into(displayStandImg);
                        break;
                    }
                    case 9: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_9")).into(displayStandImg);
                        break;
                    }
                    case 10: {
                        Glide.with(mActivity).load(loadDrawable("faw_display_stand_red_packet_10")).into(displayStandImg);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only fires while the text is enabled, which initData arranges only when no phone is
        // bound.
        if (null != wechatBindPhoneText && view.getId() == wechatBindPhoneText.getId()) {
            DialogManager.getInstance().showPhoneBinding(new PhoneBindingConfig(1, BindingPhoneOperationType.Nothing));
            return;
        }
        //切换账户
        if (null != switchAccountImg && view.getId() == switchAccountImg.getId()) {
            DialogManager.getInstance().showSwitchAccount();
            return;
        }
        //红包明细
        if (null != redPacketDetailText && view.getId() == redPacketDetailText.getId()) {
            DialogManager.getInstance().showReceivePacketDetails("红包明细", ReceivePacketDetailsType.redEnvelope);
            return;
        }
        // Exchange needs a current game role and at least one bound wallet, WeChat or Alipay. Each
        // missing condition shows its own toast and stops there.
        if (null != exchangeBtn && view.getId() == exchangeBtn.getId()) {
            if (SdkManager.getInstance().roleInfo == null) {
                toastMessage("暂无可兑换红包，请先进入游戏再兑换");
                return;
            }
            if (!wechatBindingLayout.isAlreadyBindWechat() && !alipayBindingLayout.isAlreadyBindAlipay()) {
                toastMessage("请先绑定微信或者支付宝");
                return;
            }
            rootPresenter.showPacketExchange(exchangeConfig);
            return;
        }
        if (null != enterLiveContainer && view.getId() == enterLiveContainer.getId()) {
            Logger.debug("----> 直播间互动抢红包");
            // Live interaction is refused until the account is real-name verified.
            if (!SdkManager.getInstance().userAccount.isRealName()) {
                toastMessage("请先进行实名认证");
                return;
            }
            rootPresenter.showLive();
            return;
        }
        if (null != rewardRechargeBtn && view.getId() == rewardRechargeBtn.getId()) {
            DialogManager.getInstance().showRewardRecharge(mActivity);
            return;
        }
        if (null != sendRewardBtn && view.getId() == sendRewardBtn.getId()) {
            // An empty rewards list shows a toast instead of opening the send-reward dialog.
            if (anchorConfig.getRewards().isEmpty()) {
                toastMessage("请联系客服配置相关内容");
            } else {
                DialogManager.getInstance().showSendReward(anchorConfig);
            }
            return;
        }
        // Each binding helper returns true only when the click belongs to one of its widgets. Its
        // status is then refreshed and dispatch stops.
        if (wechatBindingLayout.onClick(view)) {
            refreshWechatStatus();
            return;
        }
        if (alipayBindingLayout.onClick(view)) {
            refreshAlipayStatus();
            return;
        }
        if (null != privilegeStateImg && privilegeStateImg.getId() == view.getId()) {
            // Opens the privilege dialog and then calls the presenter's onDetached.
            DialogManager.getInstance().showPrivilege();
            rootPresenter.onDetached();
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        // When a ChannelEvent reports that the activities config has loaded, both binding areas
        // are refreshed. Any other event or code goes to the base handler.
        if (event instanceof ChannelEvent) {
            Logger.debug("Mine Root Frame onMessageEvent --> " + event);
            // Assumes every ChannelEvent carries a ChannelCode; any other code type would throw
            // here.
            ChannelCode code = (ChannelCode) event.getCode();
            if (code == ChannelCode.LOAD_ACTIVITIES_CONFIG_SUCCESS) {
                refreshWechatStatus();
                refreshAlipayStatus();
                return;
            }
        }
        super.onMessageEvent(event);
    }

    @Override
    public void refreshAlipayStatus() {
        // The bind info is refreshed before the bind status, and both run on the UI thread.
        mActivity.runOnUiThread(() -> {
            alipayBindingLayout.refreshAlipayBindInfo();
            alipayBindingLayout.refreshAlipayBindStatus();
        });
    }

    @Override
    public void refreshWechatStatus() {
        mActivity.runOnUiThread(() -> {
            wechatBindingLayout.refreshWechatBindInfo();
            wechatBindingLayout.refreshWechatBindStatus();
        });
    }

    @Override
    public void setMobileInfo(boolean enable, String buttonText) {
        mActivity.runOnUiThread(() -> {
            // The text is always made visible. The enable flag alone decides whether tapping it
            // opens the binding dialog.
            wechatBindPhoneText.setVisibility(View.VISIBLE);
            wechatBindPhoneText.setText(buttonText);
            wechatBindPhoneText.setEnabled(enable);
        });
    }

    @Override
    public void setUserName(String userName) {
        mActivity.runOnUiThread(() -> {
            accountText.setText(userName);
        });
    }

    @Override
    public void showExchangeConfigData(String exchangeConfig) {
        // Only stores the value; nothing on screen changes until the exchange button is tapped.
        this.exchangeConfig = exchangeConfig;
    }

    @Override
    public void updateAnchorConfig(AnchorConfig anchorConfig) {
        this.anchorConfig = anchorConfig;
        // Unlike the other callbacks, this changes view visibility directly, so it must be called
        // on the main thread.
        sendContainer.setVisibility(anchorConfig.isSendEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMineConfig(MineConfig mineConfig) {
        this.mineConfig = mineConfig;
        // The contains check stops repeated config updates from inserting CustomerServer more than
        // once.
        if (!this.mineConfig.isHideCustomerServer() && !functionList.contains(RedPacketFloatingFunctionModel.CustomerServer)) {
            functionList.add(0, RedPacketFloatingFunctionModel.CustomerServer);
            functionAdapter.notifyDataSetChanged();
        }
        // A matched role shows the data area and refreshes both bindings. Otherwise the limit area
        // names the required role; for example, a role named 剑客 gives "请登录角色[剑客]参与活动".
        if (this.mineConfig.isRoleMatched()) {
            //展示数据区域
            dataContainer.setVisibility(View.VISIBLE);
            limitContainer.setVisibility(View.GONE);
            refreshWechatStatus();
            refreshAlipayStatus();
        } else {
            //展示限制区域
            dataContainer.setVisibility(View.GONE);
            limitContainer.setVisibility(View.VISIBLE);
            limitTipText.setText("请登录角色[" + this.mineConfig.getRoleName() + "]参与活动");
        }
        // The balance is updated whether or not the role matches; an amount of 12.5 shows as
        // "￥12.5元".
        redPacketAmountText.setText("￥" + this.mineConfig.getAmount() + "元");
    }

}
