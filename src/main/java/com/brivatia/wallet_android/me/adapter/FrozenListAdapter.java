/*
 * Builds a fixed four-row frozen-balance list from one FrozenList. Positions 0, 1 and 2 show the
 * plat, invite and faq categories, and position 3 is a tip row that opens a help page. Each
 * category row has its own nested RecyclerView that expands and collapses on tap, but only when
 * that category's sum is above zero. The nested FrozenAdapter for a category is created on first
 * expansion and stored on the FrozenList bean, so later expansions reuse it. setFrozenListBean
 * must be called before binding, since every category row reads from that bean.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.FrozenList;
import com.brivatia.wallet_android.utils.UIHelper;

/**
 * Function: 冻结上拉列表adapter
 */
public class FrozenListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stays null until setFrozenListBean is called.
     */
    private FrozenList frozenListBean;

    public FrozenListAdapter(Context context) {
        this.context = context;
    }

    public void setFrozenListBean(FrozenList bean) {
        this.frozenListBean = bean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is the tip row and anything else is a category row; getItemViewType gives 0
        // only for position 3.
        if (i == 0) {
            return new FrozenTipHolder(LayoutInflater.from(context).inflate(R.layout.item_frozen_list_tip, viewGroup, false));
        } else {
            return new FrozenListHolder(LayoutInflater.from(context).inflate(R.layout.item_frozen_list, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof FrozenListHolder) {
            onFrozenListDataBind((FrozenListHolder) viewHolder, i);
        } else if (viewHolder instanceof FrozenTipHolder) {
            onFrozenTipHolderDataBind((FrozenTipHolder) viewHolder);
        }
    }

    private void onFrozenTipHolderDataBind(FrozenTipHolder holder) {
        // The tip row carries no data; its text only opens a web page through UIHelper.
        holder.tvTip.setOnClickListener(v -> {
            UIHelper.showWebViewActivity(context, "https://help.example/dlzc.html");
        });
    }

    private void onFrozenListDataBind(FrozenListHolder holder, int i) {
        // A fresh layout manager is set on every bind, including rebinds of recycled holders.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        String title;
        String count;
        Double countDZ;
        if (i == 0) {
            title = TextUtils.isEmpty(frozenListBean.getPlat().getComment()) ? "" : frozenListBean.getPlat().getComment();
            count = frozenListBean.getPlat().getSumcoin();
            // The sum is shown as the raw string but parsed with Double.valueOf to decide whether
            // the row can expand, so it must be numeric: "12.5" gives 12.5 and allows expansion,
            // while "0" does not.
            countDZ = Double.valueOf(frozenListBean.getPlat().getSumcoin());
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_identity));
            holder.divider.setVisibility(View.VISIBLE);
            holder.ivOpen.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            title = TextUtils.isEmpty(frozenListBean.getInvite().getComment()) ? "" : frozenListBean.getInvite().getComment();
            count = frozenListBean.getInvite().getSumcoin();
            countDZ = Double.valueOf(frozenListBean.getInvite().getSumcoin());
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_invite));
            holder.divider.setVisibility(View.VISIBLE);
            holder.ivOpen.setVisibility(View.VISIBLE);
        } else {
            title = TextUtils.isEmpty(frozenListBean.getFaq().getComment()) ? "" : frozenListBean.getFaq().getComment();
            count = frozenListBean.getFaq().getSumcoin();
            countDZ = Double.valueOf(frozenListBean.getFaq().getSumcoin());
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_faq));
            // Faq is the last category row, so its divider is hidden. Its arrow is INVISIBLE
            // rather than GONE, which keeps the arrow's space in the layout.
            holder.divider.setVisibility(View.GONE);
            holder.ivOpen.setVisibility(View.INVISIBLE);
        }

        holder.tvTitle.setText(title);
        holder.tvCount.setText(count);

        // The listener captures this bind's position and parsed sum, so each tap acts on the
        // category the row was bound to.
        holder.rlFrozenLayout.setOnClickListener(v -> {
            // Rows whose sum is zero or less ignore taps entirely.
            if (countDZ > 0) {//有冻结才能展开
                // Toggles the nested list by its current visibility; the arrow's selected state
                // follows the expanded state.
                if (holder.recyclerView.isShown()) { //展开收起
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.ivOpen.setSelected(false);
                } else {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.ivOpen.setSelected(true);
                    if (i == 0) {
                        // The first expansion creates the category adapter, stores it on the bean
                        // and attaches it. Later expansions attach the stored adapter to this holder
                        // if it is not already attached, and refresh it.
                        if (frozenListBean.getPlatAdapter() == null) {
                            frozenListBean.setPlatAdapter(new FrozenAdapter(context, frozenListBean.getPlat()));
                            holder.recyclerView.setAdapter(frozenListBean.getPlatAdapter());
                        } else {
                            if (holder.recyclerView.getAdapter() != frozenListBean.getPlatAdapter()) {
                                holder.recyclerView.setAdapter(frozenListBean.getPlatAdapter());
                            }
                            frozenListBean.getPlatAdapter().notifyDataSetChanged();
                        }
                    } else if (i == 1) {
                        if (frozenListBean.getInviteAdapter() == null) {
                            frozenListBean.setInviteAdapter(new FrozenAdapter(context, frozenListBean.getInvite()));
                            holder.recyclerView.setAdapter(frozenListBean.getInviteAdapter());
                        } else {
                            if (holder.recyclerView.getAdapter() != frozenListBean.getInviteAdapter()) {
                                holder.recyclerView.setAdapter(frozenListBean.getInviteAdapter());
                            }
                            frozenListBean.getInviteAdapter().notifyDataSetChanged();
                        }
                    } else {
                        if (frozenListBean.getFaqAdapter() == null) {
                            frozenListBean.setFaqAdapter(new FrozenAdapter(context, frozenListBean.getFaq()));
                            holder.recyclerView.setAdapter(frozenListBean.getFaqAdapter());
                        } else {
                            if (holder.recyclerView.getAdapter() != frozenListBean.getFaqAdapter()) {
                                holder.recyclerView.setAdapter(frozenListBean.getFaqAdapter());
                            }
                            frozenListBean.getFaqAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // Always four rows, three categories plus the tip, whatever the bean contains.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 maps to the tip type 0; positions 0 to 2 map to type 1.
        if (position == 3) {
            return 0;
        } else {
            return 1;
        }
    }

    class FrozenListHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvCount;
        View ivOpen;
        RecyclerView recyclerView;
        View rlFrozenLayout;

        public FrozenListHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCount = itemView.findViewById(R.id.tvCount);
            ivOpen = itemView.findViewById(R.id.ivOpen);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            rlFrozenLayout = itemView.findViewById(R.id.rlFrozenLayout);
        }
    }

    class FrozenTipHolder extends RecyclerView.ViewHolder {
        TextView tvTip;

        public FrozenTipHolder(@NonNull View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_tip);

        }
    }
}
