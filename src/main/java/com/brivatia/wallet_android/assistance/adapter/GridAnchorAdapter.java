/*
 * Binds HostBean entries into grid cells with an avatar, a name, a follow button and a clickable
 * root, and the type passed to the constructor decides how they behave. In type 1 the button shows
 * the follow state from isFollow, and a tap on a not-yet-followed entry is reported to an
 * OnFollowClickListener. The root then opens either the anchor screen or the game category screen,
 * depending on the bean's own type. In any other type, both taps open the anchor screen.
 * setAnchorList must be called before the RecyclerView asks for a count, because getItemCount
 * reads the list directly.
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
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.List;

public class GridAnchorAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HostBean> anchorList;
    /**
     * Fixed at construction. A value of 1 selects follow-button handling, and any other value
     * makes both taps open the anchor screen.
     */
    private int type;

    private OnFollowClickListener onFollowClickListener;

    public GridAnchorAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Only stores the reference and does not notify, so the caller must call a notify method after
     * setting or replacing the list.
     */
    public void setAnchorList(List<HostBean> anchorList) {
        this.anchorList = anchorList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridAnchorHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGridAnchorHolderView((GridAnchorHolder) holder, position);
    }

    private void bindGridAnchorHolderView(GridAnchorHolder holder, final int position) {

        final HostBean bean = anchorList.get(position);

        String img = TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url();
        Uri uri = Uri.parse(img);
        AppUtil.showResizeImg(uri, holder.sd_user, AppUtil.dip2px(context, 50), AppUtil.dip2px(context, 50));

        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        // Button text and selected state are written only in type 1. In other types the button
        // keeps what the layout defines.
        if (type == 1) {
            holder.tvFollow.setText(bean.getIsFollow().equals("1") ? "已入驻" : "入驻");
            holder.llFollowBtn.setSelected(bean.getIsFollow().equals("1"));
        }

        holder.llFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 1) {

                    // Entries whose isFollow is "1" ignore the tap, so the listener is only asked
                    // to follow. It receives the position and the constant 1, and must update the
                    // bean and refresh the cell itself.
                    if (onFollowClickListener != null && !bean.getIsFollow().equals("1")) {
                        onFollowClickListener.onFollowClick(position, 1);
                    }
                } else {

                    UIHelper.showAnchorActivity(context, bean.getId());
                }
            }
        });


        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type == 1) {

                    // For example, an entry with type "1" opens the anchor screen with its id,
                    // while any other value, such as "2", opens the game category screen with the
                    // same id.
                    if (bean.getType().equals("1")) {

                        UIHelper.showAnchorActivity(context, bean.getId());
                    } else {
                        UIHelper.showGameCategoryActivity(context, bean.getId());
                    }
                } else {

                    UIHelper.showAnchorActivity(context, bean.getId());
                }
            }
        });
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    @Override
    public int getItemCount() {
        return anchorList.size();
    }

    class GridAnchorHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sd_user;
        TextView tvName;

        TextView tvFollow;
        View llFollowBtn;

        View rlRoot;

        public GridAnchorHolder(View view) {
            super(view);

            sd_user = (SimpleDraweeView) view.findViewById(R.id.sd_user);
            llFollowBtn = view.findViewById(R.id.llFollowBtn);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvFollow = (TextView) view.findViewById(R.id.tvFollow);
            rlRoot = view.findViewById(R.id.rlRoot);
        }
    }

    /**
     * Implemented by the owner to act on a follow tap. This adapter always passes 1 as type.
     */
    public interface OnFollowClickListener {
        void onFollowClick(int position, int type);
    }
}
