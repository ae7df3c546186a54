/*
 * A bottom popup that shows a WheelPicker of CFreightActivityBean items and returns the chosen
 * index. The caller fills it with setDatas and opens it with showPopupDialog, which also dims the
 * activity window. OK dismisses and passes the picker's current position to the button listener
 * through the clicked view's tag, while cancel only dismisses. Dismissing by any route restores
 * full window alpha through the dismiss listener.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.CFreightActivityBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class BottomSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private WheelPicker picker;
    private Activity context;
    private OnBtnClickListener onBtnClickListener;

    public BottomSelectPopup(Activity context) {
        super(context);
        this.context = context;
        // The picker lives in the popup layout created by onCreatePopupView, so lookups here rely
        // on that view already existing.
        picker = (WheelPicker) findViewById(R.id.wheel_picker);
        picker.setIndicator(true);
        picker.setAtmospheric(true);
        picker.setIndicatorColor(context.getResources().getColor(R.color.color_line));
        bindEvent();
        // Every dismissal, including OK, cancel and tapping outside, undoes the 0.5 dimming set in
        // showPopupDialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setDatas(List<CFreightActivityBean> datas) {
        picker.setData(datas);
    }

    private void bindEvent() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View getClickToDismissView() {
        // Tapping this view in the layout closes the popup.
        return findViewById(R.id.view);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popupwindow_select_category);
    }

    @Override
    protected Animation initShowAnimation() {
        // Returning null here and in initAnimaView gives the popup no show animation.
        return null;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    public void showPopupDialog(int selectedPos) {
        showPopupWindow();
        // Dimming the whole activity window, so it must be reset on dismiss or the screen stays
        // half transparent.
        setBackgroundAlpha(0.5f);
        // The position indexes the list last passed to setDatas.
        picker.setSelectedItemPosition(selectedPos);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                if(onBtnClickListener != null) {
                    // The selected index is stored as an Integer tag on the OK view, so the
                    // listener reads it with getTag; without a listener the choice is dropped.
                    v.setTag(picker.getCurrentItemPosition());
                    onBtnClickListener.OnBtnClick(v);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
}
