/*
 * Shows which of four eligibility rules a player meets: role level, recharge amount, VIP level and
 * days since role creation. The JSON from the constructor is handed to AnchorConditionPresenter in
 * initData. The presenter parses it and calls back the init methods here, which show or hide each
 * row and set its pass or fail icon and text. Each callback switches to the UI thread, so the
 * presenter may call them from any thread. Tapping the close icon calls the presenter's
 * onDetached.
 */
package com.fenvatro.sdk.ui.anchor.condition;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;

/**
 *  资格限制弹窗
 */
public class AnchorConditionDialog extends BaseDialog implements IAnchorConditionContract.View {

    /**
     * Not parsed here; it is handed unchanged to the presenter in initData.
     */
    public final String conditionJson;


    /**
     * 角色等级
     */
    public LinearLayoutCompat roleLevelContainer;
    /**
     * Each rule row is a container shown or hidden as a whole, plus an icon for pass or fail and a
     * text giving the threshold.
     */
    public AppCompatImageView roleLevelIcon;
    public AppCompatTextView roleLevelText;

    /**
     * 充值金额
     */
    public LinearLayoutCompat rechargeAmountContainer;
    public AppCompatImageView rechargeAmountIcon;
    public AppCompatTextView rechargeAmountText;

    /**
     * Vip等级
     */
    public LinearLayoutCompat vipContainer;
    public AppCompatImageView vipIcon;
    public AppCompatTextView vipText;

    /**
     * 创角天数
     */
    public LinearLayoutCompat dayContainer;
    public AppCompatImageView dayIcon;
    public AppCompatTextView dayText;


    public AppCompatImageView closeImage;

    public AnchorConditionDialog(Activity activity, String conditionJson) {
        super(activity);
        this.conditionJson = conditionJson;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_anchor_condition");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorConditionPresenter(mActivity, this);
    }

    @Override
    public final void initView() {
        // If a named id is not in the layout, findViewById returns null and later calls on that
        // field throw.
        roleLevelContainer = rootView.findViewById(loadId("container_role_level"));
        roleLevelIcon = rootView.findViewById(loadId("img_role_level"));
        roleLevelText = rootView.findViewById(loadId("tv_role_level"));
        rechargeAmountContainer = rootView.findViewById(loadId("container_recharge_amount"));
        rechargeAmountIcon = rootView.findViewById(loadId("img_recharge_amount"));
        rechargeAmountText = rootView.findViewById(loadId("tv_recharge_amount"));
        vipContainer = rootView.findViewById(loadId("container_vip"));
        vipIcon = rootView.findViewById(loadId("img_vip"));
        vipText = rootView.findViewById(loadId("tv_vip"));
        dayContainer = rootView.findViewById(loadId("container_day"));
        dayIcon = rootView.findViewById(loadId("img_day"));
        dayText = rootView.findViewById(loadId("tv_day"));
        closeImage = rootView.findViewById(loadId("faw_close_img"));
    }

    /**
     * Must run after initView, because the presenter's callbacks write to the row views and the
     * listener goes on closeImage.
     */
    @Override
    public final void initData() {
        ((AnchorConditionPresenter) mPresenter).initData(conditionJson);
        closeImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Matches by id; every other click goes to the base class.
        if (view.getId() == closeImage.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void initConditionVisibility(boolean roleLevel, boolean recharge, boolean vip, boolean day) {
        // runOnUiThread runs the block at once on the UI thread or posts it otherwise, so calls
        // land in the order the presenter made them; GONE also frees the hidden row's space.
        mActivity.runOnUiThread(() -> {
            roleLevelContainer.setVisibility(roleLevel ? View.VISIBLE : View.GONE);
            rechargeAmountContainer.setVisibility(recharge ? View.VISIBLE : View.GONE);
            vipContainer.setVisibility(vip ? View.VISIBLE : View.GONE);
            dayContainer.setVisibility(day ? View.VISIBLE : View.GONE);
        });
    }


    @Override
    public void initRoleLevel(boolean success, String msg) {
        mActivity.runOnUiThread(() -> {
            // State 1 in the JSON gives the success drawable and anything else the failed one; the
            // text is the message the presenter built.
            Glide.with(mActivity).load(loadDrawable(success ? "faw_condition_success" : "faw_condition_failed")).into(roleLevelIcon);
            roleLevelText.setText(msg);
        });
    }

    @Override
    public void initRechargeAmount(boolean success, String msg) {
        mActivity.runOnUiThread(() -> {
            Glide.with(mActivity).load(loadDrawable(success ? "faw_condition_success" : "faw_condition_failed")).into(rechargeAmountIcon);
            rechargeAmountText.setText(msg);
        });
    }

    @Override
    public void initVip(boolean success, String msg) {
        mActivity.runOnUiThread(() -> {
            Glide.with(mActivity).load(loadDrawable(success ? "faw_condition_success" : "faw_condition_failed")).into(vipIcon);
            vipText.setText(msg);
        });
    }

    @Override
    public void initDay(boolean success, String msg) {
        mActivity.runOnUiThread(() -> {
            Glide.with(mActivity).load(loadDrawable(success ? "faw_condition_success" : "faw_condition_failed")).into(dayIcon);
            dayText.setText(msg);
        });
    }
}
