/*
 * Shows each char of the given array as its own row of item_get_silver in bold text, so the item
 * count always equals the array length. The array is kept as passed, with position n binding
 * silver[n].
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;

//逐个显示字符的item
public class GetSliverAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by both getItemCount and the bind step, so the two agree on the range 0 to length minus
     * one.
     */
    private char[] silver;

    public GetSliverAdapter(Context context, char[] silver) {
        this.context = context;
        this.silver = silver;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SilverHolder(LayoutInflater.from(context).inflate(R.layout.item_get_silver, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSilverData((SilverHolder) holder, position);
    }

    private void bindSilverData(SilverHolder holder, int position) {
        // String.valueOf turns the single char into one-character text, e.g. '7' becomes "7".
        holder.textView.setText(String.valueOf(silver[position]));
        // Fake bold is applied to the paint on every bind, so each row is bold whatever the layout
        // sets.
        holder.textView.getPaint().setFakeBoldText(true);
    }

    @Override
    public int getItemCount() {
        // An empty array produces no rows.
        return silver.length;
    }

    class SilverHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public SilverHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

}
