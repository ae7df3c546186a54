/*
 * Feeds a RecyclerView with two fixed rows followed by one row per interaction detail. Position 0
 * shows the anchor's avatar, name and platform line; position 1 shows the notice board, a pager of
 * vote cards and a platform-verification prompt; every later position shows one day's interaction
 * figures. The setters only store what they are given; the views pick it up on the next bind, and
 * the fragment manager must be set before the second row binds with votes, since the vote pager
 * adapter is built from it.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.AnchorCardPagerAdapter;
import com.brivatia.wallet_android.assistance.fragment.VoteViewPagerFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.model.InteractionDetailBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.VoteViewPagerBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.ViewPagerPointsUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorInteractionAdapter extends RecyclerView.Adapter {
    /**
     * View type ids. getItemViewType returns these three values, and onCreateViewHolder treats
     * anything that is not 1 or 2 as a detail row.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_INTERACTION_RANK_HEAD = 2;
    private final int TYPE_INTERACTION_RANK = 3;
    private Context context;
    private OnBtnClickListener onBtnClickListener;
    private AnchorInfoBean anchorInfoBean;
    private InteractionBean interactionBean;
    /**
     * Reused across binds: it is cleared and refilled each time the second row binds, and a new
     * pager adapter is built around it.
     */
    private List<BaseFragment> voteFragmentList;
    private AnchorCardPagerAdapter votePagerAdapter;
    private AnchorCardPagerAdapter redpacketPagerAdapter;
    private ViewPagerPointsUtils votePointsUtils;
    private List<BaseFragment> redpacketFragmentList;
    private FragmentManager fm;
    private String host_id;

    /**
     * Starts with fresh beans so the fields are not null before the setters are called.
     */
    public AnchorInteractionAdapter(Context context) {
        this.context = context;
        anchorInfoBean = new AnchorInfoBean();
        interactionBean = new InteractionBean();
        voteFragmentList = new ArrayList<BaseFragment>();
    }

    /**
     * Used to build the vote pager adapter, so it has to be set before the second row binds with a
     * non-empty vote list.
     */
    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * Passed to the vote history screen. The click handler reads the field when it runs, so a
     * later call to this setter is still picked up.
     */
    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    /**
     * Only swaps the reference; the list redraws nothing until the caller notifies it.
     */
    public void setAnchorInfoBean(AnchorInfoBean anchorInfoBean) {
        this.anchorInfoBean = anchorInfoBean;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        this.interactionBean = interactionBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction_head, parent, false);
            return new HeadHolder(view);
        } else if (viewType == TYPE_INTERACTION_RANK_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction_rank_head, parent, false);
            return new InteractionHeadHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction, parent, false);
            return new InteractionHolder(view);
        }
    }

    /**
     * Dispatches on the holder class. Detail rows are offset by the two fixed rows: for example,
     * adapter position 2 binds detail 0 and position 5 binds detail 3.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InteractionHolder) {
            bindInteractionHolderView((InteractionHolder) holder, position - 2);
        } else if (holder instanceof InteractionHeadHolder) {
            bindInteractionHeadHolderView((InteractionHeadHolder) holder);
        } else if (holder instanceof HeadHolder) {
            bindHeadHolderView((HeadHolder) holder);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per detail, so three details give five rows and an empty detail
        // list still gives two.
        return interactionBean.getDetail().size() + 2;
    }

    /**
     * When anchorInfoBean is null the head views are not touched, so they keep whatever they
     * showed last.
     */
    private void bindHeadHolderView(HeadHolder holder) {
        if (anchorInfoBean != null) {
            holder.sd_user.setImageURI(TextUtils.isEmpty(anchorInfoBean.getAvatar_url()) ? "" : anchorInfoBean.getAvatar_url());
            holder.tvAnchorName.setText(TextUtils.isEmpty(anchorInfoBean.getName()) ? "" : anchorInfoBean.getName());
            // The ternary covers the whole concatenation, so an empty platform name blanks the
            // entire line. Otherwise empty parts drop out but the separators stay: platform "A",
            // empty room and category "B" give "A | ID： | B".
            holder.tvAnchorInfo.setText(TextUtils.isEmpty(anchorInfoBean.getPlatform_name()) ? "" : anchorInfoBean.getPlatform_name() + " | ID：" +
                    (TextUtils.isEmpty(anchorInfoBean.getRoom_num()) ? "" : anchorInfoBean.getRoom_num()) +
                    " | " + (TextUtils.isEmpty(anchorInfoBean.getCategory()) ? "" : anchorInfoBean.getCategory()));
        }
    }

    //布告栏 投票 红包
    private void bindInteractionHeadHolderView(InteractionHeadHolder holder) {
        // The board appears only when notice info exists and its display status is "1". Its time
        // is the last update time, falling back to the creation time when that is empty.
        if (anchorInfoBean.getNoticeInfo() != null) {
            if (anchorInfoBean.getNoticeInfo().getDisplay_status().equals("1")) {
                holder.rlBoardRoot.setVisibility(View.VISIBLE);
                holder.tvBulletinBoard.setText(anchorInfoBean.getNoticeInfo().getContent());
                holder.tvBoardTime.setText(TextUtils.isEmpty(anchorInfoBean.getNoticeInfo().getLast_update_time()) ? anchorInfoBean.getNoticeInfo().getCreate_time() : anchorInfoBean.getNoticeInfo().getLast_update_time());
            } else {
                holder.rlBoardRoot.setVisibility(View.GONE);
            }
        } else {
            holder.rlBoardRoot.setVisibility(View.GONE);
        }
        //投票
        if (anchorInfoBean.getVoteList().size() > 0) {
            holder.rlVoteRoot.setVisibility(View.VISIBLE);
            holder.tvVoteHistory.setOnClickListener(v -> UIHelper.showVoteHistoryActivity(context, host_id, "", true));
            voteFragmentList.clear();
            for (VoteViewPagerBean voteBean : anchorInfoBean.getVoteList()) {
                VoteViewPagerFragment fragment = new VoteViewPagerFragment();
                fragment.setDatas(voteBean);
                voteFragmentList.add(fragment);
            }
            votePointsUtils = new ViewPagerPointsUtils(context, holder.llVotePoints, anchorInfoBean.getVoteList().size());
            votePagerAdapter = new AnchorCardPagerAdapter(fm, voteFragmentList);
            holder.viewPager.setAdapter(votePagerAdapter);
            // Old listeners are removed first, so binding this row again does not stack one page
            // listener per bind on the same pager.
            holder.viewPager.clearOnPageChangeListeners();
            holder.viewPager.addOnPageChangeListener(votePointsUtils.getListener());
        } else {
            holder.rlVoteRoot.setVisibility(View.GONE);
        }

        // The red packet block is hidden on every bind.
        holder.rlRedpacketRoot.setVisibility(View.GONE);

        // When the platform is authorised, the user's own interaction layout is shown. Otherwise
        // that layout is hidden, and the verify prompt appears only if isPlat_status is true.
        if(interactionBean != null){
            if (interactionBean.isAuth_plat()) {
                holder.noVerifyLayout.setVisibility(View.GONE);
                holder.llMyInteractionLayout.setVisibility(View.VISIBLE);
            }else{
                holder.llMyInteractionLayout.setVisibility(View.GONE);
                if(interactionBean.isPlat_status()){
                    holder.noVerifyLayout.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(context.getResources().getString(R.string.verify_text));
                    holder.tvAssist.setText(context.getResources().getString(R.string.to_verify_text));
                    holder.llAssist.setSelected(true);
                    // The click handler reads the current anchor and interaction beans when it
                    // runs. A logged-in user goes to the verify screen with a bean built from the
                    // platform id and name and the special-auth data; anyone else goes to the
                    // login screen.
                    holder.llAssist.setOnClickListener(v -> {
                        if(WalletApp.getInstance().isLogin()){
                            UserVerifyPlatBean bean = new UserVerifyPlatBean();
                            bean.setId(anchorInfoBean.getPlatform_id());
                            bean.setPlatform_name(anchorInfoBean.getPlatform_name());
                            bean.setSpecial_auth(interactionBean.isSpecial_auth());
                            bean.setAuth_pic(interactionBean.getAuth_pic());
                            UIHelper.showNewVerifyPlatformActivity2(context,bean);
                        }else{
                            UIHelper.showLoginActivity(context);
                        }
                    });
                }else{
                    holder.noVerifyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Here position is the detail index, already reduced by two in onBindViewHolder. The date
     * string needs at least ten characters: the first ten are treated as the day, and when that
     * day is neither today nor yesterday, characters 5 to 9 are shown instead.
     */
    private void bindInteractionHolderView(InteractionHolder holder, int position) {
        InteractionDetailBean detailBean = interactionBean.getDetail().get(position);
        String date;
        if (DateUtils.isToday(detailBean.getDate().substring(0, 10))) {
            date = context.getResources().getString(R.string.today);
        } else if (DateUtils.isYesterday(detailBean.getDate().substring(0, 10))) {
            date = context.getResources().getString(R.string.yesterday);
        } else {
            date = detailBean.getDate().substring(5, 10);
        }
        // A row is recognised as today by comparing against the same resource string used above,
        // and then both the date and the silver-coin column take the highlight colour.
        if (date.equals(context.getResources().getString(R.string.today))) {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
            holder.tvDate.setText(date);
            holder.tvFanx.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
        } else {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_423a57));
            holder.tvDate.setText(date);
            holder.tvFanx.setTextColor(context.getResources().getColor(R.color.color_423a57));
        }
        holder.tvDanmu.setText(detailBean.getMsgCount());
        holder.tvGift.setText(detailBean.getGiftPirce());
        holder.tvFanx.setText(detailBean.getXhl_silver_coin());
        // Opens the message detail screen for that row's day (the ten-character prefix) together
        // with its platform, room and sender ids, all read from the detail bean when the row is
        // tapped.
        holder.rlRoot.setOnClickListener(v -> UIHelper.showMyDanmuActivity(context, detailBean.getDate().substring(0, 10),
                detailBean.getPlatform_id(), detailBean.getRoom_id(), detailBean.getFrom_id()));
    }


    /**
     * The first two positions are the fixed rows; every position from 2 upward is a detail row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_INTERACTION_RANK_HEAD;
        } else {
            return TYPE_INTERACTION_RANK;
        }
    }

    /**
     * View lookups happen once per holder, so rebinding only sets values on the saved references.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_user;
        TextView tvAnchorName, tvAnchorInfo;
        View rlHeaderView;

        public HeadHolder(View itemView) {
            super(itemView);
            sd_user = itemView.findViewById(R.id.sd_user);
            tvAnchorName = itemView.findViewById(R.id.tvAnchorName);
            tvAnchorInfo = itemView.findViewById(R.id.tvAnchorInfo);
            rlHeaderView = itemView.findViewById(R.id.rlHeaderView);
        }
    }

    /**
     * Holds all three optional sections of the second row, and each bind shows or hides them one
     * by one.
     */
    public class InteractionHeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvAssist;
        View llAssist;
        TextView tvBoardTime, tvBulletinBoard, tvVoteHistory;
        ViewPager viewPager, viewPager2;
        LinearLayout llVotePoints, llVotePoints2;
        View rlBoardRoot, rlVoteRoot, rlRedpacketRoot,noVerifyLayout,llMyInteractionLayout;

        public InteractionHeadHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAssist = itemView.findViewById(R.id.tvAssist);
            llAssist = itemView.findViewById(R.id.llAssist);
            noVerifyLayout = itemView.findViewById(R.id.noVerifyLayout);
            llMyInteractionLayout = itemView.findViewById(R.id.llMyInteractionLayout);
            rlBoardRoot = itemView.findViewById(R.id.rlBoardRoot);
            tvVoteHistory = itemView.findViewById(R.id.tvVoteHistory);
            viewPager = itemView.findViewById(R.id.viewPager);
            viewPager2 = itemView.findViewById(R.id.viewPager2);
            llVotePoints = itemView.findViewById(R.id.llVotePoints);
            llVotePoints2 = itemView.findViewById(R.id.llVotePoints2);
            rlRedpacketRoot = itemView.findViewById(R.id.rlRedpacketRoot);
            tvBulletinBoard = itemView.findViewById(R.id.tvBulletinBoard);
            tvBoardTime = itemView.findViewById(R.id.tvBoardTime);
            rlVoteRoot = itemView.findViewById(R.id.rlVoteRoot);
        }
    }

    /**
     * One day's row: the date, message count, gift value and silver-coin value, plus the tappable
     * root.
     */
    class InteractionHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvDanmu, tvGift,tvFanx;
        View rlRoot;

        public InteractionHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDanmu = itemView.findViewById(R.id.tvDanmu);
            tvGift = itemView.findViewById(R.id.tvGift);
            tvFanx = itemView.findViewById(R.id.tvFanx);
            rlRoot = itemView.findViewById(R.id.rlRoot);
        }
    }
}
