/*
 * Lists the user's verified platforms as buttons in a popup, with at most one selected, tracked by
 * clickPos. A click changes the selected state of the previous and the new button in place,
 * without rebinding, and then reports the new position to the optional listener. setRecyclerView
 * must be called before a click happens, since the previous button is looked up through that
 * RecyclerView.
 */
package com.brivatia.wallet_android.footprint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;

import java.util.List;

public class PupopAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserVerifyPlatBean> userVerifyPlatList;
    /**
     * -1 means nothing is selected. A value passed to setClickPos takes effect at the next bind,
     * which sets each button's selected state from it.
     */
    private int clickPos = -1;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;


    public PupopAdapter(Context context, List<UserVerifyPlatBean> userVerifyPlatList) {
        this.context = context;
        this.userVerifyPlatList = userVerifyPlatList;
    }

    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    public int getClickPos() {
        return clickPos;
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformHolder(LayoutInflater.from(context).inflate(R.layout.item_footprint_popupwindow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlatformHolder platformHolder = (PlatformHolder) holder;
        UserVerifyPlatBean userVerifyPlatBean = userVerifyPlatList.get(position);
        // Such a row stays in the list but shows a blank, disabled button, so it cannot be clicked
        // or selected.
        if (userVerifyPlatBean.getPlatUserid() == null) { // 说明此平台是我们APP支持的平台但是我们的账户没有它的信息，所以置空
            platformHolder.tvDefaultIcon.setVisibility(View.GONE);
            platformHolder.tvPlatform.setBackground(null);
            platformHolder.tvPlatform.setEnabled(false);
            platformHolder.tvPlatform.setText("");
        } else {
            platformHolder.tvPlatform.setBackground(context.getResources().getDrawable(R.drawable.item_platform_selector));
            platformHolder.tvPlatform.setEnabled(true);
            platformHolder.tvPlatform.setText(userVerifyPlatBean.getPlatform_name());
            if (userVerifyPlatBean.isIs_default()) {
                platformHolder.tvDefaultIcon.setVisibility(View.VISIBLE);
            } else {
                platformHolder.tvDefaultIcon.setVisibility(View.GONE);
            }
        }

        // Re-derived from clickPos on every bind, so a recycled holder never keeps the selected
        // state of its previous row.
        if (clickPos == position) {
            platformHolder.tvPlatform.setSelected(true);
        } else {
            platformHolder.tvPlatform.setSelected(false);
        }

        platformHolder.tvPlatform.setOnClickListener(v -> {
            // Clicking the already selected button does nothing, and the listener is not notified.
            if (position != clickPos) {
                // Clears the old selection in place. If the old row is scrolled off screen its
                // holder is null and setBtnSelector skips it; that row gets the correct state from
                // clickPos when it is rebound.
                setBtnSelector((PlatformHolder) recyclerView.findViewHolderForAdapterPosition(clickPos));
                clickPos = position;
                setBtnSelector(platformHolder);
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    /**
     * Flips the selected state instead of setting it, so the result is right only while the
     * holder's state matches clickPos, which onBindViewHolder ensures.
     */
    private void setBtnSelector(PlatformHolder holder) {
        if (holder != null) { // 注意:向上滑动适配器时会不断地回收和绑定，可以动态创建，所以这里出现了null的情况
            if (holder.tvPlatform.isSelected()) {
                holder.tvPlatform.setSelected(false);
            } else {
                holder.tvPlatform.setSelected(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return userVerifyPlatList.size();
    }

    class PlatformHolder extends RecyclerView.ViewHolder {
        private TextView tvPlatform;
        private View tvDefaultIcon;

        public PlatformHolder(View view) {
            super(view);
            tvPlatform = view.findViewById(R.id.tvPlatform);
            tvDefaultIcon = view.findViewById(R.id.tvDefaultIcon);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int clickPosition);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
