/*
 * Shows a bottom report menu popup built from the popupwindow_accusate layout through
 * BasePopupWindow, with no show or exit animation. showPopupDialog displays it and dims the host
 * activity's window to half opacity. The dismiss listener set in the constructor restores full
 * opacity when the popup closes. The report item forwards to the registered listener, while cancel
 * dismisses the popup.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.brivatia.wallet_android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能:举报底部弹出菜单
 */
public class ReportBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private Activity context;
    private OnBtnClickListener onBtnClickListener;

    public ReportBottomPopup(Activity context) {
        super(context);
        this.context = context;
        bindEvent();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private void bindEvent() {
        findViewById(R.id.tv).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Returns the view the library treats as the tap-to-dismiss area.
     */
    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.view);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popupwindow_accusate);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Tapping report does not dismiss the popup; the listener must do that if needed, and with
        // no listener set the tap does nothing.
        switch (v.getId()) {
            case R.id.tv://举报
                if (onBtnClickListener != null)
                    onBtnClickListener.OnBtnClick(v);
                break;
            case R.id.tv_cancel://取消
                dismiss();
                break;
        }
    }

    public void showPopupDialog() {
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Alpha on the activity window's attributes fades the whole window, with 1 being fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
