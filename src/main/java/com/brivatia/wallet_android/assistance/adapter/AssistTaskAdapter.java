/*
 * Fills a RecyclerView with the assistance tasks in an AnchorInfoBean, one row per task-list
 * entry, and turns each row's button into that task's action. Binding picks the labels, colours
 * and icons from the task's type and status, and for types 3 and 4 also from the
 * platform-verification flags in an InteractionBean. Both beans are swapped in through setters and
 * are read at bind time and again at click time. A click on a pending task opens a share screen, a
 * verification screen, a tip dialog or the registered OnBtnClickListener. A click on a claimable
 * task requests the red packet over the network and, once the success dialog closes, posts an
 * EventBus notice asking subscribers to refresh.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.GetRedPacketBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses a single view type, so every holder passed to binding is an AssistTaskHolder and the cast
 * in onBindViewHolder needs no check.
 */
public class AssistTaskAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating and for resources; the click paths that open dialogs cast it to Activity,
     * so those paths need an Activity here.
     */
    Context context;

    /**
     * One shared icon instance for every row; its bounds are fixed once in the constructor.
     */
    private Drawable redpacket;
    /**
     * Shown left of the button label for pending type 3 and 4 tasks, and only when the user
     * already has platform auth.
     */
    private Drawable question;

    /**
     * Holds the verification flags (auth_plat, plat_status, special_auth, auth_pic); it is read
     * again when a click happens, so a later setter call affects rows that are already bound.
     */
    private InteractionBean interactionBean;
    /**
     * Source of the task list and the anchor details; getItemCount and every bind read it directly
     * instead of keeping a copy.
     */
    private AnchorInfoBean anchorInfoBean;

    public AssistTaskAdapter(Context context) {
        this.context = context;
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // before use; the minimum width is used for both sides, so a 40 by 52 icon gets bounds
        // 0,0,40,40 and is drawn square.
        redpacket = context.getResources().getDrawable(R.mipmap.icon_redbag);
        redpacket.setBounds(0, 0, redpacket.getMinimumWidth(), redpacket.getMinimumWidth());
        question = context.getResources().getDrawable(R.mipmap.icon_ques_2);
        question.setBounds(0, 0, question.getMinimumWidth(), question.getMinimumWidth());

        // Starting with empty beans keeps the field references non-null, so counting and binding
        // can run before either setter is called.
        interactionBean = new InteractionBean();
        anchorInfoBean = new AnchorInfoBean();
    }

    /**
     * Only swaps the reference; bound rows keep their old look until the caller notifies the
     * adapter, but their click listeners read this field when clicked and so already see the new
     * bean.
     */
    public void setAnchorInfoBean(AnchorInfoBean anchorInfoBean) {
        this.anchorInfoBean = anchorInfoBean;
    }

    /**
     * The button text for types 3 and 4 and the click path for those types both depend on this
     * bean.
     */
    public void setInteractionBean(InteractionBean interactionBean) {
        this.interactionBean = interactionBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new AssistTaskHolder(LayoutInflater.from(context).inflate(R.layout.item_assist_task, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindAssistTaskHolderView((AssistTaskHolder) holder, position);
    }

    /**
     * Receives only clicks on pending type 6 tasks; when it is null, those clicks do nothing.
     */
    private OnBtnClickListener listener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the visuals from type and status first, then attaches a new click listener. Holders are
     * reused, so each handled status branch sets the amount icon and text, button icon, text,
     * colour and background together; otherwise values from the row last shown in this holder
     * would remain.
     */
    private void bindAssistTaskHolderView(AssistTaskHolder holder, int position) {
        // The position indexes the task list directly, so the list must not shrink between
        // getItemCount and binding unless the adapter is notified.
        final AssistanceTaskBean bean = anchorInfoBean.getTask_info().get(position);
        // A null or empty description is shown as blank text.
        holder.tvTaskName.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc());
        // Types 2, 5 and 6 show the red-packet column; 3 and 4 hide it and vary the button by
        // verification state. Any other type falls to default, which leaves the views as the
        // previous bind set them.
        switch (bean.getType()) { // 2:分享好友 3:送出弹幕 4:送出礼物 5:篝火陪伴 6:助力
            case "2":
                holder.tvRedPacket.setVisibility(View.VISIBLE);
                // Pending rows get the muted value colour and the outlined background, claimable
                // rows white text on the filled background, and completed rows grey text on the
                // third background; the same scheme repeats in every type.
                if (bean.getStatus().equals("0")) { //0:待完成 1:待领取 2:已完成
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.send_to_others));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg));
                } else if (bean.getStatus().equals("1")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.get_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
                } else if (bean.getStatus().equals("2")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(null, null, null, null);
                    // A completed task swaps the icon for the earned amount, so a redpacket value
                    // of 1.5 shows as "+1.5" followed by the unit text.
                    holder.tvRedPacket.setText("+" + bean.getRedpacket() + " 元");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.has_got_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                }
                break;
            case "3":
                holder.tvRedPacket.setVisibility(View.GONE);
                if (bean.getStatus().equals("0")) { //0:待完成 1:待领取 2:已完成
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    // Without platform auth the button asks the user to verify and carries no
                    // icon; with it, the question icon and the danmu label appear. The click
                    // handler below branches on the same flag.
                    if (!interactionBean.isAuth_plat()) {
                        holder.tvBtn.setCompoundDrawables(null, null, null, null);
                        holder.tvBtn.setText(context.getResources().getString(R.string.to_verify_text));
                    } else {
                        holder.tvBtn.setCompoundDrawables(question, null, null, null);
                        holder.tvBtn.setText(context.getResources().getString(R.string.send_danmu));
                    }
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg));
                } else if (bean.getStatus().equals("1")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.get_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
                } else if (bean.getStatus().equals("2")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.has_finished));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                }
                break;
            case "4":
                holder.tvRedPacket.setVisibility(View.GONE);
                if (bean.getStatus().equals("0")) { //0:待完成 1:待领取 2:已完成
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    // Same verification split as type 3, with the gift label in place of the danmu
                    // label.
                    if (!interactionBean.isAuth_plat()) {
                        holder.tvBtn.setCompoundDrawables(null, null, null, null);
                        holder.tvBtn.setText(context.getResources().getString(R.string.to_verify_text));
                    } else {
                        holder.tvBtn.setCompoundDrawables(question, null, null, null);
                        holder.tvBtn.setText(context.getResources().getString(R.string.send_gift));
                    }
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg));
                } else if (bean.getStatus().equals("1")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.get_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
                } else if (bean.getStatus().equals("2")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.has_finished));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                }
                break;
            case "5":
                holder.tvRedPacket.setVisibility(View.VISIBLE);
                if (bean.getStatus().equals("0")) { //0:待完成 1:待领取 2:已完成
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    // Shows progress as current days over required days, for example 3 and 7 give
                    // "3/7"; the grey style is used and the click handler below has no action for
                    // a pending type 5 task.
                    holder.tvBtn.setText(anchorInfoBean.getContinuity_days() + "/" + anchorInfoBean.getTask_continuity_days());
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                } else if (bean.getStatus().equals("1")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.get_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
                } else if (bean.getStatus().equals("2")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(null, null, null, null);
                    holder.tvRedPacket.setText("+" + bean.getRedpacket() + " 元");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.has_got_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                }
                break;
            case "6":
                holder.tvRedPacket.setVisibility(View.VISIBLE);
                if (bean.getStatus().equals("0")) { //0:待完成 1:待领取 2:已完成
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    // Pending type 6 is the one task the click path lets through even when the
                    // anchor's isHelp is "0".
                    holder.tvBtn.setText(context.getResources().getString(R.string.assistance));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_7f69d8));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg));
                } else if (bean.getStatus().equals("1")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(redpacket, null, null, null);
                    holder.tvRedPacket.setText("");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.get_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_2));
                } else if (bean.getStatus().equals("2")) {
                    holder.tvAssistValue.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    holder.tvRedPacket.setCompoundDrawables(null, null, null, null);
                    holder.tvRedPacket.setText("+" + bean.getRedpacket() + " 元");
                    holder.tvBtn.setCompoundDrawables(null, null, null, null);
                    holder.tvBtn.setText(context.getResources().getString(R.string.has_got_red_packet));
                    holder.tvBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    holder.llBtn.setBackground(context.getResources().getDrawable(R.drawable.round_purple_bg_3));
                }
                break;
            default:
                break;

        }

        // A new listener is set on each bind and captures this row's task; its status is read at
        // click time from that same object.
        holder.llBtn.setOnClickListener(view -> {
            switch (bean.getStatus()) {
                case "0":
                    // Pending tasks other than type 6 need isHelp to be anything but "0"; for
                    // example isHelp "0" with type 2 shows the not-enough dialog, while isHelp "0"
                    // with type 6 still reaches the listener.
                    if (!anchorInfoBean.getIsHelp().equals("0") || bean.getType().equals("6")) {
                        switch (bean.getType()) {
                            case "2":
                                // Opens the share card with the anchor's avatar, name, help rank,
                                // user help count and id.
                                UIHelper.showAssistanceCardActivity(context,
                                        anchorInfoBean == null ? "" : anchorInfoBean.getAvatar_url(),
                                        anchorInfoBean == null ? "" : anchorInfoBean.getName(),
                                        anchorInfoBean == null ? "" : anchorInfoBean.getHelp_rank(),
                                        anchorInfoBean == null ? "" : anchorInfoBean.getUser_help_count(),
                                        anchorInfoBean == null ? "" : anchorInfoBean.getId());
                                break;
                            case "3":
                                // An unverified user is sent to verification when the interaction
                                // bean allows it, or shown a toast when it does not; a verified
                                // user only sees a tip dialog about sending danmu.
                                if (!interactionBean.isAuth_plat()) {
                                    if (interactionBean.isPlat_status()) {
                                        // The verification screen gets the anchor's platform id
                                        // and name combined with the interaction bean's
                                        // special-auth flag and auth picture.
                                        UserVerifyPlatBean platBean = new UserVerifyPlatBean();
                                        platBean.setId(anchorInfoBean.getPlatform_id());
                                        platBean.setPlatform_name(anchorInfoBean.getPlatform_name());
                                        platBean.setSpecial_auth(interactionBean.isSpecial_auth());
                                        platBean.setAuth_pic(interactionBean.getAuth_pic());
                                        UIHelper.showNewVerifyPlatformActivity2(context, platBean);
                                    } else {
                                        ToastHelper.showToast(context, context.getResources().getString(R.string.verify_not_support));
                                    }
                                } else {
                                    DialogUtils.showAssistDanmuAndGiftDialog((Activity) context, context.getResources().getString(R.string.send_danmu_tip));
                                }
                                break;
                            case "4":
                                // Same flow as type 3; only the tip text for verified users
                                // differs.
                                if (!interactionBean.isAuth_plat()) {
                                    if (interactionBean.isPlat_status()) {
                                        UserVerifyPlatBean platBean = new UserVerifyPlatBean();
                                        platBean.setId(anchorInfoBean.getPlatform_id());
                                        platBean.setPlatform_name(anchorInfoBean.getPlatform_name());
                                        platBean.setSpecial_auth(interactionBean.isSpecial_auth());
                                        platBean.setAuth_pic(interactionBean.getAuth_pic());
                                        UIHelper.showNewVerifyPlatformActivity2(context, platBean);
                                    } else {
                                        ToastHelper.showToast(context, context.getResources().getString(R.string.verify_not_support));
                                    }
                                } else {
                                    DialogUtils.showAssistDanmuAndGiftDialog((Activity) context, context.getResources().getString(R.string.send_gift_tip));
                                }
                                break;
                            // A pending type 5 task has no click action.
                            case "5":
                                break;
                            case "6":
                                // The clicked view is passed on so the listener can tell which
                                // button fired.
                                if (listener != null) {
                                    listener.OnBtnClick(view);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Reached when isHelp is "0" and the task is not type 6.
                        DialogUtils.showAssistEnergyNotEnoughDialog((Activity) context, context.getResources().getString(R.string.assist_first));
                    }
                    break;
                case "1"://待领取
                    // Shown before the request starts; both callbacks dismiss it, so it never
                    // outlives the request's answer.
                    DialogUtils.showProgressDialog(context);
                    // A null anchor id is sent as "0"; the task type tells the server which task's
                    // packet is claimed, and the user is identified by WalletApp's union id and
                    // access token.
                    HubRequestHelper.getRedpacket(context, anchorInfoBean.getId() == null ? "0" : anchorInfoBean.getId(), WalletApp.getUnionId(), WalletApp.getAccess_token(), bean.getType(), new HubRequestHelper.OnDataBack<GetRedPacketBean>() {
                        @Override
                        public void onData(@NonNull GetRedPacketBean bean) {
                            DialogUtils.dismissProgressDialog(context);
                            // The callback parameter named bean is the server response and hides
                            // the row's task inside this method; the amount shown comes from the
                            // response.
                            DialogUtils.showGetRedPacketSuccessDialog((Activity) context, bean.getMoney(), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The refresh notice goes out only after the user closes the
                                    // success dialog; the adapter itself never changes the task's
                                    // status, so the row keeps its claimable look until the data
                                    // is reloaded.
                                    EventBus.getDefault().post(new EventBusNotice.AnchorAssistanceRefresh(""));
                                }
                            });
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            // The failure message from the request is shown unchanged, and the row
                            // stays claimable so the user can try again.
                            ToastHelper.showToast(context, msg);
                        }
                    });
                    break;
                // Completed tasks ignore clicks.
                case "2":
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null task list yields zero rows rather than an exception.
        return anchorInfoBean.getTask_info() == null ? 0 : anchorInfoBean.getTask_info().size();
    }

    /**
     * Looks up the row's five views once per inflated row, so repeated binds of a reused holder
     * skip the findViewById calls.
     */
    class AssistTaskHolder extends RecyclerView.ViewHolder {

        TextView tvTaskName;
        TextView tvAssistValue;
        TextView tvRedPacket;
        TextView tvBtn;
        /**
         * Only its background and click listener are used, so it is kept as a plain View.
         */
        View llBtn;

        public AssistTaskHolder(View itemView) {
            super(itemView);
            tvTaskName = (TextView) itemView.findViewById(R.id.tvTaskName);
            tvAssistValue = (TextView) itemView.findViewById(R.id.tvAssistValue);
            tvRedPacket = (TextView) itemView.findViewById(R.id.tvRedPacket);
            llBtn = itemView.findViewById(R.id.llBtn);
            tvBtn = (TextView) itemView.findViewById(R.id.tvBtn);
        }
    }
}
