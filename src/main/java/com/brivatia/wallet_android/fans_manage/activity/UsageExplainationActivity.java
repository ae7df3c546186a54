/*
 * Shows a static usage-tips screen: the title is set to the use_tip string and the close icon
 * simply finishes the activity.
 */
package com.brivatia.wallet_android.fans_manage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;

@SuppressWarnings("FieldCanBeLocal")
public class UsageExplainationActivity extends BaseActivity {

    private TextView title;
    private View iv_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_explaination);

        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.use_tip));
        iv_close = findViewById(R.id.iv_close);
        // Close only finishes this screen; no result or notice is sent back.
        iv_close.setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
