/*
 * Shows an anchor's question-and-answer page as one list whose adapter switches between tabs
 * (types 2, 4 and 5 in the code), each backed by its own list and its own page counter. A refresh
 * fires four requests: the post list, the question list, the reply list and the anchor info. Each
 * callback sets its own "returned" flag and then calls refreshFinish or loadmoreFinish. Those only
 * act once all four flags are true, so the UI updates once per round. Load-more advances only the
 * current tab's counter and presets the other flags to true, so the gate waits for that single
 * request.
 */
package com.brivatia.wallet_android.anchor_home.activity;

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
import com.brivatia.wallet_android.anchor_home.adapter.InterlocutionAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.model.HostQuestionInfoBean;
import com.brivatia.wallet_android.model.QuestionBean;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 提问列表
 */
public class InterlocutionActivity extends BaseRecyclerViewActivity
        implements OnBtnClickListener, View.OnClickListener {


    /**
     * Filled by the question_type 2 request and read when the adapter is on type 5; the index is
     * taken from the clicked view's tag.
     */
    private List<QuestionBean> questionList;
    /**
     * Entries are looked up by the index stored in the clicked view's tag, for liking and sharing.
     */
    private List<ReplyBean> replyList;
    /**
     * Filled by postList and read when the adapter is on type 4.
     */
    private List<PostBean> baseQuestionList;

    /**
     * Cleared after the first full round, so initTabDefaultList runs only once for this screen.
     */
    private boolean isFirstRefresh = true;//是否刚进入页面，刷新：true

    /**
     * These four flags form the gate checked by refreshFinish and loadmoreFinish: both do nothing
     * until every flag is true.
     */
    private boolean isQuestionListReturn;
    private boolean isMyReplyReturn;
    private boolean isGetHostQuestionInfoReturn;
    private boolean isBaseQuestionListReturn;

    /**
     * Set when a load-more page comes back empty and cleared when the first page is reloaded; read
     * per tab to choose the footer state.
     */
    private boolean isActivityListNoMoreData;
    private boolean isMyReplyListNoMoreData;
    private boolean isBaseQuestionListNoMoreData;

    /**
     * Each tab keeps its own page counter in the base class, read through
     * getPageByPosition(0/1/2).
     */
    private int page;
    /**
     * Taken from the launching Intent and passed unchanged to every request.
     */
    private String hostId;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to this finished activity.
        EventBus.getDefault().register(this);
        hostId = getIntent().getStringExtra("HOST_ID");
        // Sets up three page counters: position 0 for the post list, 1 for replies and 2 for
        // questions.
        intiPages(3);
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        setActionBar(R.layout.activity_title);
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText(getResources().getString(R.string.interlocution));
        ((InterlocutionAdapter) getAdapter()).setOnBtnClickListerner(this);
        setNoMoreDataText(getResources().getString(R.string.no_more_question));

        // Starts the first data round once the listener and footer text are in place.
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The callbacks clear and refill these same list instances instead of replacing them, so
        // the adapter built here keeps working on them.
        questionList = new ArrayList<>();
        baseQuestionList = new ArrayList<>();
        replyList = new ArrayList<>();

        InterlocutionAdapter adapter = new InterlocutionAdapter(this, questionList, replyList, baseQuestionList);
        return adapter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Runs before the requests are issued, so each request reads its page counter after the
        // reset.
        resetPageList();
        resetNoMoreData();
        // All four flags go false together, so refreshFinish waits for every request below before
        // finishing the refresh.
        isBaseQuestionListReturn = false;
        isQuestionListReturn = false;
        isMyReplyReturn = false;
        isGetHostQuestionInfoReturn = false;
        // Fetches the type 4 list; the page comes from counter 0 inside postList, and false means
        // no progress dialog.
        postList("1",hostId,"1","2","1",false);
        questionList(hostId, 2, getPageByPosition(2), getSize());
        myReply(hostId, getPageByPosition(1), getSize());
        getHostQuestionInfo(hostId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Each branch advances only the current tab's counter and marks the other three requests
        // as already returned. For example, on type 5 only isQuestionListReturn is false, so the
        // gate opens as soon as the question page arrives.
        if (((InterlocutionAdapter) getAdapter()).getType() == 2) {
            setNextPageByPosition(1);
            isQuestionListReturn = true;
            isBaseQuestionListReturn = true;
            isMyReplyReturn = false;
            isGetHostQuestionInfoReturn = true;
            myReply(hostId, getPageByPosition(1), getSize());
        } else if (((InterlocutionAdapter) getAdapter()).getType() == 5) {
            setNextPageByPosition(2);
            isQuestionListReturn = false;
            isBaseQuestionListReturn = true;
            isMyReplyReturn = true;
            isGetHostQuestionInfoReturn = true;
            questionList(hostId, 2, getPageByPosition(2), getSize());
        } else if (((InterlocutionAdapter) getAdapter()).getType() == 4) {
            // Counter 0 is the one postList reads, so this next page is what the request below
            // fetches.
            setNextPageByPosition(0);
            isQuestionListReturn = true;
            isBaseQuestionListReturn = false;
            isMyReplyReturn = true;
            isGetHostQuestionInfoReturn = true;
            postList("1",hostId,"1","2","1",false);
        }
    }

    @Override
    public void OnBtnClick(View v) {
        switch (v.getId()) {
            case R.id.llFootFavoriteBtn://给主播点赞
                // The tag holds the row's index in replyList; position + 1 is passed as the
                // adapter row to refresh, one past the list index.
                int position = (int) v.getTag();
                favorite(replyList.get(position), "1", position + 1);
                break;
            case R.id.llFootShareBtn://分享
                // The share button stores its index under the R.id.tag_first key, not the plain
                // tag.
                int position1 = (int) v.getTag(R.id.tag_first);
                // The image comes from the anchor info that getHostQuestionInfo stored on the
                // adapter; the text uses the replier's name and the question.
                DialogUtils.share(InterlocutionActivity.this, "小葫芦星球", ((InterlocutionAdapter) getAdapter()).getHostQuestionInfoBean().getHead_img(),
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android",
                        getResources().getString(R.string.share_fans_answer_2, replyList.get(position1).getUser_name(), replyList.get(position1).getQuestion()),
                        (dialog) -> {
                        });
                break;

            case R.id.llFavoriteBtn://点赞
                int position2 = (int) v.getTag();
                if (((InterlocutionAdapter) getAdapter()).getType() == 5) {
                    // The adapter row to refresh is one past the list index.
                    favorite(questionList.get(position2), position2 + 1);
                } else if (((InterlocutionAdapter) getAdapter()).getType() == 4) {
                    PostBean postBean = baseQuestionList.get((int) v.getTag());
                    // The action is "2" (unfavourite) when the post is already marked "1",
                    // otherwise "1".
                    favoritePost(postBean, postBean.getIs_favorite().equals("1") ? "2" : "1");
                }
                break;

            case R.id.rlAllRoot://进入详情页
                if (((InterlocutionAdapter) getAdapter()).getType() == 5) {
                    int position3 = (int) v.getTag();
                    QuestionBean questionBean = questionList.get(position3);
                    // Passes the anchor name from the stored anchor info and the current tab type
                    // along with the question.
                    UIHelper.showAnswerListActivity(InterlocutionActivity.this, questionBean.getId(), questionBean.getQuestion(),
                            ((InterlocutionAdapter) getAdapter()).getHostQuestionInfoBean().getName(), ((InterlocutionAdapter) getAdapter()).getType());
                } else if (((InterlocutionAdapter) getAdapter()).getType() == 4) {
                    PostBean postBean = baseQuestionList.get((int) v.getTag());
                    UIHelper.showPostDetailActivity(InterlocutionActivity.this, postBean.getId(), postBean.getType());
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * 获取base 帖子列表
     */
    private void postList(String topic_id,String related_host_id,String type,String heat,String last_time, boolean showProgressBar) {
        // Only the load-more path could pass true; refresh and load-more here both pass false and
        // rely on the refresh layout's own indicator.
        if (showProgressBar){
            showProgressDialog();
        }
        HubRequestHelper.postList(InterlocutionActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(), topic_id,related_host_id, type,heat,last_time,
                getPageByPosition(0), getSize(), new HubRequestHelper.OnDataBack<List<PostBean>>() {
                    @Override
                    public void onFail(String code, String msg) {
                            if (showProgressBar){
                                dismissProgressDialog();
                            }
                        // The flag is set on failure too, so a failed request still lets the gate
                        // open.
                        isBaseQuestionListReturn = true;
                        ToastHelper.showToast(InterlocutionActivity.this, msg);
                        refreshFinish();
                    }

                    @Override
                    public void onData(@NonNull List<PostBean> data) {
                        if (showProgressBar){
                            dismissProgressDialog();
                        }
                        isBaseQuestionListReturn = true;
                        // A non-empty list on the first page replaces the current items; on a
                        // later page it appends, and an empty later page sets the no-more-data
                        // flag. For example, page 3 returning 0 items marks the end of the list.
                        if (data != null) {
                            // 下拉刷新
                            if (isFirstPageByPosition(0)) {
                                isBaseQuestionListNoMoreData = false;
                                baseQuestionList.clear();
                                baseQuestionList.addAll(data);
                                refreshFinish();
                            } else {
                                if (data.size() == 0) {
                                    isBaseQuestionListNoMoreData = true;
                                }
                                baseQuestionList.addAll(data);
                                loadmoreFinish();
                            }
                        }
                    }
                });
    }

    /**
     * 收藏帖子接口
     *
     * @param postBean
     * @param action   1:收藏 2:取消收藏
     */
    private void favoritePost(PostBean postBean, String action) {
        showProgressDialog();
        HubRequestHelper.favoritePost(InterlocutionActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(),
                postBean.getId(), action, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(InterlocutionActivity.this, msg);
                    }

                    @Override
                    public void onData(@NonNull JSONObject data) {
                        dismissProgressDialog();
                        // The local flag is flipped between "1" and "0" only after the server
                        // accepts the request.
                        if (postBean.getIs_favorite().equals("1")) {
                            postBean.setIs_favorite("0");
                        } else {
                            postBean.setIs_favorite("1");
                        }
                        int favoriteCount = 0;
                        // The count is parsed from a string, so a non-numeric value throws
                        // NumberFormatException. Favouriting adds one ("7" becomes "8");
                        // unfavouriting subtracts one but never goes below 0.
                        if (action.equals("1")) {
                            favoriteCount = Integer.valueOf(postBean.getFavorite_count()) + 1;
                        } else {
                            if (Integer.valueOf(postBean.getFavorite_count()) > 0) {
                                favoriteCount = Integer.valueOf(postBean.getFavorite_count()) - 1;
                            } else {
                                favoriteCount = 0;
                            }
                        }
                        postBean.setFavorite_count(String.valueOf(favoriteCount));
                        // The whole list is refreshed here, because no adapter position is known
                        // for the post.
                        notifyAdapter();
                    }
                });
    }

    private void questionList(String hostId, int question_type, int page, int size) {
        HubRequestHelper.questionList(InterlocutionActivity.this, hostId, question_type, page, size,
                WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<QuestionBean>>() {
                    @Override
                    public void onFail(String code, String msg) {
                        // Which flag the request satisfies depends on question_type. The activity
                        // only ever passes 2, which fills questionList; type 1 only marks the base
                        // flag.
                        if (question_type == 2){
                            isQuestionListReturn = true;
                        }else if (question_type == 1){
                            isBaseQuestionListReturn = true;
                        }

                        ToastHelper.showToast(InterlocutionActivity.this, msg);
                        refreshFinish();
                    }

                    @Override
                    public void onData(@NonNull List<QuestionBean> data) {
                        if (question_type == 2){
                            isQuestionListReturn = true;
                            if (data != null) {
                                // 下拉刷新
                                if (isFirstPageByPosition(2)) {
                                    isActivityListNoMoreData = false;
                                    questionList.clear();
                                    questionList.addAll(data);
                                    refreshFinish();
                                } else {
                                    if (data.size() == 0) {
                                        isActivityListNoMoreData = true;
                                    }
                                    questionList.addAll(data);
                                    loadmoreFinish();
                                }
                            }
                        }else if (question_type == 1){
                            isBaseQuestionListReturn = true;

                        }
                    }
                });
    }

    /**
     * 我等待回答的列表：不发请求，直接标记为已返回
     */
    private void myReply(String hostId, int page, int size) {
        // Marking it returned keeps the four-flag gate from stalling on replies.
        isMyReplyReturn = true;
        refreshFinish();
    }

    /**
     * 提问页面主播介绍接口
     */
    private void getHostQuestionInfo(String hostId) {
        HubRequestHelper.getHostQuestionInfo(InterlocutionActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, new HubRequestHelper.OnDataBack<HostQuestionInfoBean>() {
            @Override
            public void onData(@NonNull HostQuestionInfoBean data) {
                isGetHostQuestionInfoReturn = true;
                // The stored bean supplies the share image and the anchor name for the detail
                // screen.
                if (data != null) {
                    ((InterlocutionAdapter) getAdapter()).setHostQuestionInfoBean(data);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                isGetHostQuestionInfoReturn = true;
                ToastHelper.showToast(InterlocutionActivity.this, msg);
                refreshFinish();
            }
        });
    }

    /**
     * 收藏接口，未收藏时收藏（1），否则取消收藏（2）
     *
     * @param questionBean
     * @param refreshPosition 需要刷新的条目位置
     */
    private void favorite(QuestionBean questionBean, int refreshPosition) {
        showProgressDialog();
        // The action is "1" when if_favorite is "0", otherwise "2"; the same flag drives the local
        // update after success.
        HubRequestHelper.favorite(InterlocutionActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(), questionBean.getR_id(),
                questionBean.getIf_favorite().equals("0") ? "1" : "2", new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(InterlocutionActivity.this, msg);
                    }

                    @Override
                    public void onData(@NonNull JSONObject data) {
                        dismissProgressDialog();
                        String ifFavorite = questionBean.getIf_favorite();
                        // The string count is parsed once. For example, "5" becomes 6 on favourite
                        // and 4 on unfavourite, and "0" unfavourited gives -1, which is clamped to
                        // 0.
                        int favoriteCount = Integer.valueOf(questionBean.getFavorite_count());
                        if (ifFavorite.equals("0")) {
                            questionBean.setIf_favorite("1");
                            questionBean.setFavorite_count(String.valueOf(++favoriteCount));
                        } else {
                            questionBean.setIf_favorite("0");
                            --favoriteCount;
                            favoriteCount = favoriteCount <= 0 ? 0 : favoriteCount;
                            questionBean.setFavorite_count(String.valueOf(favoriteCount));
                        }

                        // Only the affected row is redrawn, using the offset position given by the
                        // caller.
                        getAdapter().notifyItemChanged(refreshPosition);
                    }
                });
    }


    private void refreshFinish() {
        // Every callback calls this method, but only the last of the round gets past this check.
        // It closes both the refresh and the load-more indicators, then redraws the list.
        if (isQuestionListReturn && isMyReplyReturn && isGetHostQuestionInfoReturn && isBaseQuestionListReturn) {
            //如果是该页面第一次刷新数据，则初始化默认的标签列表
            if (isFirstRefresh) {
                isFirstRefresh = false;
                ((InterlocutionAdapter) getAdapter()).initTabDefaultList();
            }
            finishRefresh();
            finishLoadmore();
            notifyAdapter();
        }
    }

    private void loadmoreFinish() {
        // Uses the same gate as refreshFinish, then picks the no-more-data flag that belongs to
        // the current tab.
        if (isQuestionListReturn && isMyReplyReturn && isGetHostQuestionInfoReturn && isBaseQuestionListReturn) {
            if (((InterlocutionAdapter) getAdapter()).getType() == 2) {
                if (isMyReplyListNoMoreData) {
                    finishLoadmoreWithNoMoreData();
                } else {
                    finishLoadmore();
                }
            } else if (((InterlocutionAdapter) getAdapter()).getType() == 5) {
                //热门
                if (isActivityListNoMoreData) {
                    finishLoadmoreWithNoMoreData();
                } else {
                    finishLoadmore();
                }
            } else if (((InterlocutionAdapter) getAdapter()).getType() == 4) {
                //最新
                if (isBaseQuestionListNoMoreData) {
                    finishLoadmoreWithNoMoreData();
                } else {
                    finishLoadmore();
                }
            }
            notifyAdapter();
        }
    }

    /**
     * ---------------------------------------------------------------
     * |                     EventBus 事件                           |
     * ---------------------------------------------------------------
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterlocutionRefresh(EventBusNotice.InterlocutionRefresh refresh) {
        // Lets other screens request a full reload; the handler runs on the main thread.
        autoRefresh();
    }

    /**
     * 更新加载更多状态的显示
     *
     * @param refresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterlocutionLoadMoreStatusRefresh(EventBusNotice.InterlocutionLoadMoreStatusRefresh refresh) {
        // Resets the footer to the state saved for the current tab. The type 2 tab shows no footer
        // text, while the other tabs show the "no more questions" text.
        if (((InterlocutionAdapter) getAdapter()).getType() == 2) {
            //等待回答
            setNoMoreDataText("");
            if (isMyReplyListNoMoreData) {
                finishLoadmoreWithNoMoreData();
            } else {
                resetNoMoreData();
            }
        } else if (((InterlocutionAdapter) getAdapter()).getType() == 5) {
            //热门
            setNoMoreDataText(getResources().getString(R.string.no_more_question));
            if (isActivityListNoMoreData) {
                finishLoadmoreWithNoMoreData();
            } else {
                resetNoMoreData();
            }
        }else if (((InterlocutionAdapter) getAdapter()).getType() == 4) {
            //最新
            setNoMoreDataText(getResources().getString(R.string.no_more_question));
            if (isBaseQuestionListNoMoreData) {
                finishLoadmoreWithNoMoreData();
            } else {
                resetNoMoreData();
            }
        }
    }
}
