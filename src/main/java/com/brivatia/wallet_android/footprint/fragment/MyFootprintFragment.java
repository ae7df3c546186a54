/*
 * Shows a summary of the user's footprint data for one verified platform, or a prompt when there
 * is none. The host passes in the platform list, the detail bean and the chosen platform index
 * through setDatas. refreshView reads those values, so they appear only if setDatas ran before
 * initView or refreshView is called again afterwards. refreshView picks one of two panels: with no
 * verified platform it shows the prompt and the platform grid, otherwise it fills in today's and
 * yesterday's counts and the detail list. Taps on the platform button go to the OnBtnClickListener
 * set by the host.
 */
package com.brivatia.wallet_android.footprint.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.footprint.adapter.FootprintTabAdapter;
import com.brivatia.wallet_android.footprint.adapter.VerifyAdapter;
import com.brivatia.wallet_android.model.FootprintDetailBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintFragment extends BaseFragment implements View.OnClickListener {
    private List<UserVerifyPlatBean> userVerifyPlatList;
    private VerifyAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private FootprintTabAdapter footprintTabAdapter;
    private FootprintDetailBean footprintDetailBean;
    /**
     * Index into userVerifyPlatList of the platform chosen by the host; a negative value shows the
     * generic platform label instead of a name.
     */
    private int popupClickPosition;
    private OnBtnClickListener onBtnClickListener;

    private View llNoVerify;
    private View llHasVerify;
    private View llPlatformBtn;
    private TextView tvPlatformBtn;
    private StrokeTextView tvNovarifyTitle;

    private TextView tvTodayDanmuCount;
    private TextView tvTodayDanmuFanxCount;
    private TextView tvTodayGiftCount;
    private TextView tvTodayGiftFanxCount;
    private TextView tvYesterdayDanmuCount;
    private TextView tvYesterdayDanmuFanxCount;
    private TextView tvYesterdayGiftCount;
    private TextView tvYesterdayGiftFanxCount;

    /**
     * True only when the user is logged in and at least one entry has a platform user id.
     */
    public boolean canLoadMore() {
        return getVerifyPlatformCount() != 0;
    }

    @Override
    protected void initView(View view) {
        tvTodayDanmuCount = (TextView) findViewById(R.id.tvTodayDanmuCount);
        tvTodayDanmuFanxCount = (TextView) findViewById(R.id.tvTodayDanmuFanxCount);
        tvTodayGiftCount = (TextView) findViewById(R.id.tvTodayGiftCount);
        tvTodayGiftFanxCount = (TextView) findViewById(R.id.tvTodayGiftFanxCount);
        tvYesterdayDanmuCount = (TextView) findViewById(R.id.tvYesterdayDanmuCount);
        tvYesterdayDanmuFanxCount = (TextView) findViewById(R.id.tvYesterdayDanmuFanxCount);
        tvYesterdayGiftCount = (TextView) findViewById(R.id.tvYesterdayGiftCount);
        tvYesterdayGiftFanxCount = (TextView) findViewById(R.id.tvYesterdayGiftFanxCount);

        llPlatformBtn = findViewById(R.id.llPlatformBtn);
        llPlatformBtn.setOnClickListener(this);
        tvPlatformBtn = (TextView) findViewById(R.id.tvPlatformBtn);
        tvNovarifyTitle = (StrokeTextView) findViewById(R.id.tvNovarifyTitle);
        llNoVerify = findViewById(R.id.llNoVerify);
        llHasVerify = findViewById(R.id.llHasVerify);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The platform grid uses five columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The list may still be null here; refreshView hands the adapter the current list before
        // attaching it.
        adapter = new VerifyAdapter(getActivity(), userVerifyPlatList);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        footprintTabAdapter = new FootprintTabAdapter(getActivity());

        refreshView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_footprint;
    }

    public void setDatas(List<UserVerifyPlatBean> datas, FootprintDetailBean detailBean, int popupClickPosition) {
        // The entries are copied into a new list, so later changes to the caller's list do not
        // show here. The adapter keeps the previous list until refreshView passes it the new one.
        userVerifyPlatList = new ArrayList<>();
        userVerifyPlatList.addAll(datas);
        footprintDetailBean = detailBean;
        this.popupClickPosition = popupClickPosition;
    }

    /**
     * Counts entries whose platUserid is not null. For example, three entries of which two have
     * ids give 2. The count is always 0 when logged out or when no list has been set.
     */
    private int getVerifyPlatformCount() {
        int count = 0;
        if (WalletApp.getInstance().isLogin() && userVerifyPlatList != null) {
            for (UserVerifyPlatBean bean : userVerifyPlatList) {
                if (bean.getPlatUserid() != null) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    private String getPlatformBtnName() {
        String platformName = getResources().getString(R.string.platform);
        // For example, a position of 1 shows the name of the second entry; the index must be below
        // the list size.
        if (popupClickPosition >= 0) {
            platformName = userVerifyPlatList.get(popupClickPosition).getPlatform_name();
        }

        return platformName;
    }

    public void refreshView() {
        if (getVerifyPlatformCount() == 0) {
            llNoVerify.setVisibility(View.VISIBLE);
            llHasVerify.setVisibility(View.GONE);
            if (WalletApp.getInstance().isLogin()) {
                tvNovarifyTitle.setText(getResources().getString(R.string.verify_nothing));
            } else {
                tvNovarifyTitle.setText(getResources().getString(R.string.verify_unlogin));
            }
            // The list is passed again because setDatas may have replaced it since the adapter was
            // built.
            adapter.setUserVerifyPlatList(userVerifyPlatList);
            // The first call attaches the adapter; later calls only notify it of changes.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            llNoVerify.setVisibility(View.GONE);
            llHasVerify.setVisibility(View.VISIBLE);
            tvPlatformBtn.setText(getPlatformBtnName());
            tvTodayDanmuCount.setText(TextUtils.isEmpty(footprintDetailBean.getToday_total_danmaku()) ? "" : footprintDetailBean.getToday_total_danmaku());
            // The silver coin value is joined with the fanX string resource to form the label.
            tvTodayDanmuFanxCount.setText(footprintDetailBean.getToday_total_silver_coin() + getResources().getString(R.string.fanX));
            tvTodayGiftCount.setText(footprintDetailBean.getToday_total_gift());
            // Both gift fanX fields always show a fixed placeholder instead of a value.
            tvTodayGiftFanxCount.setText("----");
            tvYesterdayDanmuCount.setText(footprintDetailBean.getYesterday_total_danmaku());
            tvYesterdayDanmuFanxCount.setText(footprintDetailBean.getYesterday_total_silver_coin() + getResources().getString(R.string.fanX));
            tvYesterdayGiftCount.setText(footprintDetailBean.getYesterday_total_gift());
            tvYesterdayGiftFanxCount.setText("----");
            // The detail rows go to footprintTabAdapter, which is attached on the first call and
            // notified on later ones.
            footprintTabAdapter.setList(footprintDetailBean.getDetails());
            if (recyclerView2.getAdapter() == null) {
                recyclerView2.setAdapter(footprintTabAdapter);
            } else {
                footprintTabAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPlatformBtn:
                // With no listener set, taps on the platform button do nothing.
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPlatformBtnClick(v);
                }
                break;
        }
    }

    public interface OnBtnClickListener {
        void onPlatformBtnClick(View view);
    }
}
