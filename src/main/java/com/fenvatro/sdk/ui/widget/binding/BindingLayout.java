/*
 * Finds one account's binding views under a root view by ids built from the kind; for example,
 * kind alipay gives faw_alipay_title_tv and faw_binding_alipay_btn. Subclasses say whether the
 * account is bound and give its nickname and avatar, and refreshBindInfo and refreshBindStatus
 * read these again on each call to fill the row. The owner's click listener receives button clicks
 * and can pass them to onClick, which opens the sign-in service's binding action for an unbound
 * account.
 */
package com.fenvatro.sdk.ui.widget.binding;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.fenvatro.stubs.SignInService;
import com.sdk.common.utils.ResourceHelper;

/**
 * One payout binding row (title, avatar, nickname, bind button) found under a root view by the
 * id prefix of its account kind. Binding itself is the sign-in service's.
 */
public abstract class BindingLayout {
    public final Activity activity;
    public final AppCompatTextView titleText;
    public final AppCompatImageView portraitImg;
    public final AppCompatTextView nicknameText;
    public final AppCompatButton bindingBtn;
    /**
     * Display name used both in the binding action's text and in the unbound nickname text.
     */
    private final String accountName;

    protected BindingLayout(Activity activity, View root, View.OnClickListener listener, String kind, String accountName) {
        this.activity = activity;
        this.accountName = accountName;
        titleText = root.findViewById(ResourceHelper.getViewId(activity, "faw_" + kind + "_title_tv"));
        portraitImg = root.findViewById(ResourceHelper.getViewId(activity, "faw_" + kind + "_portrait_img"));
        nicknameText = root.findViewById(ResourceHelper.getViewId(activity, "faw_" + kind + "_nickname_tv"));
        bindingBtn = root.findViewById(ResourceHelper.getViewId(activity, "faw_binding_" + kind + "_btn"));
        bindingBtn.setOnClickListener(listener);
    }

    protected abstract boolean isBound();

    protected abstract String getNickname();

    protected abstract String getAvatar();

    /**
     * A click on the bind button of an unbound account opens the binding; true when handled.
     */
    public boolean onClick(View view) {
        // Returning false lets the caller offer this click to other rows or handlers.
        if (view.getId() != bindingBtn.getId()) {
            return false;
        }
        // A click on a bound account's button opens nothing but still counts as handled.
        if (!isBound()) {
            SignInService.showAction(activity, "绑定" + accountName);
        }
        return true;
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    protected void refreshBindInfo() {
        if (isBound()) {
            nicknameText.setText(getNickname());
            Glide.with(activity).load(getAvatar()).into(portraitImg);
        } else {
            nicknameText.setText("未绑定" + accountName);
        }
    }

    protected void refreshBindStatus() {
        // Label and enabled state both follow isBound, so a bound account shows a disabled button.
        bindingBtn.setText(isBound() ? "已绑定" : "去绑定");
        bindingBtn.setEnabled(!isBound());
    }
}
