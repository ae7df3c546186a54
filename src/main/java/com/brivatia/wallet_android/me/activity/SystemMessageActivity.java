/*
 * Lists system messages with pull-to-refresh and load-more paging, which come from
 * BaseRecyclerViewActivity. Refreshing resets the page and loading more advances it, and both then
 * request message type 2 for the current page. On the first page the local list is cleared, and a
 * status update with "-2" is sent. When that update succeeds, a LoadingMessageList event is
 * posted. Every response, success or failure, ends by setting the empty state, finishing the
 * refresh and notifying the adapter.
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
import com.brivatia.wallet_android.me.entity.MessageBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseRecyclerViewActivity implements View.OnClickListener {
    /**
     * The list is created in setAdapter, so getMessageList depends on setAdapter having run before
     * any response arrives.
     */
    private List<MessageBean> messageList;
    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(R.layout.activity_title);
        setBackgroundColor(getResources().getColor(R.color.white));
        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText("消息");
        findViewById(R.id.iv_close).setOnClickListener(this);
        // This starts the first load, which goes through onRefresh on page 1.
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The page must be reset before the request, because getMessageList reads getPage() both
        // when sending and when handling the response.
        resetPage();
        getMessageList(2);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // The page is advanced before the request, so the response is appended after the messages
        // already shown.
        setNextPage();
        getMessageList(2);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        // No item decoration is supplied for this list.
        return null;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        messageList = new ArrayList<>();
        return new CommonAdapter<MessageBean>(SystemMessageActivity.this, R.layout.item_system_message, messageList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
                holder.setText(R.id.tv_message, messageBean.getContent());
                // create_time must be a numeric string, because Long.valueOf throws
                // NumberFormatException on anything else.
                holder.setText(R.id.tv_time, DateUtils.getTime(Long.valueOf(messageBean.getCreate_time())));
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    private void getMessageList(int type){
        final int requestPage = getPage();
        HubRequestHelper.getMessageList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), type, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<MessageBean>>() {
            @Override
            public void onData(@NonNull List<MessageBean> list) {
                if(list != null){
                    // Only a first-page response clears the old messages and sends the status
                    // update. Later pages just append, so a null list on a later page changes
                    // nothing.
                    if(getPage() == 1){
                        updateMessageStatus("-2");
                        messageList.clear();
                    }
                    messageList.addAll(list);
                }
                // The empty state depends on the total accumulated count, not on this page's
                // count. An empty second page therefore still shows the earlier messages.
                setNoData2(messageList.size() == 0);
                finishRefresh();
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(SystemMessageActivity.this, msg);
                // A failed later page steps the page back so the next load-more asks for it again.
                if (requestPage > 1 && getPage() == requestPage) {
                    setPreviousPage();
                }
                // A failure keeps what is already loaded and only sets the empty state if nothing
                // was ever loaded.
                setNoData2(messageList.size() == 0);
                finishRefresh();
                notifyAdapter();
            }
        });
    }

    private void updateMessageStatus(String status) {
        HubRequestHelper.updateMessageStatus(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), status, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject list) {
                // Success posts a LoadingMessageList event for whichever subscribers listen for
                // it. A failed status update is ignored.
                EventBus.getDefault().post(new EventBusNotice.LoadingMessageList(""));
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
