/*
 * Feeds a RecyclerView with one of four lists, chosen by the mutable `type` field. Type 3 is a
 * plain list of replies. Types 5, 4 and 2 each show a header row followed by activity questions,
 * base question posts or replies. The header binds host details from `HostQuestionInfoBean` and
 * owns a tab bar. Picking a tab rewrites `type`, posts an EventBus notice and calls
 * `notifyDataSetChanged`, so `getItemViewType`, `getItemCount` and `onBindViewHolder` all switch
 * together on the next layout pass. Rows below the header are bound with the adapter position
 * minus one, so their data index skips the header, and every row click goes to one
 * `OnBtnClickListener` with that index stored as the view's tag.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.model.HostQuestionInfoBean;
import com.brivatia.wallet_android.model.QuestionBean;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterlocutionAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType; the same numbers serve as values of type, where
     * type 4 (TYPE_INTERLOCUTION_ITEM_ACTIVITY) selects ItemBaseHolder rows from baseQuestionList
     * and type 5 (TYPE_INTERLOCUTION_ITEM_BASE) selects ItemActivityHolder rows from questionList.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_INTERLOCUTION_ITEM_All = 2;
    private final int TYPE_INTERLOCUTION_ITEM_MY = 3;
    private final int TYPE_INTERLOCUTION_ITEM_ACTIVITY = 4;
    private final int TYPE_INTERLOCUTION_ITEM_BASE = 5;
    /**
     * Current list mode; it starts at 4, so the four-argument constructor opens on base question
     * posts, while the reply-only constructor overrides it with 3.
     */
    private int type = 4;   //4 基础 5 活动

    private Context context;

    /**
     * Tab entries handed to the header's CommonTabLayout; filled only through initTabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Single receiver for every row and button click in all holders; while it is null, taps do
     * nothing.
     */
    private OnBtnClickListener listerner;

    /**
     * Adapter-wide flag so tab data is given to the tab bar on the first header bind only, which
     * keeps later rebinds from resetting the selected tab.
     */
    private boolean isCommonTabLayoutInit = false;

    //所有人提的问题(活动提问)的list
    private List<QuestionBean> questionList;
    //自己回答的问题
    private List<ReplyBean> replyList;
    //所有人提的问题(基础提问)的list
    private List<PostBean> baseQuestionList;

    /**
     * Host summary shown in the header and, in type 3, in each reply row's body; it starts as a
     * new bean so the field is not null before setHostQuestionInfoBean runs.
     */
    HostQuestionInfoBean hostQuestionInfoBean;

    /**
     * Reply-only mode: type 3 turns every position into a reply row with no header, so the two
     * question lists stay null and nothing in this mode reads them.
     */
    public InterlocutionAdapter(Context context, List<ReplyBean> replyList) {
        this.context = context;
        this.replyList = replyList;
        hostQuestionInfoBean = new HostQuestionInfoBean();
        type = 3;
    }

    /**
     * Tabbed mode: keeps the caller's list references rather than copies, so changes the caller
     * makes show up after it calls a notify method.
     */
    public InterlocutionAdapter(Context context, List<QuestionBean> questionList, List<ReplyBean> replyList, List<PostBean> baseQuestionList) {
        this.context = context;
        this.questionList = questionList;
        this.replyList = replyList;
        this.baseQuestionList = baseQuestionList;
        hostQuestionInfoBean = new HostQuestionInfoBean();
    }

    public void setHostQuestionInfoBean(HostQuestionInfoBean hostQuestionInfoBean) {
        this.hostQuestionInfoBean = hostQuestionInfoBean;
    }

    public HostQuestionInfoBean getHostQuestionInfoBean() {
        return hostQuestionInfoBean;
    }

    /**
     * Exposes the current mode value, which code in this class sets only to 2, 3, 4 or 5.
     */
    public int getType() {
        return type;
    }

    /**
     * Type 3 returns reply rows at every position; otherwise position 0 is the header and later
     * rows follow type: 5 gives activity rows, 4 gives base rows, and any other value (in practice
     * 2) gives reply rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (type == 3)
            return TYPE_INTERLOCUTION_ITEM_MY;
        else {
            if (position == 0) {
                return TYPE_HEAD;
            } else {
                if (type == 5)
                    return TYPE_INTERLOCUTION_ITEM_ACTIVITY;
                else if (type == 4)
                    return TYPE_INTERLOCUTION_ITEM_BASE;
                return TYPE_INTERLOCUTION_ITEM_MY;
            }
        }
    }

    /**
     * Each view type getItemViewType can return (1, 3, 4, 5) maps to one holder here; activity and
     * base rows inflate the same layout but fill it through different holders, so the closing null
     * is reached only for other view types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_interlocution_head, parent, false);
            return new HeadHolder(itemView);
        } else if (viewType == TYPE_INTERLOCUTION_ITEM_ACTIVITY) {                //活动提问的子项
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_interlocution_item, parent, false);
            return new ItemActivityHolder(itemView);
        } else if (viewType == TYPE_INTERLOCUTION_ITEM_BASE) {                     //基础提问的子项
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_interlocution_item, parent, false);
            return new ItemBaseHolder(itemView);
        } else if (viewType == TYPE_INTERLOCUTION_ITEM_MY) {                       //用户自己回答的子项
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_home_fans_interaction, parent, false);
            return new ItemMeHolder(itemView);
        }

        return null;
    }

    /**
     * Converts adapter position to data index: rows under a header use position - 1, so adapter
     * position 3 reads list element 2, while type 3 has no header and passes the position
     * unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadHolder) {
            bindHeadHolderView((HeadHolder) holder);
        } else if (holder instanceof ItemActivityHolder) {
            bindActivityItemHolderView((ItemActivityHolder) holder, position - 1);
        } else if (holder instanceof ItemBaseHolder) {
            bindBaseItemHolderView((ItemBaseHolder) holder, position - 1);
        } else if (holder instanceof ItemMeHolder) {
            if (type != 3)
                bindItemMeHolderView((ItemMeHolder) holder, position - 1);
            else
                bindItemMeHolderView((ItemMeHolder) holder, position);
        }

    }


    public void setOnBtnClickListerner(OnBtnClickListener listerner) {
        this.listerner = listerner;
    }

    /**
     * Fills the tab list: num 2 adds one tab (base answers), any other num adds activity answers
     * then base answers; the early return skips rebuilding when the list already holds num
     * entries.
     */
    private void initTabs(int num) {
        if (mTabEntities.size() == num) return;
        mTabEntities.clear();
        if (num == 2) {
            mTabEntities.add(new TabEntity(context.getResources().getString(R.string.base_answers)));
        } else {
            mTabEntities.add(new TabEntity(context.getResources().getString(R.string.activity_answers)));
            mTabEntities.add(new TabEntity(context.getResources().getString(R.string.base_answers)));
        }
    }

    /**
     * Puts the adapter back on mode 4, the base question list; it does not notify the view, so the
     * caller must refresh afterwards.
     */
    public void initTabDefaultList() {
        type = TYPE_INTERLOCUTION_ITEM_ACTIVITY;
    }

    /**
     * Binds host details and counts, gives the tab bar its data once, and installs the listener
     * through which tab taps change type.
     */
    private void bindHeadHolderView(HeadHolder holder) {
        //全部回答无数据时显示空布局
        if (type == TYPE_INTERLOCUTION_ITEM_All) {
            if (replyList.size() == 0) {
                holder.llNoData.setVisibility(View.VISIBLE);
                holder.tvNoDatas.setText(context.getResources().getString(R.string.no_answer));
            } else {
                holder.llNoData.setVisibility(View.GONE);
            }
        } else {
            holder.llNoData.setVisibility(View.GONE);
        }

        holder.sd_user.setImageURI(Uri.parse(hostQuestionInfoBean.getHead_img()));
        holder.tvAnchorName.setText(hostQuestionInfoBean.getName());
        holder.tvAnchorInfo.setText(hostQuestionInfoBean.getPlatform_name() + " | ID：" + hostQuestionInfoBean.getRoom_num() + " | " + hostQuestionInfoBean.getGame_name());
        holder.tvInterlocutionInfo.setText(
                context.getResources().getString(R.string.interlocution_tip,
                        hostQuestionInfoBean.getUser_count(),
                        hostQuestionInfoBean.getAnswer_count()));

        // With activity questions present the tabs are activity then base, and setCurrentTab(1)
        // highlights the base tab to match the starting type 4.
        if (!isCommonTabLayoutInit) {
            isCommonTabLayoutInit = true;
            if (questionList.size() == 0) {
                initTabs(2);
                holder.commonTabLayout.setTabData(mTabEntities);
            } else {
                initTabs(3);
                holder.commonTabLayout.setTabData(mTabEntities);
                holder.commonTabLayout.setCurrentTab(1);
            }
        }

        //基础/活动提问的总数量
        if (type == TYPE_INTERLOCUTION_ITEM_BASE) {
            holder.tvInterlocutionInfo2.setText(context.getResources().getString(R.string.interlocution_tip3, hostQuestionInfoBean.getAct_question_count()));
        } else if (type == TYPE_INTERLOCUTION_ITEM_ACTIVITY) {
            holder.tvInterlocutionInfo2.setText(context.getResources().getString(R.string.interlocution_tip3, hostQuestionInfoBean.getQuestion_count()));
        } else if (type == TYPE_INTERLOCUTION_ITEM_All) {
            holder.tvInterlocutionInfo2.setText(context.getResources().getString(R.string.interlocution_tip2, hostQuestionInfoBean.getQuestion_count(), hostQuestionInfoBean.getReply_question_count()));
        }

        // Replaced on each header bind. With questions, tab 0 maps to type 5 (activity questions),
        // tab 1 to type 4 (base posts) and any other index to type 2 (replies); without questions,
        // tab 0 maps to type 4 and tab 1 to type 2.
        holder.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (questionList.size() == 0) {
                    if (position == 0) {
                        type = TYPE_INTERLOCUTION_ITEM_ACTIVITY;
                    } else if (position == 1) {
                        type = TYPE_INTERLOCUTION_ITEM_All;
                    }
                } else {
                    if (position == 0) {
                        type = TYPE_INTERLOCUTION_ITEM_BASE;
                    } else if (position == 1) {
                        type = TYPE_INTERLOCUTION_ITEM_ACTIVITY;
                    } else {
                        type = TYPE_INTERLOCUTION_ITEM_All;
                    }
                }
                // The load-more refresh notice is posted before notifyDataSetChanged, which then
                // makes count, view types and bindings all reread the new type.
                EventBus.getDefault().post(new EventBusNotice.InterlocutionLoadMoreStatusRefresh(""));
                InterlocutionAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Fills an ItemHolder with the question text and the reply count followed by "个回答", and
     * forwards root taps with the questionList index as tag.
     */
    private void bindItemHolderView(ItemHolder holder, int position) {
        QuestionBean questionBean = (QuestionBean) questionList.get(position);
        holder.tvInterlocutionName.setText(questionBean.getQuestion());
        holder.tvAnswerCount.setText(questionBean.getReply_count() + "个回答");

        holder.rlRoot.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });
    }

    //活动回答的item设置
    private void bindActivityItemHolderView(ItemActivityHolder holder, int position) {
        // position is already the questionList index, because onBindViewHolder removed the header
        // offset.
        QuestionBean questionBean = (QuestionBean) questionList.get(position);
        // Activity rows reuse the shared item layout but hide avatar, name and favorite, and put
        // the question's rule into the reply text with up to 50 lines.
        holder.sd_user.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.llFavoriteBtn.setVisibility(View.GONE);
        holder.tv_reply.setText(questionBean.getRule());
        holder.tv_reply.setMaxLines(50);
        holder.tvInterlocutionName.setText(questionBean.getQuestion());
        holder.tvAnswerCount.setText(questionBean.getReply_count() + "个回答");

        // reply_count arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; the divider and bottom bar show only when the count is above 0.
        if (Integer.valueOf(questionBean.getReply_count()) > 0) {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.GONE);
        }

        // The root and the bottom bar both send the same index tag, so the listener tells the two
        // taps apart by the view it receives.
        holder.rlRoot.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });

        holder.rl_bottom.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });

    }

    //基础回答的item设置
    private void bindBaseItemHolderView(ItemBaseHolder holder, int position) {
        // position is already the baseQuestionList index after the header offset was removed.
        PostBean questionBean = (PostBean) baseQuestionList.get(position);
        holder.tvInterlocutionName.setText(questionBean.getDetails().getQuestion());
        holder.tvAnswerCount.setText(questionBean.getComment_count() + "个回答");

        // The comment count is parsed as an integer just as in activity rows; divider and bottom
        // bar appear only when it is above 0.
        if (Integer.valueOf(questionBean.getComment_count()) > 0) {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.GONE);
        }

        //如果是主播发送的  显示是主播，否则显示粉丝信息
        if (questionBean.getHost_flag().equals("1")) {
            holder.anchorIcon.setVisibility(View.VISIBLE);
            AppUtil.showResizeImg(Uri.parse(questionBean.getLast_comment().getHost_avatar()),holder.sd_user,AppUtil.dip2px(context,20),AppUtil.dip2px(context,20));
            holder.tv_name.setText(questionBean.getLast_comment().getName());
        } else {
            holder.anchorIcon.setVisibility(View.GONE);
            AppUtil.showResizeImg(Uri.parse(questionBean.getLast_comment().getHead_img()),holder.sd_user,AppUtil.dip2px(context,20),AppUtil.dip2px(context,20));
            holder.tv_name.setText(questionBean.getLast_comment().getUser_name());
        }

        holder.tv_reply.setText(questionBean.getLast_comment().getContent());
        holder.tvFavoriteCount.setText(questionBean.getFavorite_count());
        // Only the exact string "1" marks the favorite button selected; any other value clears it.
        if (questionBean.getIs_favorite().equals("1")) {
            holder.llFavoriteBtn.setSelected(true);
        } else {
            holder.llFavoriteBtn.setSelected(false);
        }

        // Root and favorite taps both carry the baseQuestionList index as the plain tag.
        holder.rlRoot.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });
        holder.llFavoriteBtn.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });
    }

    private void bindItemMeHolderView(ItemMeHolder holder, int position) {

        // position is the replyList index: the raw adapter position in type 3, position minus 1 in
        // type 2.
        ReplyBean replyBean = (ReplyBean) replyList.get(position);

        if (replyBean.getHost_flag().equals("1")) {
            holder.anchorIcon.setVisibility(View.VISIBLE);
            AppUtil.showResizeImg(Uri.parse(replyBean.getHost_avatar()), holder.sd_user, AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20));
            holder.tvName.setText(replyBean.getHost_name());
        } else {
            holder.anchorIcon.setVisibility(View.GONE);
            // The non-host avatar is loaded straight into the view, without the 20dp resize used
            // in the host branch.
            holder.sd_user.setImageURI(Uri.parse(replyBean.getHead_img()));
            holder.tvName.setText(replyBean.getUser_name());
        }

        holder.tvTime.setText(replyBean.getCreate_time());
        holder.tvQuestion.setText(context.getResources().getString(R.string.question, replyBean.getQuestion()));
        holder.tvAnswer.setText(context.getResources().getString(R.string.answer, replyBean.getReply()));
        holder.tvFootFavoriteCount.setText(replyBean.getFavorite_count());
        holder.ivReportBtn.setVisibility(View.GONE);
        // In type 3 every reply row shows the host summary body from hostQuestionInfoBean; in type
        // 2 that body is hidden.
        if (type == TYPE_INTERLOCUTION_ITEM_MY) {
            holder.item_body.setVisibility(View.VISIBLE);
            holder.img.setImageURI(Uri.parse(hostQuestionInfoBean.getHead_img()));
            holder.text.setText(hostQuestionInfoBean.getName());
            holder.text2.setText(context.getResources().getString(R.string.fans_and_answer_count,
                    hostQuestionInfoBean.getUser_count(), hostQuestionInfoBean.getAnswer_count()));
        } else {
            holder.item_body.setVisibility(View.GONE);
        }

        // Only "0" clears the favorite selection; any other value, including an empty string,
        // selects it.
        if (replyBean.getIf_favorite().equals("0")) {
            holder.llFavoriteBtn.setSelected(false);
        } else {
            holder.llFavoriteBtn.setSelected(true);
        }
        holder.llFavoriteBtn.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(position);
                listerner.OnBtnClick(view);
            }
        });
        // The share button uses keyed tags rather than the plain tag: tag_first holds the
        // replyList index and tag_second is "reply_detail" in type 3 or "my_replys" otherwise, so
        // the listener must read those ids for this button.
        holder.llFootShareBtn.setOnClickListener((view) -> {
            if (null != listerner) {
                view.setTag(R.id.tag_first, position);
                if (type == TYPE_INTERLOCUTION_ITEM_MY) {
                    view.setTag(R.id.tag_second, "reply_detail");
                } else {
                    view.setTag(R.id.tag_second, "my_replys");
                }
                listerner.OnBtnClick(view);
            }
        });

    }

    /**
     * Row counts per mode: type 3 is replyList size, type 5 is questionList size plus the header,
     * type 4 is baseQuestionList size plus the header, type 2 is replyList size plus the header;
     * for example, 4 base posts in type 4 give 5 rows.
     */
    @Override
    public int getItemCount() {
        if (type == TYPE_INTERLOCUTION_ITEM_MY) {
            return replyList.size();
        } else if (type == TYPE_INTERLOCUTION_ITEM_BASE) {
            return questionList.size() + 1;
        } else if (type == TYPE_INTERLOCUTION_ITEM_ACTIVITY) {
            return baseQuestionList.size() + 1;
        } else if (type == TYPE_INTERLOCUTION_ITEM_All) {
            return replyList.size() + 1;
        }

        // Code in this class sets type only to 2, 3, 4 or 5, so this zero is not reached from
        // here.
        return 0;
    }

    /**
     * Holds the header views: host avatar, name and platform line, the two count lines, the tab
     * bar and the empty-state block.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        View rlHeaderView, llNoData;
        SimpleDraweeView sd_user;
        TextView tvAnchorName, tvAnchorInfo, tvInterlocutionInfo, tvInterlocutionInfo2, tvNoDatas;
        CommonTabLayout commonTabLayout;

        public HeadHolder(View itemView) {
            super(itemView);
            sd_user = itemView.findViewById(R.id.sd_user);
            tvAnchorName = itemView.findViewById(R.id.tvAnchorName);
            tvAnchorInfo = itemView.findViewById(R.id.tvAnchorInfo);
            tvInterlocutionInfo = itemView.findViewById(R.id.tvInterlocutionInfo);
            tvInterlocutionInfo2 = itemView.findViewById(R.id.tvInterlocutionInfo2);
            commonTabLayout = itemView.findViewById(R.id.commonTabLayout);
            rlHeaderView = itemView.findViewById(R.id.rlHeaderView);
            llNoData = itemView.findViewById(R.id.llNoData);
            tvNoDatas = itemView.findViewById(R.id.tvNoDatas);
        }
    }

    //活动提问的子项的ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        View rlRoot;
        TextView tvInterlocutionName, tvAnswerCount;

        public ItemHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlAllRoot);
            tvInterlocutionName = itemView.findViewById(R.id.tvInterlocutionName);
            tvAnswerCount = itemView.findViewById(R.id.tvAnswerCount);
        }
    }

    //活动提问的子项的ViewHolder
    class ItemActivityHolder extends RecyclerView.ViewHolder {
        View rlRoot, llFavoriteBtn, rl_bottom, view_line;
        TextView tvInterlocutionName, tvAnswerCount, tvFavoriteCount, tv_name, tv_reply;
        SimpleDraweeView sd_user;

        public ItemActivityHolder(View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.rlAllRoot);
            tvInterlocutionName = itemView.findViewById(R.id.tvInterlocutionName);
            tvAnswerCount = itemView.findViewById(R.id.tvAnswerCount);
            sd_user = itemView.findViewById(R.id.sd_user);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            llFavoriteBtn = itemView.findViewById(R.id.llFavoriteBtn);
            tvFavoriteCount = itemView.findViewById(R.id.tvFavoriteCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
        }
    }

    //基础提问的子项的ViewHolder
    class ItemBaseHolder extends RecyclerView.ViewHolder {
        View rlRoot, llFavoriteBtn, rl_bottom, view_line, anchorIcon;
        TextView tvInterlocutionName, tvAnswerCount, tvFavoriteCount, tv_name, tv_reply;
        SimpleDraweeView sd_user;


        public ItemBaseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlAllRoot);
            tvInterlocutionName = itemView.findViewById(R.id.tvInterlocutionName);
            tvAnswerCount = itemView.findViewById(R.id.tvAnswerCount);
            sd_user = itemView.findViewById(R.id.sd_user);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            llFavoriteBtn = itemView.findViewById(R.id.llFavoriteBtn);
            tvFavoriteCount = itemView.findViewById(R.id.tvFavoriteCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            anchorIcon=itemView.findViewById(R.id.anchorIcon);
        }
    }

    //用户回答的子项的ViewHolder
    class ItemMeHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one reply row; the favorite button is found inside item_foot under the
         * llFootFavoriteBtn id, not under llFavoriteBtn.
         */
        View rlMeRoot, llFavoriteBtn, ivReportBtn, item_body, item_foot, llFootShareBtn, anchorIcon;
        SimpleDraweeView img, sd_user;
        TextView tvQuestion, tvAnswer, tvName, tvTime, tvFootFavoriteCount, text, text2;

        public ItemMeHolder(View itemView) {
            super(itemView);
            rlMeRoot = itemView.findViewById(R.id.rlMeRoot);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            sd_user = itemView.findViewById(R.id.sd_user);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivReportBtn = itemView.findViewById(R.id.ivReportBtn);
            item_body = itemView.findViewById(R.id.item_body);
            tvFootFavoriteCount = itemView.findViewById(R.id.tvFootFavoriteCount);
            item_foot = itemView.findViewById(R.id.item_foot);
            llFavoriteBtn = item_foot.findViewById(R.id.llFootFavoriteBtn);
            text = itemView.findViewById(R.id.text);
            text2 = itemView.findViewById(R.id.text2);
            img = itemView.findViewById(R.id.img);
            llFootShareBtn = itemView.findViewById(R.id.llFootShareBtn);
            anchorIcon=itemView.findViewById(R.id.anchorIcon);
        }
    }
}
