package com.fenvatro.sdk.ui.floating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pillow.ui.BaseDialog;
import com.pillow.ui.BasePresenter;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

/**
 * A full-width dialog under the title bar layout (faw_layout_dialog_title): its title, and a close
 * button that detaches it. It needs no presenter of its own.
 */
public abstract class TitledDialog extends BaseDialog implements IBaseView {
    public final String title;
    public AppCompatTextView titleText;
    public AppCompatImageView closeImage;

    protected TitledDialog(Activity activity, String title) {
        super(activity);
        this.title = title;
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new BasePresenter<IBaseView>(mActivity, this) {
        };
    }

    /**
     * Binds the title bar; subclasses call it from initView.
     */
    protected void initTitleBar() {
        titleText = rootView.findViewById(loadId("faw_title_tv"));
        closeImage = rootView.findViewById(loadId("faw_close_img"));
        titleText.setText(title);
        closeImage.setOnClickListener(this);
    }

    @Override
    public final int initDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == closeImage.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }
}
