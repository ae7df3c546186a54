/*
 * Bottom popup with two sort options and a cancel button that dims the host activity while shown.
 * Option taps go to the OnBtnClickListener with the tapped view, whose id tells which option was
 * chosen; they do not dismiss the popup, while cancel does. A type of 2 relabels the options, and
 * type is readable through getType.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.brivatia.wallet_android.R;

import razerdp.basepopup.BasePopupWindow;

public class SortBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private OnBtnClickListener onBtnClickListener;
    private Activity context;

    /**
     * 2 relabels the options; any other value keeps the layout's own labels.
     */
    private int type = 1;

    /**
     * This constructor skips setUI, so the layout's labels are kept.
     */
    public SortBottomPopup(Activity context) {
        super(context);
        this.context = context;
        type = 1;
        bindEvent();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public SortBottomPopup(Activity context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        setUI();
        bindEvent();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public int getType() {
        return type;
    }

    private void setUI() {
        // For type 2 the first option reads reverse order and the second normal order.
        if (getType() == 2) {
            ((TextView) findViewById(R.id.tv_type_1)).setText("倒序");
            ((TextView) findViewById(R.id.tv_type_2)).setText("正序");
        }
    }

    private void bindEvent() {
        findViewById(R.id.tv_type_1).setOnClickListener(this);
        findViewById(R.id.tv_type_2).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.view);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popupwindow_sort);
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both options only forward the tapped view; the caller tells them apart by its id and
            // decides when to dismiss.
            case R.id.tv_type_1:
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClick(v);
                }
                break;
            case R.id.tv_type_2:
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClick(v);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void showPopupDialog() {
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 on show and 1 on dismiss.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
