/*
 * Base for plain screens. After BaseActivity's setup it sets the layout from intiLayout, then
 * calls initView and initData in that order, so the views exist before data is loaded.
 */
package com.brivatia.wallet_android.base.base_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class CommonActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(intiLayout());
        initView();
        initData();
    }

    public abstract int intiLayout();
    public abstract void initView();
    public abstract void initData();
}
