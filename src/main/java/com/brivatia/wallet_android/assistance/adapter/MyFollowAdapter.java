/*
 * Binds HostBean entries into follow rows whose button text, visibility and click action depend on
 * two modes fixed at construction, type and activityType. Type 2 is a follow list: its button
 * switches between followed and follow text and reports every tap. Type 1 either shows a help
 * count with a button that opens the anchor screen, or shows a join-style state that reports taps
 * only on entries not yet joined. Follow taps reach OnFollowClickListener with the row position
 * and the constant 2, and root taps open the anchor or game category screen. The list is held by
 * reference, so the caller must notify after changing it.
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

public class MyFollowAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HostBean> followList;
    private int type;
    /**
     * Read only in type 1. The three-argument constructor leaves it at 0, which selects the
     * help-count variant.
     */
    private int activityType;

    private OnFollowClickListener onFollowClickListener;

    public MyFollowAdapter(Context context, List<HostBean> followList, int type) {
        this.context = context;
        this.followList = followList;
        this.type = type;
    }

    public MyFollowAdapter(Context context, List<HostBean> followList, int type, int activityType) {
        this.context = context;
        this.followList = followList;
        this.type = type;
        this.activityType = activityType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowHolder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowHolderView((FollowHolder) holder, position);
    }

    private void bindFollowHolderView(FollowHolder holder, final int position) {
        final HostBean bean = followList.get(position);

        String img = TextUtils.isEmpty(bean.getAvatar_url()) ? "" : bean.getAvatar_url();
        Uri uri = Uri.parse(img);
        AppUtil.showResizeImg(uri, holder.sd_user, AppUtil.dip2px(context, 50), AppUtil.dip2px(context, 50));

        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // Types other than 1 and 2 skip button setup and get only the root click.
        if (type == 2) {

            // Follow rows hide the help count.
            holder.tvAssistanceCount.setVisibility(View.GONE);

            // A null or empty isFollow counts as not followed, so the button is unselected and
            // shows the follow string resource.
            if (!TextUtils.isEmpty(bean.getIsFollow()) && bean.getIsFollow().equals("1")) {
                holder.llFollowBtn.setSelected(true);
                holder.tvFollow.setText(context.getResources().getString(R.string.has_follow));
            } else {
                holder.llFollowBtn.setSelected(false);
                holder.tvFollow.setText(context.getResources().getString(R.string.follow));
            }
            // Unlike type 1, every tap is reported whether or not the entry is followed, so the
            // receiver decides between follow and unfollow from the bean's state.
            holder.llFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onFollowClickListener != null) {

                        onFollowClickListener.onFollowClick(position, 2);
                    }
                }
            });
        } else if (type == 1) {

            // activityType 0 shows the user's help count, sets the button to the assistance
            // string, and makes a tap open the anchor screen. Any other value hides the count and
            // shows the follow state with fixed labels.
            if (activityType == 0) {
                holder.tvAssistanceCount.setVisibility(View.VISIBLE);
                holder.tvAssistanceCount.setText(bean.getUser_help_count());
                holder.tvFollow.setText(context.getResources().getString(R.string.assistance));
            } else {

                holder.llFollowBtn.setSelected(bean.getIsFollow().equals("1"));
                holder.tvAssistanceCount.setVisibility(View.GONE);
                holder.tvFollow.setText(bean.getIsFollow().equals("1") ? "已入驻" : "入驻");
            }

            // The icon is hidden in both type 1 variants. Type 2 rows leave it as the layout
            // defines.
            holder.tvFollowIcon.setVisibility(View.GONE);
            holder.llFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (activityType == 0) {

                        UIHelper.showAnchorActivity(context, bean.getId());
                    } else {

                        // An entry whose isFollow is "1" ignores the tap. Otherwise the listener
                        // gets the position and the constant 2.
                        if (onFollowClickListener != null && !bean.getIsFollow().equals("1")) {

                            onFollowClickListener.onFollowClick(position, 2);
                        }
                    }
                }
            });
        }

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 2 always opens the anchor screen. Other types choose by the bean's type:
                // "1" opens the anchor screen, and any other value, such as "2", opens the game
                // category screen with the same id.
                if (type == 2) {

                    UIHelper.showAnchorActivity(context, bean.getId());
                } else {

                    if (bean.getType().equals("1")) {

                        UIHelper.showAnchorActivity(context, bean.getId());
                    } else {
                        UIHelper.showGameCategoryActivity(context, bean.getId());
                    }
                }
            }
        });
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    /**
     * Finds the row's child views once per inflated view, and binding reuses them.
     */
    class FollowHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sd_user;
        TextView tvName;

        TextView tvFollow;
        TextView tvAssistanceCount;

        View tvFollowIcon;

        View llFollowBtn;
        View rlRoot;

        public FollowHolder(View view) {
            super(view);

            sd_user = (SimpleDraweeView) view.findViewById(R.id.sd_user);
            llFollowBtn = view.findViewById(R.id.llFollowBtn);
            tvFollow = (TextView) view.findViewById(R.id.tvFollow);
            tvName = (TextView) view.findViewById(R.id.tvName);
            rlRoot = view.findViewById(R.id.rlRoot);
            tvFollowIcon = view.findViewById(R.id.tvFollowIcon);
            tvAssistanceCount = (TextView) view.findViewById(R.id.tvAssistanceCount);
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(int position, int type);
    }
}
