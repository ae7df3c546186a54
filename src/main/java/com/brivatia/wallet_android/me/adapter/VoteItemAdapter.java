/*
 * Lists a vote's options in one of two forms, fixed by the type given at construction. Type 0
 * shows results, with a vote count, a rate and a progress bar, and highlights the options the user
 * chose; any other type shows checkboxes. A checkbox tap writes the checked flag on the option
 * beans and redraws the whole list; in single-select mode the previously tapped option is
 * unchecked first. VoteDetailAdapter supplies the list through setUnselectItemLists and the mode
 * through setSelectType before it attaches this adapter.
 */
package com.brivatia.wallet_android.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.BaseVoteDetailBean;

import java.util.ArrayList;
import java.util.List;

public class VoteItemAdapter extends RecyclerView.Adapter {
    private final int TYPE_UNSELECTED = 1;
    private final int TYPE_SELECTED = 2;
    private Context context;
    private int type;
    private List<BaseVoteDetailBean> unselectItemLists;
    /**
     * Position of the last tapped option in single-select mode, -1 until the first tap; it is used
     * to clear that option's flag on the next tap.
     */
    private int previousSelectedPositin;
    /*0单选，1多选*/
    private int selectType;

    public VoteItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        previousSelectedPositin = -1;
    }

    /**
     * Returns an empty list when none is set, so getItemCount gives 0 before a list arrives.
     */
    public List<BaseVoteDetailBean> getUnselectItemLists() {
        return unselectItemLists == null ? new ArrayList<>() : unselectItemLists;
    }

    public void setUnselectItemLists(List<BaseVoteDetailBean> unselectItemLists) {
        this.unselectItemLists = unselectItemLists;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Every row gets the same view type, chosen by type and not by position.
     */
    @Override
    public int getItemViewType(int position) {
        if (type == 0) {
            return TYPE_SELECTED;
        } else {
            return TYPE_UNSELECTED;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SELECTED) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_vote_item, parent, false);
            return new VoteSelectItemHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_unselect_item, parent, false);
            return new VoteUnselectItemHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoteSelectItemHolder) {
            bindVoteSelectItemHolderView((VoteSelectItemHolder) holder, position);
        } else if (holder instanceof VoteUnselectItemHolder) {
            bindVoteUnselectItemHolderView((VoteUnselectItemHolder) holder, position);
        }

    }

    private void bindVoteSelectItemHolderView(VoteSelectItemHolder holder, int position) {
        BaseVoteDetailBean baseVoteDetailBean = unselectItemLists.get(position);
        holder.content.setText(baseVoteDetailBean.getContent());
        holder.tvTickets.setText(baseVoteDetailBean.getOption_count() + " 票");
        holder.tvRate.setText(baseVoteDetailBean.getRate());

        // Drops the last character of the rate text and truncates the rest to an int for the bar:
        // "37.5%" gives 37.5, then 37.
        int i = Double.valueOf(baseVoteDetailBean.getRate().substring(0, baseVoteDetailBean.getRate().length() - 1)).intValue();
        // A user_choose of "1" marks an option the user voted for; those rows get the selected
        // state and the progressbar_diy drawable, and the other rows get progress_diy_2.
        if (baseVoteDetailBean.getUser_choose().equals("1")) {
            holder.content.setSelected(true);
            holder.tvTickets.setSelected(true);
            holder.tvRate.setSelected(true);
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_diy));
        } else {
            holder.content.setSelected(false);
            holder.tvTickets.setSelected(false);
            holder.tvRate.setSelected(false);
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_diy_2));
        }
        holder.progressBar.setProgress(i);

    }

    private void bindVoteUnselectItemHolderView(VoteUnselectItemHolder holder, int position) {
        BaseVoteDetailBean baseVoteDetailBean = unselectItemLists.get(position);
        // position is captured when the row is bound; notifyDataSetChanged at the end rebinds
        // every row, so the captured positions are renewed after each tap.
        holder.checkbox.setOnClickListener(v -> {
            if (getSelectType() == 0) {
                // In single-select mode this clears the previous option's flag before the tapped
                // one is set. When the same option is tapped twice, it is cleared here and the
                // toggle below leaves it cleared.
                if (this.previousSelectedPositin != -1)
                    this.unselectItemLists.get(this.previousSelectedPositin).setChecked(false);
                this.previousSelectedPositin = position;
            }

            // The view's selected state mirrors the bean's flag as of the last bind, so this
            // inverts the flag: a checked option becomes unchecked, and the reverse.
            if (v.isSelected()) {
                baseVoteDetailBean.setChecked(false);
            } else {
                baseVoteDetailBean.setChecked(true);
            }
            notifyDataSetChanged();
        });

        // Both the selected and checked states follow isChecked, so a recycled row does not keep
        // the state of another option.
        if (baseVoteDetailBean.isChecked()) {
            holder.checkbox.setSelected(true);
        } else {
            holder.checkbox.setSelected(false);
        }
        holder.checkbox.setChecked(baseVoteDetailBean.isChecked());
        holder.checkbox.setText(baseVoteDetailBean.getContent());
    }


    @Override
    public int getItemCount() {

        return getUnselectItemLists().size();
    }

    class VoteUnselectItemHolder extends RecyclerView.ViewHolder {

        View line;
        CheckBox checkbox;

        public VoteUnselectItemHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    class VoteSelectItemHolder extends RecyclerView.ViewHolder {

        TextView content, tvTickets, tvRate;
        ProgressBar progressBar;

        public VoteSelectItemHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            tvTickets = itemView.findViewById(R.id.tvTickets);
            tvRate = itemView.findViewById(R.id.tvRate);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
