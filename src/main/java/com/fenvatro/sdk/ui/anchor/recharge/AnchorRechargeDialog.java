/*
 * Dialog where the user types a recharge amount. onClick checks that the amount lies in 1 to
 * 100000 and passes it to AnchorRechargePresenter.recharge. The cancel button calls the
 * presenter's onDetached, and other clicks go to BaseDialog.
 */
package com.fenvatro.sdk.ui.anchor.recharge;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;

public class AnchorRechargeDialog extends BaseDialog implements IAnchorRechargeContract.View {

    public EditText amountInput;

    public AppCompatButton  rechargeButton, cancelButton;

    public AnchorRechargeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_anchor_recharge");
    }

    @Override
    public final void initData() {
        // The buttons are bound in initView, so initView has to run before this or the listeners
        // land on null fields.
        rechargeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        rechargeButton = rootView.findViewById(loadId("btn_recharge"));
        cancelButton = rootView.findViewById(loadId("btn_cancel"));
        amountInput = rootView.findViewById(loadId("edt_amount"));
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorRechargePresenter(mActivity, this);
    }

    @Override
    public void onClick(android.view.View view) {
        if (view != null && view.getId() == rechargeButton.getId()) {
            String amount = amountInput.getText().toString();
            // An empty field gets a prompt that names the allowed range instead of the generic
            // error.
            if (amount.isEmpty()) {
                toastMessage("请输入金额，最小值为 1，最大值为 100000");
                return;
            }
            int value;
            try {
                value = Integer.parseInt(amount);
            } catch (NumberFormatException e) {
                // Unparsable or overflowing input is treated as out of range
                value = 0;
            }
            // For example, "0", "-5", "100001" and any non-number are rejected here, while "007"
            // parses to 7 and is accepted.
            if (value < 1 || value > 100000) {
                toastMessage("输入金额有误，请重新输入");
                return;
            }
            ((AnchorRechargePresenter) mPresenter).recharge(value);
        } else if (view != null && view.getId() == cancelButton.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }
}
