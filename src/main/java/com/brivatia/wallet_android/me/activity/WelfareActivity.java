/*
 * Hosts a MallFragment in the content container of the footprint layout, placed there during
 * initData. commitAllowingStateLoss lets the transaction proceed even after state has been saved.
 */
package com.brivatia.wallet_android.me.activity;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.mall.fragment.MallFragment;

public class WelfareActivity extends CommonActivity {
    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MallFragment()).commitAllowingStateLoss();

    }

}
