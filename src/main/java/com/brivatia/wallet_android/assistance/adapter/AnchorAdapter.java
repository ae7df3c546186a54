/*
 * Feeds a vertical list whose first row is an anchor header, whose second row is a monthly
 * fan-power ranking title, and whose remaining rows each show one PowerRankBean, so adapter
 * positions are list indexes plus two. The anchor and interaction beans are set from outside and
 * shared with a nested AssistTaskAdapter. When a task row is bound, it shows a four-step
 * AnchorPowerLevelAdapter lit by the count of finished tasks and forwards button clicks to the
 * listener set through setOnBtnClickLisenter.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.model.InteractionDetailBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.OnBtnClickListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filled once in the constructor with two tab titles, the assistance tab and then the
     * interaction tab, read from string resources.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();// tabs数据

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * values only need to differ from one another.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_ASSISTANCE_TASK = 2;
    private final int TYPE_ASSISTANCE_POWER_RANK = 3;
    private final int TYPE_ASSISTANCE_POWER_RANK_HEAD = 6;

    /**
     * Kept as the caller's list, not a copy, so its size drives getItemCount and later changes to
     * it show once the adapter is notified.
     */
    private List<PowerRankBean> powerRankList;
    /**
     * Starts as an empty bean so the null checks in binding pass before any data arrives; it is
     * replaced through setAnchorInfoBean.
     */
    private AnchorInfoBean anchorInfoBean;
    private InteractionBean interactionBean;
    private List<InteractionDetailBean> interactionList;
    /**
     * Created once and reused across task-row binds, so its lit count is overwritten on every bind
     * rather than rebuilt.
     */
    private AnchorPowerLevelAdapter powerLevelAdapter;
    /**
     * Set to horizontal in the constructor so the power-level icons lie in a single row.
     */
    private LinearLayoutManager horizontalLayoutManager;
    private AssistTaskAdapter assistTaskAdapter;

    private String host_id;// 主播主键ID

    private OnBtnClickListener onBtnClickListener;//btn按钮点击事件

    public AnchorAdapter(Context context, List<PowerRankBean> powerRankList) {
        this.context = context;
        this.powerRankList = powerRankList;
        this.anchorInfoBean = new AnchorInfoBean();
        this.interactionList = new ArrayList<>();
        powerLevelAdapter = new AnchorPowerLevelAdapter(context);
        horizontalLayoutManager = new LinearLayoutManager(context);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置横向

        assistTaskAdapter = new AssistTaskAdapter(context);

        initTabs();
    }

    private void initTabs() {
        mTabEntities.add(new TabEntity(context.getResources().getString(R.string.assistance_anchor)));
        mTabEntities.add(new TabEntity(context.getResources().getString(R.string.anchor_interaction)));
    }

    /**
     * Also hands the same bean to the nested task adapter so both read one source; with a null
     * bean the header and task binders skip their data.
     */
    public void setAnchorInfoBean(AnchorInfoBean anchorInfoBean) {
        this.anchorInfoBean = anchorInfoBean;
        assistTaskAdapter.setAnchorInfoBean(this.anchorInfoBean);
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    /**
     * Passed straight through to the nested task adapter; this class does not read it anywhere
     * else.
     */
    public void setInteractionBean(InteractionBean interactionBean) {
        this.interactionBean = interactionBean;
        assistTaskAdapter.setInteractionBean(this.interactionBean);
    }

    /**
     * Inflates one layout per view-type code; an unknown code falls through and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assist_anchor, parent, false);
            return new AnchorHolder(view);
        } else if (viewType == TYPE_ASSISTANCE_TASK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assistance_task, parent, false);
            return new TaskHolder(view);
        } else if (viewType == TYPE_ASSISTANCE_POWER_RANK_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assistance_power_rank_head, parent, false);
            return new PowerRankHeadHolder(view);
        } else if (viewType == TYPE_ASSISTANCE_POWER_RANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_power_rank, parent, false);
            return new PowerRankHolder(view);
        }

        return null;
    }

    /**
     * Dispatches on holder class rather than view type; ranking rows subtract the two fixed rows,
     * so adapter position 2 binds powerRankList index 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnchorHolder) {
            bindAnchorHolderView((AnchorHolder) holder);
        } else if (holder instanceof TaskHolder) {
            bindTaskHolderView((TaskHolder) holder);
        } else if (holder instanceof PowerRankHeadHolder) {
            bindPowerRankHeadHolderView((PowerRankHeadHolder) holder);
        } else if (holder instanceof PowerRankHolder) {
            bindPowerRankHolderView((PowerRankHolder) holder, position - 2);
        }
    }

    private void bindAnchorHolderView(AnchorHolder holder) {
        if (anchorInfoBean == null) {
            return;
        }

    }

    /**
     * The lit count is recomputed on each bind. Each nested list gets its adapter on the first
     * bind and only a refresh afterwards, because a recycled holder already has the adapter
     * attached.
     */
    private void bindTaskHolderView(TaskHolder holder) {
        if (anchorInfoBean != null) {
            powerLevelAdapter.setLightCount(getFinishedAssistanceTaskCount());

            holder.powerRecyclerView.setLayoutManager(horizontalLayoutManager);
            if (holder.powerRecyclerView.getAdapter() == null) {
                holder.powerRecyclerView.setAdapter(powerLevelAdapter);
            } else {
                powerLevelAdapter.notifyDataSetChanged();
            }

            holder.assistRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (holder.assistRecyclerView.getAdapter() == null) {
                holder.assistRecyclerView.setAdapter(assistTaskAdapter);
            } else {
                assistTaskAdapter.notifyDataSetChanged();
            }
            // Re-registered on every bind; only clicks on the view with id llBtn reach the outer
            // listener, and nothing happens if that listener is unset.
            assistTaskAdapter.setOnBtnClickListener(view -> {
                if (view.getId() == R.id.llBtn) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.OnBtnClick(view);
                    }
                }
            });
        }

        // Set even when there is no anchor data; the context must be an Activity, or the cast
        // throws when the rule view is tapped.
        holder.llAssistRule.setOnClickListener(view -> {
            DialogUtils.showAssistanceRuleDialog((Activity) context, context.getResources().getString(R.string.assist_main_rule));
        });

    }

    public void setOnBtnClickLisenter(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    private void bindPowerRankHeadHolderView(PowerRankHeadHolder holder) {
        // The title string takes the current month from DateUtils as its format argument.
        holder.tvPowerRank.setText(context.getResources().getString(R.string.fans_power_rank, DateUtils.getNowMonth()));
    }

    /**
     * The position here is already a list index, from 0 to size minus one.
     */
    private void bindPowerRankHolderView(PowerRankHolder holder, int position) {
        PowerRankBean powerRankBean = powerRankList.get(position);
        holder.llAssist.setVisibility(View.GONE);

        holder.tvPlatform.setVisibility(View.GONE);

        // The last row gets 85dp of bottom padding, and every other row is reset to zero because a
        // recycled holder may still carry that padding.
        if (position == powerRankList.size() - 1) {
            holder.rlRoot.setPadding(0, 0, 0, AppUtil.dip2px(context, 85));
        } else {
            holder.rlRoot.setPadding(0, 0, 0, 0);
        }

        // Indexes 0 to 2 show medal icons with empty rank text; from index 3 on, the icon is
        // hidden and the text shows the one-based rank, so index 3 shows 4.
        if (position == 0) {// 第一
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_1));
            holder.tvRank.setText("");
        } else if (position == 1) {//第二
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_2));
            holder.tvRank.setText("");
        } else if (position == 2) {//第三
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_3));
            holder.tvRank.setText("");
        } else {
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setText(String.valueOf((position + 1)));
        }

        // Null or empty values become empty strings, so neither the avatar parse nor the text
        // views receive null.
        String img = TextUtils.isEmpty(powerRankBean.getAvatar_url()) ? "" : powerRankBean.getAvatar_url();
        AppUtil.showResizeImg(Uri.parse(img), holder.sd_user, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
        holder.tvName.setText(TextUtils.isEmpty(powerRankBean.getName()) ? "" : powerRankBean.getName());
        holder.tvAssistValue.setText(TextUtils.isEmpty(powerRankBean.getHelp_count()) ? "" : powerRankBean.getHelp_count());
    }

    /**
     * Counts tasks whose status is any string other than "0"; statuses "0", "1" and "2" give 2,
     * and a null task list gives 0. It expects anchorInfoBean to be non-null, which its caller
     * checks first.
     */
    private int getFinishedAssistanceTaskCount() {
        int count = 0;
        if (anchorInfoBean.getTask_info() == null) {
            return count;
        }
        for (AssistanceTaskBean assistanceTaskBean : anchorInfoBean.getTask_info()) {
            if (!assistanceTaskBean.getStatus().equals("0")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Looks up the header row's views by id from the item_assist_anchor layout.
     */
    class AnchorHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_user;
        TextView tvAnchorName;
        TextView tvAnchorInfo;
        TextView tvRank;
        TextView tvAssistanceCount;
        TextView tvRank2;
        View rlHeaderView;//HeaderView整体
        View rlAnchorInfoView;//HeaderView上部分整体
        View llRankLayout;//HeaderView下部分整体
        View llAnchorInfo;//显示当前登录用户的协助值



        // 协助任务部分
        View llCFrightLayout;//CF使命，left and right

        TextView tvAssistanceValue, tvAssistanceValue2;//主播累计协助值， 我的主播协助值
        TextView tvAssistanceCount2;//当前投资总额

        public AnchorHolder(View itemView) {
            super(itemView);

            sd_user = (SimpleDraweeView) itemView.findViewById(R.id.sd_user);
            tvAnchorName = (TextView) itemView.findViewById(R.id.tvAnchorName);
            tvAnchorInfo = (TextView) itemView.findViewById(R.id.tvAnchorInfo);
            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            tvAssistanceCount = (TextView) itemView.findViewById(R.id.tvAssistanceCount);

            llAnchorInfo = itemView.findViewById(R.id.llAnchorInfo);
            tvRank2 = (TextView) itemView.findViewById(R.id.tvRank2);
            rlHeaderView = itemView.findViewById(R.id.rlHeaderView);
            llRankLayout = itemView.findViewById(R.id.llRankLayout);
        }
    }

    /**
     * Holds the task row's two nested lists and the entry that opens the rule dialog.
     */
    class TaskHolder extends RecyclerView.ViewHolder {
        RecyclerView powerRecyclerView;
        RecyclerView assistRecyclerView;
        View llAssistRule;//点击查看协助规则

        public TaskHolder(View itemView) {
            super(itemView);
            powerRecyclerView = (RecyclerView) itemView.findViewById(R.id.powerRecyclerView);
            assistRecyclerView = (RecyclerView) itemView.findViewById(R.id.assistRecyclerView);
            llAssistRule = itemView.findViewById(R.id.llAssistRule);
        }
    }

    class PowerRankHeadHolder extends RecyclerView.ViewHolder {

        TextView tvPowerRank;

        public PowerRankHeadHolder(View view) {
            super(view);
            tvPowerRank = (TextView) view.findViewById(R.id.tvPowerRank);
        }
    }

    class PowerRankHolder extends RecyclerView.ViewHolder {
        View tvAssist;
        TextView tvRank;
        ImageView ivRank;
        SimpleDraweeView sd_user;
        TextView tvName;
        TextView tvPlatform;
        TextView tvAssistValue;
        View rlRoot;
        View llAssist;

        public PowerRankHolder(View view) {
            super(view);
            tvAssist = view.findViewById(R.id.tvAssist);
            tvRank = (TextView) view.findViewById(R.id.tvRank);
            ivRank = (ImageView) view.findViewById(R.id.ivRank);
            sd_user = (SimpleDraweeView) view.findViewById(R.id.sd_user);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPlatform = (TextView) view.findViewById(R.id.tvPlatform);
            tvAssistValue = (TextView) view.findViewById(R.id.tvAssistValue);
            rlRoot = view.findViewById(R.id.rlRoot);
            llAssist = view.findViewById(R.id.llAssist);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the header and the ranking title, come before the ranking entries, so an
        // empty list still yields 2 rows.
        return powerRankList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed rows; every later position is a ranking entry.
        if (position == 0) {// 展示主播信息
            return TYPE_HEAD;
        } else if (position == 1) {// 展示助力榜标题
            return TYPE_ASSISTANCE_POWER_RANK_HEAD;
        } else {
            return TYPE_ASSISTANCE_POWER_RANK;
        }
    }

}
