/*
 * The points query opened from the host's own page (MeAnchorActivity): a title, a close icon and
 * the list that AccumulatePointsSearchAdapter shows. The app has no request that fills it, so the
 * list starts empty.
 */
package com.brivatia.wallet_android.accumulate_points.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.accumulate_points.adapter.AccumulatePointsSearchAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;

import java.util.ArrayList;

/**
 * 积分查询
 */
public class AccumulatePointsSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_points_search);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.scr_search_points));
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AccumulatePointsSearchAdapter(this, new ArrayList<>()));
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
