/*
 * Lists CFreightActivityBean titles, one per row, and reports the tapped row's position to a
 * single registered OnItemClickListener. Nothing is selected or changed here; the listener decides
 * what a tap means. A null list or no listener leaves the adapter showing nothing or ignoring
 * taps.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.CFreightActivityBean;

import java.util.List;

/**
 * 帮助榜
 */

public class RankChoiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CFreightActivityBean> choiceList;
    private OnItemClickListener listener;

    public RankChoiceAdapter(Context context) {
        this.context = context;
    }

    public void setChoiceList(List<CFreightActivityBean> choiceList) {
        this.choiceList = choiceList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        return new ChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_rank_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check skips any holder that is not a ChoiceHolder, so nothing is bound for it.
        if (holder instanceof ChoiceHolder) {
            bindChoiceHolderView((ChoiceHolder) holder, position);
        }
    }

    private void bindChoiceHolderView(ChoiceHolder holder, int position) {
        CFreightActivityBean bean = choiceList.get(position);
        holder.tvName.setText(bean.getTitle());
        // The position is captured when the row is bound, so the listener receives the row's
        // position as of its last bind.
        holder.rlRoot.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.OnItemClick(position);
            }
        });
    }

    /**
     * Replaces any earlier listener; rows that are already bound pick it up on their next tap
     * because the lambda reads the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return choiceList == null ? 0 : choiceList.size();
    }

    class ChoiceHolder extends RecyclerView.ViewHolder {
        View rlRoot;
        TextView tvName;

        public ChoiceHolder(View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
