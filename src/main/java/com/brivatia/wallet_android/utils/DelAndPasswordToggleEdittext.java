/*
 * Combines an EditText, a delete icon and a right-hand button inflated from one layout, and acts
 * as the click, focus and text listener for its own children. The delete icon clears the text, and
 * by default the right button switches the field between hidden and visible password input,
 * swapping its eye icon to match. On each text change the delete icon is shown only while the
 * field is non-empty, if deletion is enabled, and the event is then forwarded to an optional
 * OnAfterTextChangedListener. Both constructors inflate the layout and look up the children, then
 * load the icons before attaching listeners.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;

/**
 * 带删除按钮或密码切换按钮的EditText布局类
 *
 */
public class DelAndPasswordToggleEdittext extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {
    private View root;
    private EditText editText;
    /**
     * 密码是否为正常显示状态
     */
    private boolean showPassword = false;

    /**
     * 密码开关打开的图标
     */
    private Drawable showPasswordIcon;
    /**
     * 密码开关关闭的图标
     */
    private Drawable hidePasswordIcon;
    /**
     * 删除按钮
     */
    private ImageView delBtn;

    /**
     * Acts as the password toggle until setRightBtnListener replaces this class's click handler;
     * after that, clicks no longer change showPassword.
     */
    private TextView rightBtn;
    /**
     * 是否启用删除按钮，默认启用
     */
    private boolean delBtnEnable = true;

    /**
     * Holds one listener at most: setting a new one replaces the old, and null stops forwarding.
     */
    private OnAfterTextChangedListener listener;

    /**
     * 文本变化监听接口
     */
    public interface OnAfterTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public DelAndPasswordToggleEdittext(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_del, this);
        root = findViewById(R.id.rl_root);
        editText = (EditText) findViewById(R.id.edit_text);
        delBtn = (ImageView) findViewById(R.id.iv_del_btn);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);

        initPasswordToggleIcon(context);
        initDelBtn();
        initPasswordToggle();
        initLayoutBackground();

    }

    public DelAndPasswordToggleEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_del, this);
        root = findViewById(R.id.rl_root);
        editText = (EditText) findViewById(R.id.edit_text);
        delBtn = (ImageView) findViewById(R.id.iv_del_btn);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);

        initPasswordToggleIcon(context);
        initDelBtn();
        initPasswordToggle();
        initLayoutBackground();
    }

    private void initPasswordToggleIcon(Context context) {
        showPasswordIcon = context.getResources().getDrawable(R.mipmap.login_btn_visible_normal);
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set from
        // the minimum size here; without them the icon would have no size.
        showPasswordIcon.setBounds(0, 0, showPasswordIcon.getMinimumWidth(), showPasswordIcon.getMinimumHeight());

        hidePasswordIcon = context.getResources().getDrawable(R.mipmap.login_btn_invisible_normal);
        hidePasswordIcon.setBounds(0, 0, hidePasswordIcon.getMinimumWidth(), hidePasswordIcon.getMinimumHeight());
    }

    /**
     * 初始化删除按钮的事件
     */
    private void initDelBtn() {
        if (delBtn != null) {
            delBtn.setOnClickListener(this);
        }
    }

    private void initPasswordToggle() {
        if (rightBtn != null) {
            rightBtn.setOnClickListener(this);
        }
    }

    private void initLayoutBackground() {
        if (editText != null) {
            editText.setOnFocusChangeListener(this);
            editText.addTextChangedListener(this);
        }
    }

    public String getText() {
        // Returns an empty string when the layout has no edit_text child.
        return editText == null ? "" : editText.getText().toString();
    }

    public String getEditableText() {
        return editText == null ? "" : editText.getEditableText().toString();
    }

    /**
     * 设置EditText的提示内容
     */
    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * 设置输入模式的方法
     */
    public void setEditTextInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * 设置删除按钮的点击事件
     */
    public void setDeleteButtonListener(OnClickListener listener) {
        // Replaces the built-in clear-on-click handler, and is ignored while deletion is disabled.
        if (delBtn != null && delBtnEnable) {
            delBtn.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边按钮点击事件
     */
    public void setRightBtnListener(OnClickListener listener) {
        if (rightBtn != null) {
            rightBtn.setOnClickListener(listener);

        }

    }

    /**
     * 设置是否启用删除按钮
     */
    public void setDelBtnEnable(boolean enable) {
        this.delBtnEnable = enable;
        // Disabling hides the icon and stops onTextChanged from toggling it; re-enabling shows
        // nothing until the next text change.
        if (!delBtnEnable)
            delBtn.setVisibility(GONE);
    }

    public void setEditTextDrawableLeft(Drawable drawable) {

        // The same bounds rule as for the password icons applies; this call also clears any top,
        // right or bottom drawables on the field.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightBtnText(String string) {
        // Removes the eye icon so that only the text is shown.
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(string);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);

    }

    public void setRightBtnBackground(Drawable drawable) {
        rightBtn.setBackground(drawable);
    }

    public void setRightBtnPadding(int a, int b, int c, int d) {
        rightBtn.setPadding(a, b, c, d);
    }

    public void setRightBtnEnabled(boolean isEnable) {
        rightBtn.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        // The cases match this class's own child ids, so only the views wired in initDelBtn and
        // initPasswordToggle are handled here.
        switch (v.getId()) {
            case R.id.iv_del_btn:
                if (editText != null)
                    editText.setText("");
                break;

            case R.id.tv_right_btn:

                if (editText != null) {
                    if (showPassword) {

                        showPassword = false;
                        // Both branches set the text class together with a password variation, and
                        // place the matching eye icon on the button's left.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        rightBtn.setCompoundDrawables(hidePasswordIcon, null, null, null);
                    } else {

                        showPassword = true;
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        rightBtn.setCompoundDrawables(showPasswordIcon, null, null, null);

                    }
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (delBtnEnable) {
            // The delete icon is visible exactly while the field has text: typing one character
            // shows it and clearing the field hides it.
            if (s.toString().length() == 0) {
                delBtn.setVisibility(GONE);
            } else {
                delBtn.setVisibility(VISIBLE);
            }
        }

        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
