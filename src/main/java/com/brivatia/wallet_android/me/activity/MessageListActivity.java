/*
 * Shows a paged list of the user's messages under a summary header, using the refresh and
 * load-more paging from BaseRecyclerViewActivity. A pull refresh, a load-more or a
 * LoadingMessageList event each call getMessageList with type 1. Each response is appended to
 * hd_list, and refreshView rebuilds realData as the latest MessageListBean followed by every
 * accumulated item. On a first page it also calls updateMessageStatus with "-1". Taps route to
 * post detail, second-level reply or system messages, depending on which row view was clicked.
 */
package com.brivatia.wallet_android.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.me.adapter.MessageAdapter;
import com.brivatia.wallet_android.me.entity.MessageBean;
import com.brivatia.wallet_android.me.entity.MessageListBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MessageListActivity extends BaseRecyclerViewActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Message items accumulated across pages; cleared only when a first page arrives.
     */
    private List<MessageBean> hd_list;
    /**
     * List backing the adapter: index 0 holds the header MessageListBean, followed by the items of
     * hd_list, so it is left untyped to hold both kinds.
     */
    private List realData;

    /**
     * Latest response, used as the header row.
     */
    private MessageListBean messageListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setActionBar(R.layout.activity_title);
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        // Page size of 50, which getSize() sends with every request.
        setSize(50);
        TextView title = (TextView) getActionBarLayout().findViewById(R.id.title);
        title.setText("消息");
        findViewById(R.id.iv_close).setOnClickListener(this);
        ((MessageAdapter) getAdapter()).setOnItemClickListener(this);
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting the page makes onData see isFirstPage and clear hd_list before adding the new
        // items.
        resetPage();
        getMessageList(1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Advances the page; the results are appended to hd_list rather than replacing it.
        setNextPage();
        getMessageList(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // realData is handed to the adapter by reference, so refreshView must clear and refill
        // this same list rather than assign a new one.
        hd_list = new ArrayList<>();
        realData = new ArrayList();
        return new MessageAdapter(MessageListActivity.this, realData);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Called on success and on failure: it dismisses the dialog, ends both the refresh and
     * load-more indicators, and rebuilds realData. Example: a header with 3 items on page 1 and 2
     * on page 2 gives realData 6 entries.
     */
    private void refreshView() {
        dismissProgressDialog();
        realData.clear();
        realData.add(messageListBean);
        realData.addAll(hd_list);
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }

    private void getMessageList(int type) {
        final int requestPage = getPage();
        HubRequestHelper.getMessageList(MessageListActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), type, getPage(), getSize(), new HubRequestHelper.OnDataBack<MessageListBean>() {
            @Override
            public void onData(@NonNull MessageListBean object) {
                if (object != null) {
                    // isFirstPage is checked before adding, so a refresh replaces old items while
                    // later pages append.
                    if (isFirstPage()) {
                        // Sent once per first-page load; its callbacks ignore both the result and
                        // any failure.
                        updateMessageStatus("-1");
                        hd_list.clear();
                    }
                    hd_list.addAll(object.getHd_list());
                    // The header always reflects the newest response, even when a later page is
                    // loaded.
                    messageListBean = object;
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(MessageListActivity.this, msg);
                // A failed later page steps the page back so the next load-more asks for it again.
                if (requestPage > 1 && getPage() == requestPage) {
                    setPreviousPage();
                }
                refreshView();
            }
        });
    }

    private void updateMessageStatus(String id) {
        HubRequestHelper.updateMessageStatus(MessageListActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject object) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.ll_message_root:
                // position indexes the adapter's data, header included; the MessageBean cast
                // relies on the header row not using ll_message_root.
                MessageBean messageBean = (MessageBean) ((MessageAdapter) getAdapter()).getDatas().get(position);

                // Level "1" opens the post detail and level "2" the second-level reply screen; any
                // other level does nothing, and getLevel must not be null.
                if (messageBean.getLevel().equals("1")) {
                    UIHelper.showPostDetailActivity(this, messageBean.getRelation_id(), messageBean.getType());
                } else if (messageBean.getLevel().equals("2")) {
                    // The auth argument is "1" when the wallet's post auth equals 1, otherwise
                    // "0".
                    UIHelper.showPostSecondReplyActivity(this, messageBean.getRelation_id(), WalletApp.getInstance().getWalletInfo().getPost_auth().getAuth() == 1 ? "1" : "0");
                }
                break;
            case R.id.rl_system_message_root:
                UIHelper.showSystemMessageActivity(this);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    /**
     * Same as a pull refresh, except that it also shows the progress dialog, which refreshView
     * later dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingMessageList(EventBusNotice.LoadingMessageList params) {
        resetPage();
        showProgressDialog();
        getMessageList(1);
    }
}
