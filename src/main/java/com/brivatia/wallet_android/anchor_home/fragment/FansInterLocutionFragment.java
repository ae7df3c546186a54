/*
 * Works in one of two modes, chosen by the ACTIVITY_TYPE argument. With 3 it shows fans' answers
 * to a question in a vertical list, each with nested replies, a like button and reply buttons. Any
 * other value shows a four-column grid of expression images for a host. activityType, read in
 * initView, decides the adapter, the layout manager, the decoration, which request refresh and
 * load-more send, and which list refreshFinish checks for emptiness. Both lists are created in
 * setAdapter and then filled in place by the request callbacks. All clicks from either adapter end
 * up in onItemClick, which dispatches on the clicked view's id.
 */
package com.brivatia.wallet_android.anchor_home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.MemeListBean;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.model.ReplyTwoBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.item_decoration.HomePageItemDecoration;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.nine_gride.NineGridImageLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansInterLocutionFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {

    private List<ReplyBean> list;
    private List<ImageBean> expressionList;
    private String questionId;
    private String type;
    /**
     * Set from the "ACTIVITY_TYPE" argument; only the value 3 selects the answer list, and every
     * other value gives the grid.
     */
    private int activityType;//2=>主播表情，3=>粉丝回答问题
    private String hostId;
    /**
     * Cell side in pixels, a quarter of the screen width, so that four square cells fill one row
     * of the four-span grid.
     */
    int width;

    @Override
    protected void initView() {
        setSupportsChangeAnimations(false);

        width = AppUtil.measurePhoneWidth(getActivity()) / 4;
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionId = bundle.getString("QUESTION_ID");
            type = bundle.getString("TYPE");
            // Bundle.getInt returns 0 when the key is missing, so a fragment started without this
            // argument falls into the grid branch.
            activityType = bundle.getInt("ACTIVITY_TYPE");
            hostId = bundle.getString("HOST_ID");
        }
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        // In expression mode each page asks for 48 items, which is 12 full rows of 4 cells.
        if (activityType == 2) {
            setSize(48);
        }
    }

    @Override
    protected void initData() {
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Both lists are created whatever the mode, so refreshFinish and onItemClick can read
        // either one without a null check. The adapters keep these references, so the callbacks
        // only clear and add to them.
        list = new ArrayList<>();
        expressionList = new ArrayList<>();
        CommonAdapter adapter;
        if (activityType == 3) {
            adapter = new CommonAdapter<ReplyBean>(getActivity(), R.layout.item_new_answer, list) {
                @Override
                protected void convert(ViewHolder holder, ReplyBean t, int position) {
                    holder.setVisible(R.id.llReplyBtn, true);
                    //粉丝回答问题（图片或文字）
                    ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
                    ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(t.getReal_image_list());
                    holder.setText(R.id.tv_reply, "问："+t.getReply());
                    //展示头像
                    SimpleDraweeView sdUser = ((SimpleDraweeView) holder.getView(R.id.sd_user));
                    sdUser.setImageURI(Uri.parse(t.getHead_img()));
                    // The anchor icon shows for any host_flag other than "0".
                    holder.setVisible(R.id.anchorIcon, !t.getHost_flag().equals("0"));
                    holder.setText(R.id.tvName, t.getUser_name());
                    //发布时间
                    holder.setText(R.id.tvTime, t.getCreate_time());
                    //点赞
                    holder.setText(R.id.tvFootFavoriteCount, t.getFavorite_count());
                    // The like button is drawn selected for any if_favorite value other than "0".
                    if (t.getIf_favorite().equals("0")) {
                        holder.getView(R.id.llFootFavoriteBtn).setSelected(false);
                    } else {
                        holder.getView(R.id.llFootFavoriteBtn).setSelected(true);
                    }
                    //回复内容item
                    if (t.getReply_two().size() > 0) {
                        holder.setVisible(R.id.ll_reply, true);
                        // A recycled inner RecyclerView keeps the layout manager it already has;
                        // one is only added the first time.
                        if (((RecyclerView)holder.getView(R.id.rv_reply)).getLayoutManager() == null) {
                            ((RecyclerView)holder.getView(R.id.rv_reply)).setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                        // A new inner adapter is built only when the row has none, or when its
                        // adapter holds a different reply_two list (compared by reference). When a
                        // recycled row is bound to the same bean again, the existing adapter is
                        // just notified.
                        if (((RecyclerView)holder.getView(R.id.rv_reply)).getAdapter() == null
                                || ((CommonAdapter) ((RecyclerView)holder.getView(R.id.rv_reply)).getAdapter()).getDatas() != t.getReply_two()) {
                            ((RecyclerView)holder.getView(R.id.rv_reply)).setAdapter(new CommonAdapter<ReplyTwoBean>(getActivity(), R.layout.item_reply_subitems, t.getReply_two()) {
                                @Override
                                protected void convert(ViewHolder holder, ReplyTwoBean t, int position) {
                                    holder.setVisible(R.id.ivReportBtn, false);
                                    // host_flag "0" takes the user's name and avatar; any other
                                    // value takes the host fields and shows the anchor icon. The
                                    // avatar is decoded at 30dp square.
                                    if (t.getHost_flag().equals("0")) { //用户
                                        holder.setVisible(R.id.anchorIcon, false);
                                        holder.setText(R.id.tvName, t.getUser_name());
                                        AppUtil.showResizeImg(Uri.parse(t.getAvatar_url()), ((SimpleDraweeView) holder.getView(R.id.sd_user)), AppUtil.dip2px(getActivity(), 30), AppUtil.dip2px(getActivity(), 30));
                                    } else { //主播
                                        holder.setVisible(R.id.anchorIcon, true);
                                        holder.setText(R.id.tvName, t.getHost_name());
                                        AppUtil.showResizeImg(Uri.parse(t.getHost_avatar_url()), ((SimpleDraweeView) holder.getView(R.id.sd_user)), AppUtil.dip2px(getActivity(), 30), AppUtil.dip2px(getActivity(), 30));
                                    }
                                    holder.setText(R.id.tvTime, t.getCreate_time());
                                    holder.setText(R.id.tvReply, t.getReply());
                                }
                            });
                        } else {
                            ((RecyclerView)holder.getView(R.id.rv_reply)).getAdapter().notifyDataSetChanged();
                        }
                        //更多回复
                        holder.setText(R.id.tv_reply_count, getResources().getString(R.string.reply_count, t.getReply_count()));
                    } else {
                        holder.setVisible(R.id.ll_reply, false);
                    }

                    // Each listener passes the clicked view, so onItemClick can switch on its id.
                    // The position is the one captured at bind time.
                    holder.getView(R.id.ivReportBtn).setOnClickListener(v -> onItemClick(v, holder, position));//举报
                    holder.getView(R.id.tv_reply_count).setOnClickListener(v -> onItemClick(v, holder, position));//更多回复
                    holder.getView(R.id.llReplyBtn).setOnClickListener(v -> onItemClick(v, holder, position));//回复
                    holder.getView(R.id.llFootFavoriteBtn).setOnClickListener(v -> onItemClick(v, holder, position));//点赞
                    holder.getView(R.id.llRoot).setOnClickListener(v -> onItemClick(v, holder, position));//item点击
                }
            };
        } else {
            adapter = new CommonAdapter<ImageBean>(getActivity(), R.layout.item_fans_manager_head_image, expressionList) {
                @Override
                protected void convert(ViewHolder holder, ImageBean t, int position) {

                    holder.setVisible(R.id.tvHeader, false);
                    holder.setVisible(R.id.tvFooter, false);
                    // The casts assume imageView sits in a RelativeLayout and rlRoot is the direct
                    // child of the grid. Margins are zeroed so that cells one quarter of the
                    // screen wide fit exactly four across. For example, on a 1080px-wide screen
                    // each cell is 270px.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getView(R.id.imageView).getLayoutParams();
                    lp.width = width;
                    lp.height = width;
                    lp.setMargins(0, 0, 0, 0);
                    holder.getView(R.id.imageView).setLayoutParams(lp);
                    GridLayoutManager.LayoutParams rootLp = (GridLayoutManager.LayoutParams) holder.getView(R.id.rlRoot).getLayoutParams();
                    rootLp.setMargins(0, 0, 0, 0);
                    holder.getView(R.id.rlRoot).setLayoutParams(rootLp);
                    holder.getView(R.id.rlRoot).setOnClickListener(view -> onItemClick(view, holder, position));
                    AppUtil.showResizeImg(Uri.parse(t.getPath()), ((SimpleDraweeView) holder.getView(R.id.imageView)), width, width);
                    ImageUtils.setFrescoImageBorder(getActivity(),((SimpleDraweeView) holder.getView(R.id.imageView)), getResources().getColor(R.color.color_line),AppUtil.dip2px(getActivity(),1));
                }
            };
        }
        // Whole-item clicks reach the same onItemClick; ids not listed in its switch are ignored.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        // The span of 4 matches the width/4 cell size computed in initView.
        return activityType == 3 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 4);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        // Only the answer list gets a decoration; the grid gets none.
        return activityType == 3 ? new HomePageItemDecoration(getActivity(), true):null;
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The page is reset before dispatching, so the request below asks for the first page in
        // either mode.
        resetPage();
        if (activityType == 3) {
            replyList(questionId,type,getPage());
        }else{
            getMemeList(hostId,type,getPage());
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        setNextPage();
        if (activityType == 3) {
            replyList(questionId,type,getPage());
        }else{
            getMemeList(hostId,type,getPage());
        }
    }

    /*
     *粉丝回答问题
     */
    private void replyList(String questionId, String type, int page) {

        // The answer request also sends the app-wide union id and access token.
        HubRequestHelper.replyList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), questionId, type, page, getSize(), new HubRequestHelper.OnDataBack3<List<ReplyBean>>() {
            @Override
            public void onData(@NonNull List<ReplyBean> replyBeans, String rule) {

                if (replyBeans!=null) {
                    if (getPage()==1) {
                        list.clear();
                    }
                    list.addAll(replyBeans);
                    // The extra rule string is parsed as JSON, and its "rule" field is posted on
                    // EventBus as RefreshAnswerListRule with an empty first argument. A parse
                    // failure is swallowed, so the list still refreshes.
                    if (rule != null) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(rule);
                            EventBus.getDefault().post(new EventBusNotice.RefreshAnswerListRule("", jsonObject.getString("rule")));
                        }catch (Exception e){}
                    }
                }

                refreshFinish();
            }

            @Override
            public void onFail(String erro,String code) {
                // Unlike the other failure handler, this one shows a fixed network error message
                // instead of the code.
                ToastHelper.showToast(getActivity(), "网络连接错误");
                refreshFinish();

            }
        });
    }

    /**
     * 获取表情列表
     */
    private void getMemeList(String hostId,String type,int page) {

        HubRequestHelper.getMemeList(getActivity(), hostId, type, page, getSize(), new HubRequestHelper.OnDataBack<MemeListBean>() {
            @Override
            public void onData(@NonNull MemeListBean memeListBean) {
                if (memeListBean!=null) {
                    if (getPage()==1) {
                        expressionList.clear();
                    }
                    // When getPage() is 1 the grid is cleared first; later pages append their
                    // meme_list entries.
                    expressionList.addAll(memeListBean.getMeme_list());
                }
                refreshFinish();
            }

            @Override
            public void onFail(String erro,String code) {
                // The toast shows the code argument, not the error text.
                ToastHelper.showToast(getActivity(), code);
                refreshFinish();
            }
        });

    }

    /*
     *刷新
     */
    private void refreshFinish() {
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
        // The empty state is only updated after a first-page request. For example, page 1
        // returning no answers shows no_fans_answer, while page 3 returning nothing leaves the
        // already shown rows and the empty state as they were.
        if (getPage() == 1) {//首页请求
            //无数据情况
            setNoDataText(activityType == 3 ? getResources().getString(R.string.no_fans_answer) : "暂无表情");
            setNoData(activityType == 3 ? list.size() == 0 : expressionList.size() == 0);
            setNoDataBackground(getResources().getColor(R.color.color_f7f4fd));
        }
    }

    /**
     * Public entry point that lets the hosting screen reload the list.
     */
    public void refresh() {
        autoRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {

            case R.id.llReplyBtn:
                // The reply button opens the answer detail with the last argument true, while the
                // row body and the reply-count text pass false. These three ids exist only in the
                // answer layout, so position always indexes list here.
                UIHelper.showFansInterlocutionActivity(getActivity(), list.get(position).getId(), list.get(position).getQuestion_id(), true);
                break;
            case R.id.llFootFavoriteBtn:
                // Passes the row position together with the answer list.
                favorite(position,list,position);
                break;
            case R.id.ivReportBtn:
                // Reports by the answer's id, with the fixed argument 1.
                showReportDialog(list.get(position).getId(),1);
                break;
            case R.id.llRoot:
                UIHelper.showFansInterlocutionActivity(getActivity(), list.get(position).getId(), list.get(position).getQuestion_id(), false);
                break;
            case R.id.tv_reply_count:
                UIHelper.showFansInterlocutionActivity(getActivity(), list.get(position).getId(), list.get(position).getQuestion_id(), false);
                break;
            case R.id.rlRoot:
                // rlRoot exists only in the grid layout, so position here indexes expressionList.
                UIHelper.showExpressionDetailActivity(getActivity(), expressionList.get(position).getId());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
