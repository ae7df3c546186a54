/*
 * Shows a list of PowerRankBean entries as rows, each with an avatar, a name and a help count,
 * using one inflated item_assistance_history view per row. The adapter keeps the caller's list by
 * reference, so getItemCount and binding read its current contents, and the caller must notify the
 * adapter after changing it. Tapping the row or its assist view opens the anchor screen for that
 * entry's host id.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

public class AssistanceHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, dp-to-pixel conversion and launching screens from the click handlers.
     */
    private Context context;
    private List<PowerRankBean> historyList;

    public AssistanceHistoryAdapter(Context context, List<PowerRankBean> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssistanceHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_assistance_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AssistanceHistoryHolder,
        // whatever the viewType.
        bindAssistanceHistoryHolderView((AssistanceHistoryHolder) holder, position);
    }

    private void bindAssistanceHistoryHolderView(AssistanceHistoryHolder holder, final int position) {

        final PowerRankBean bean = historyList.get(position);

        // A null or empty avatar becomes "" so Uri.parse gets a non-null argument. The image
        // target is 40dp square, converted to pixels for the current device.
        String img = TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url();
        Uri uri = Uri.parse(img);
        AppUtil.showResizeImg(uri, holder.sd_user, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));

        // Each bind writes both texts, so a recycled row never keeps the previous entry's name or
        // count.
        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.tvAssistanceCount.setText(TextUtils.isEmpty(bean.getHelp_count()) ? "" : bean.getHelp_count());

        // Both listeners capture the bean fetched for this position, so they are replaced on every
        // bind. The assist view and the whole row open the same screen.
        holder.tvAssist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showAnchorActivity(context, bean.getHost_id());
            }
        });

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAnchorActivity(context, bean.getHost_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does not repeat
     * findViewById.
     */
    class AssistanceHistoryHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sd_user;
        TextView tvName;
        TextView tvAssistanceCount;

        View tvAssist;
        View rlRoot;

        public AssistanceHistoryHolder(View view) {
            super(view);

            sd_user = (SimpleDraweeView) view.findViewById(R.id.sd_user);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAssistanceCount = (TextView) view.findViewById(R.id.tvAssistanceCount);
            tvAssist = view.findViewById(R.id.tvAssist);
            rlRoot = view.findViewById(R.id.rlRoot);
        }
    }
}
