/*
 * For one live room and host passed in the intent, shows what the user sent on one of the days
 * from DateUtils.get7date. The mode switches between a danmaku list (currentPage 1) and a gift
 * list (currentPage 2). Every load goes through the SmartRefreshLayout: startup, the day arrows
 * and the mode switch change state and then call autoRefresh, whose onRefresh resets page to 1 and
 * calls the request that matches currentPage. Load-more asks for the next page of up to limit
 * items. Each response fills the shared list, redraws the header from the response, and attaches
 * or rebinds the adapter.
 */
package com.brivatia.wallet_android.footprint.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.footprint.adapter.MyDanmuAdapter;
import com.brivatia.wallet_android.model.DanmuBean;
import com.brivatia.wallet_android.model.DanmuDetail;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDanmuActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private TextView tv_title;
    private View iv_close, ivLastDay, ivNextDay;
    private TextView tvDate, tv_name, tv_platform, changeIcon;
    private SimpleDraweeView sd_user;
    private TextView tvNoDatas;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyDanmuAdapter adapter;

    /**
     * Server page of the list being loaded; reset to 1 on refresh and raised by one on load-more.
     */
    private int page;
    /**
     * currentPage picks the list type (1 danmaku, 2 gifts), not a page of results; currentPosition
     * indexes last7days; limit is the page size sent to the server.
     */
    private int currentPage, currentPosition, limit = 100;
    /**
     * Filled from the intent, each one "" when the extra is missing or empty.
     */
    private String dataDate, platId, roomId, from_id;
    private List<DanmuDetail> list;
    /**
     * Filled once in init and indexed by currentPosition, both for the request date and for the
     * date label.
     */
    private List<String> last7days;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danmu);
        init();
    }

    private void init() {

        currentPage = 1;
        // Defaults to a non-null value, so requests and the date search below never see null.
        dataDate = TextUtils.isEmpty(getIntent().getStringExtra("DATE")) ? "" : getIntent().getStringExtra("DATE");
        platId = TextUtils.isEmpty(getIntent().getStringExtra("PLATID")) ? "" : getIntent().getStringExtra("PLATID");
        roomId = TextUtils.isEmpty(getIntent().getStringExtra("ROOMID")) ? "" : getIntent().getStringExtra("ROOMID");
        from_id = TextUtils.isEmpty(getIntent().getStringExtra("FROMID")) ? "" : getIntent().getStringExtra("FROMID");

        last7days = DateUtils.get7date();
        // Must run after last7days is filled; a DATE not among those days falls back to position
        // 0.
        currentPosition = getCurrentPosition();

        list = new ArrayList<>();

        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ivNextDay = findViewById(R.id.ivNextDay);
        ivNextDay.setOnClickListener(this);
        ivLastDay = findViewById(R.id.ivLastDay);
        ivLastDay.setOnClickListener(this);
        tvDate = findViewById(R.id.tvDate);
        tv_name = findViewById(R.id.tv_name);
        tv_platform = findViewById(R.id.tv_platform);
        changeIcon = findViewById(R.id.changeIcon);
        changeIcon.setOnClickListener(this);
        sd_user = findViewById(R.id.sd_user);
        tvNoDatas = findViewById(R.id.tvNoDatas);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadmoreListener(this);
        // More items load only when the user drags up to the footer, not on reaching the end of
        // the list.
        refreshLayout.setEnableAutoLoadmore(false);

        adapter = new MyDanmuAdapter(this, list);
        // The adapter starts in danmaku mode to match currentPage = 1.
        adapter.setCurrentPage(1);

        // Triggers onRefresh, which makes the first request; the adapter is attached later, in
        // refreshAdapter.
        refreshLayout.autoRefresh();
    }

    /**
     * Called after each successful response, once list already holds the new data.
     */
    private void initView(DanmuBean bean) {

        // The empty-state text depends on the mode: "no danmaku sent that day" for page 1, "no
        // gifts sent that day" otherwise.
        if (list.size() == 0) {
            tvNoDatas.setVisibility(View.VISIBLE);
            if (currentPage == 1) {
                tvNoDatas.setText("当日未发送弹幕");
            } else {
                tvNoDatas.setText("当日未发送礼物");
            }
        } else {
            tvNoDatas.setVisibility(View.GONE);
        }

        showArrow();

        // The avatar is shown resized to 70 dp on each side.
        AppUtil.showResizeImg(Uri.parse(bean.getAvatar()), sd_user, AppUtil.dip2px(MyDanmuActivity.this, 70), AppUtil.dip2px(MyDanmuActivity.this, 70));
        tv_name.setText(bean.getHost_name());
        // For example, platform name "A", room 123 and type "B" give "A | ID:123 | B".
        tv_platform.setText(bean.getPlatform_name() + " | ID:" + bean.getRoom_id() + " | " + bean.getType_name());

        tvDate.setText(last7days.get(currentPosition));
    }

    /**
     * At index 0 only the previous-day arrow shows, at the last index only the next-day arrow, and
     * in between both. Since next-day lowers the index, index 0 is the latest end.
     */
    private void showArrow() {
        if (currentPosition == 0) {
            ivNextDay.setVisibility(View.GONE);
            ivLastDay.setVisibility(View.VISIBLE);
        } else if (currentPosition == (last7days.size() - 1)) {
            ivNextDay.setVisibility(View.VISIBLE);
            ivLastDay.setVisibility(View.GONE);
        } else {
            ivNextDay.setVisibility(View.VISIBLE);
            ivLastDay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search for dataDate in last7days; returns 0 when it is not found.
     */
    private int getCurrentPosition() {

        for (int i = 0; i < last7days.size(); i++) {
            if (last7days.get(i).equals(dataDate)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.ivNextDay:
                // Next day moves toward index 0; showArrow hides this arrow at 0, which keeps taps
                // within range.
                currentPosition--;
                refreshLayout.autoRefresh();
                break;
            case R.id.ivLastDay:
                // Previous day moves toward the last index, where showArrow hides this arrow.
                currentPosition++;
                refreshLayout.autoRefresh();
                break;

            case R.id.changeIcon:

                // Toggles the mode and updates the adapter, the title and the switch label; the
                // label always names the other mode.
                if (currentPage == 1) {
                    currentPage = 2;
                    changeIcon.setText(getResources().getString(R.string.danmu_));
                    adapter.setCurrentPage(2);
                    tv_title.setText(getResources().getString(R.string.my_gift));
                } else {
                    currentPage = 1;
                    changeIcon.setText(getResources().getString(R.string.gift_));
                    adapter.setCurrentPage(1);
                    tv_title.setText(getResources().getString(R.string.my_danmu));
                }

                // Reloads from page 1 so the list holds only items of the new mode.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page is reset here; the callbacks compare page with 1 to decide whether to clear the
        // list.
        page = 1;
        if (currentPage == 1) {
            myDanmakuList(refreshlayout, last7days.get(currentPosition), platId, roomId, from_id, page, limit);
        } else {
            myGiftList(refreshlayout, last7days.get(currentPosition), platId, roomId, from_id, page, limit);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request, so the callback appends instead of replacing.
        page++;
        if (currentPage == 1) {
            myDanmakuList(refreshlayout, last7days.get(currentPosition), platId, roomId, from_id, page, limit);
        } else {
            myGiftList(refreshlayout, last7days.get(currentPosition), platId, roomId, from_id, page, limit);
        }
    }


    /**
     * Attaches the adapter on the first data and rebinds after that; the list scrolls to the top
     * only when the first page was loaded.
     */
    private void refreshAdapter() {

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (page == 1) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * page and limit are captured by the callback, which uses page to tell a first page from a
     * later one.
     */
    private void myDanmakuList(RefreshLayout refreshlayout, String date, String plat_id, String live_room_id, String live_host_id, int page, int limit) {
        HubRequestHelper.myDanmakuList(
                this,
                WalletApp.getUnionId(),
                WalletApp.getAccess_token(),
                date, plat_id, live_room_id, live_host_id, page, limit,
                new HubRequestHelper.OnDataBack<DanmuBean>() {
                    @Override
                    public void onData(@NonNull DanmuBean model) {

                        // Both are finished because the same callback serves refresh and
                        // load-more.
                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadmore();

                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            list.clear();
                        }

                        // A null details list leaves the list unchanged, so an empty first page
                        // shows the empty-state text.
                        if (model.getDetails() != null) {
                            list.addAll(model.getDetails());
                        }

                        // The header is redrawn before the rebind so the date label and arrows
                        // match the rows.
                        initView(model);
                        refreshAdapter();
                    }

                    @Override
                    public void onFail(String code, String message) {

                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadmore();
                        // On failure the list and header keep their previous content.
                        ToastHelper.showToast(MyDanmuActivity.this, message);
                        if (page > 1 && MyDanmuActivity.this.page == page) {
                            MyDanmuActivity.this.page = page - 1;
                        }
                    }
                }
        );
    }

    /**
     * Same flow as myDanmakuList but against the gift request; the adapter's mode decides how the
     * rows are shown.
     */
    private void myGiftList(RefreshLayout refreshlayout, String date, String plat_id, String live_room_id, String live_host_id, int page, int limit) {
        HubRequestHelper.myGiftList(
                this,
                WalletApp.getUnionId(),
                WalletApp.getAccess_token(),
                date, plat_id, live_room_id, live_host_id, page, limit,
                new HubRequestHelper.OnDataBack<DanmuBean>() {
                    @Override
                    public void onData(@NonNull DanmuBean model) {

                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadmore();

                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            list.clear();
                        }

                        if (model.getDetails() != null) {
                            list.addAll(model.getDetails());
                        }

                        initView(model);
                        refreshAdapter();
                    }

                    @Override
                    public void onFail(String code, String message) {

                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadmore();
                        // The server message is shown as it is and the rows already loaded stay.
                        ToastHelper.showToast(MyDanmuActivity.this, message);
                        if (page > 1 && MyDanmuActivity.this.page == page) {
                            MyDanmuActivity.this.page = page - 1;
                        }
                    }
                }
        );
    }
}
