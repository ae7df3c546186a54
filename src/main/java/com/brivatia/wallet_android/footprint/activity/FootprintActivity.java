/*
 * Hosts a NewFootprintFragment in the R.id.content container of its layout and adds no behaviour
 * of its own.
 */
package com.brivatia.wallet_android.footprint.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.footprint.fragment.NewFootprintFragment;

public class FootprintActivity extends BaseActivity {



    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of losing it if the activity is later restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content,new NewFootprintFragment())
                .commitAllowingStateLoss();
    }
}
