/*
 * Builds and shows the app's dialogs: confirmations, results, forms, a slider captcha, share
 * sheets, date and time pickers and update prompts. Each one is a static method that inflates a
 * layout into a Dialog or builds a MaterialDialog, wires its buttons and sizes its window. Network
 * actions started from a dialog go through HubRequestHelper with the same bracket:
 * showProgressDialog before the request, then dismissProgressDialog in both onData and onFail, so
 * the single shared progressDialog field decides whether a loading overlay exists. Results reach
 * the rest of the app through EventBus notices, cached state written back into WalletApp, and
 * navigation through UIHelper. Some static fields stop a dialog from being stacked twice and are
 * cleared in onDismiss; others remember the last share sheet or carry a spinner choice. Most show
 * methods return early when the Activity is null or finishing.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.AwardBean;
import com.brivatia.wallet_android.anchor_home.entity.GoodsBean;
import com.brivatia.wallet_android.anchor_home.entity.ScrollTextBean;
import com.brivatia.wallet_android.login.thirdlogin.BindUMAuthListener;
import com.brivatia.wallet_android.login.thirdlogin.LoginSuccessUtil;
import com.brivatia.wallet_android.model.AfandaMotionBean;
import com.brivatia.wallet_android.model.AnchorNoticeInfo;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.ExchangeBean;
import com.brivatia.wallet_android.model.GetRedpackageBean;
import com.brivatia.wallet_android.model.HelpHostBean;
import com.brivatia.wallet_android.model.PopDescBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.payment.entity.PaymentBean;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.net.Urls;
import com.brivatia.wallet_android.utils.update.CommonProgressDialog;
import com.brivatia.wallet_android.utils.update.DownloadTask;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * All members are static and are called through the class name. The static dialog fields below
 * keep a reference to the Activity each dialog was built on until they are reassigned or cleared.
 */
public class DialogUtils {
    /**
     * Loading overlay shared by every request in this class. While it is non-null, both
     * showProgressDialog overloads do nothing, so back-to-back or nested requests reuse one
     * overlay. Only dismissProgressDialog sets it back to null, and a new overlay can appear only
     * after that.
     */
    private static Dialog progressDialog;
    /**
     * Last image share sheet built by showShareImageDialog. Each call replaces it, and
     * dismissImageDialog closes whichever sheet is current. The field is public, so other classes
     * can read it directly.
     */
    public static Dialog shareImageDialog;
    /**
     * Last link share sheet built by either showShareDialog overload. A new call overwrites it
     * without closing the previous sheet, and dissmissShareDialog acts only on the newest one.
     */
    private static Dialog shareDialog;
    /**
     * Non-null while the dialog from showBindWeixinDialog exists. The null check in that method
     * stops a second copy, and that dialog's onDismiss listener resets the field so the dialog can
     * be shown again later.
     */
    private static Dialog bindWeixinDialog;
    /**
     * Works the same way as bindWeixinDialog, but for showVerifySuccessDialog: set when that
     * dialog is built and reset in its onDismiss listener.
     */
    private static Dialog verifySuccessDialog;
    /**
     * Last position reported by the spinner in showConfirmExchangeInfo3Dialog,
     * showDeletePostDialog or showDeletePostCommentDialog. The three dialogs share this one field,
     * and it is not reset when a dialog opens, so it holds whatever the most recent onItemSelected
     * call stored.
     */
    private static int index;

    /**
     * Shows the full-screen loading overlay unless one already exists. The context is cast to
     * Activity, so it must be one. The overlay is cancelable, but a back press only hides it: the
     * field stays set, so later calls do nothing until dismissProgressDialog runs. The content
     * frame is given the display size so the dialog_progress layout covers the screen.
     */
    public static void showProgressDialog(Context context) {
        if (null != context && !((Activity) context).isFinishing() && null == progressDialog) {
            progressDialog = new Dialog(context, R.style.dialog_style);
            progressDialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null != progressDialog.getWindow() && null != progressDialog.getWindow().getDecorView()) {
                // The window's android.R.id.content frame is the parent the layout is inflated
                // into. Giving it the screen size below lets FILL_PARENT children resolve to the
                // full display.
                ViewGroup contentGroup = (ViewGroup) progressDialog.getWindow().getDecorView().findViewById(android.R.id.content);
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                // Without a WindowManager or a display the screen size is unknown, so the method
                // stops here and show() is never reached.
                if (null == windowManager || null == windowManager.getDefaultDisplay()) {
                    return;
                }
                Display display = windowManager.getDefaultDisplay();//获取手机屏幕的大小
                Point point = new Point();
                // getSize fills point with the display width in x and the height in y, in pixels.
                // A 1080 by 1920 screen gives LayoutParams(1080, 1920) below.
                display.getSize(point);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point.x,
                        point.y);
                contentGroup.setLayoutParams(layoutParams);
                if (null != inflater) {
                    // Inflating with the content frame as parent but attachToRoot false resolves
                    // the root's layout attributes against that frame without adding the view.
                    // setContentView then adds it with FILL_PARENT in both directions; FILL_PARENT
                    // is the older name of MATCH_PARENT.
                    View contentView = inflater.inflate(R.layout.dialog_progress, contentGroup, false);
                    progressDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    Window dialogWindow = progressDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
                    // A dimAmount of 0 together with FLAG_DIM_BEHIND keeps the dim layer but makes
                    // it fully transparent, so the screen behind stays visible at full brightness
                    // while the overlay is up.
                    lp.dimAmount = 0.0f;//设置黑暗度
                    dialogWindow.setAttributes(lp);
                    progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    progressDialog.show();
                }
            }
        }
    }


    /**
     * Builds the same overlay as showProgressDialog(Context), except that hide decides whether the
     * back key can close it. No gravity, size or dim attributes are set on the window, so the
     * dialog_style theme defaults apply. With hide false the overlay stays until
     * dismissProgressDialog runs.
     */
    public static void showProgressDialog(Context context, boolean hide) {
        if (null != context && !((Activity) context).isFinishing() && null == progressDialog) {
            progressDialog = new Dialog(context, R.style.dialog_style);
            progressDialog.setCancelable(hide);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null != progressDialog.getWindow() && null != progressDialog.getWindow().getDecorView()) {
                ViewGroup contentGroup = (ViewGroup) progressDialog.getWindow().getDecorView().findViewById(android.R.id.content);
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                if (null == windowManager || null == windowManager.getDefaultDisplay()) {
                    return;
                }
                Display display = windowManager.getDefaultDisplay();//获取手机屏幕的大小
                Point point = new Point();
                display.getSize(point);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point.x,
                        point.y);
                contentGroup.setLayoutParams(layoutParams);
                if (null != inflater) {
                    View contentView = inflater.inflate(R.layout.dialog_progress, contentGroup, false);
                    progressDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Closes the overlay and clears the field whenever one exists, even if the Activity is
     * finishing or the dialog was already cancelled, so the next showProgressDialog builds a fresh
     * one. With no overlay the call does nothing. The context is cast to Activity only when an
     * overlay exists.
     */
    public static void dismissProgressDialog(Context context) {
        if (null != progressDialog) {
            // dismiss is called only while the Activity is alive and the dialog is still showing;
            // in every other case only the reference is dropped on the next line.
            if (null != context && !((Activity) context).isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 确认打赏弹窗
     *
     * @param coinType       1 为金币
     */
    public static void showConfirmRewardDialog(Activity context, String count, String name,
                                               String targetId, String balance, int coinType,
                                               OnDismissListener dismissInterface, OnDismissListener successDialogDismissInterface) {
        // Asks the user to confirm a tip of count coins to name and sends it on OK. coinType 1
        // picks the gold-coin label and rewardGoldCoin; any other value picks R.string.fanX and
        // rewardSilverCoin. balance is shown as passed in and is not computed here.
        // dismissInterface belongs to this confirm dialog; successDialogDismissInterface is handed
        // to the success dialog that follows a successful request.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.confirm_reward);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            TextView tvSutitle = (TextView) dialog.findViewById(R.id.sutitle);
            String coinTypeName = "";
            if (coinType == 1) {
                coinTypeName = "金币";
            } else {
                coinTypeName = context.getResources().getString(R.string.fanX);
            }
            // With count "10", coinType 1 and name "A", the title reads 将10金币打赏给A and the subtitle
            // reads 打赏后金币余额： followed by balance.
            tvTitle.setText("将" + count + coinTypeName + "打赏给" + name);
            tvSutitle.setText("打赏后" + coinTypeName + "余额：" + balance);
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay appears before the request, and both callbacks below close it,
                    // whichever way the request ends.
                    DialogUtils.showProgressDialog(context);
                    if (coinType == 1) {
                        // The request carries the current user's access token and unionId from
                        // WalletApp, followed by targetId and count exactly as passed in.
                        HubRequestHelper.rewardGoldCoin(context, WalletApp.getAccess_token(), WalletApp.getUnionId(), targetId, count, new HubRequestHelper.OnDataBack() {
                            @Override
                            public void onData(@NonNull Object data) {
                                DialogUtils.dismissProgressDialog(context);
                                // On success the confirm dialog is dismissed, which triggers
                                // dismissInterface, before the success dialog is shown, so the two
                                // dialogs are not on screen together.
                                dialog.dismiss();
                                // For count "10" the success dialog receives "10 金币!".
                                String str = count + " 金币!";
                                showRewardSuccessDialog(context, str, name, successDialogDismissInterface);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                // On failure the confirm dialog stays open, so after reading the
                                // toast the user can retry or cancel.
                                DialogUtils.dismissProgressDialog(context);
                                ToastHelper.showToast(context, msg);
                            }
                        });
                    } else {
                        HubRequestHelper.rewardSilverCoin(context, WalletApp.getAccess_token(), WalletApp.getUnionId(), targetId, count, new HubRequestHelper.OnDataBack() {
                            @Override
                            public void onData(@NonNull Object data) {
                                DialogUtils.dismissProgressDialog(context);
                                dialog.dismiss();
                                // The non-gold label is read again from R.string.fanX so the
                                // success text matches the title. For example, count "10" gives
                                // "10 ", then that string, then "!".
                                String str = count + " " + context.getResources().getString(R.string.fanX) + "!";
                                showRewardSuccessDialog(context, str, name, successDialogDismissInterface);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                DialogUtils.dismissProgressDialog(context);
                                ToastHelper.showToast(context, msg);
                            }
                        });
                    }
                }
            });
            // The size and position below are applied, and the dialog shown, only when the dialog
            // has a window; without one nothing appears.
            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                // getAttributes returns the window's current params, and changes to lp take effect
                // only when passed back through setAttributes. MATCH_PARENT width with
                // WRAP_CONTENT height gives a full-width dialog as tall as its content, centred by
                // the gravity.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
                dialogWindow.setAttributes(lp);
                // Touching outside cancels this confirm dialog, and the cancel also runs
                // dismissInterface because a cancel ends in a dismiss.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(dismissInterface);
                dialog.show();
            }
        }
    }

    /**
     * 打赏成功弹窗
     */
    public static void showRewardSuccessDialog(Activity context, String currReward, String name, OnDismissListener dismissInterface) {
        // Shows the result of a successful tip: name goes into targetName and the prepared reward
        // text goes into tvRewardCount unchanged. The OK label, an outside touch and the back key
        // all close it, and each of them runs dismissInterface.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.reward_success);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView targetName = (TextView) dialog.findViewById(R.id.targetName);
            TextView rewardCount = (TextView) dialog.findViewById(R.id.tvRewardCount);
            targetName.setText(name);
            // setFakeBoldText draws the existing font with a synthetic bold stroke, so these two
            // labels look bold without a bold typeface in the layout.
            title.getPaint().setFakeBoldText(true);
            targetName.getPaint().setFakeBoldText(true);
            rewardCount.setText(currReward);
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 没有认证弹窗
     */
    public static void showNoVerifyDialog(Activity context, OnDismissListener dismissInterface) {
        // Tells the user that verification is missing. OK starts the verification screen through
        // UIHelper and then closes the dialog; dismissInterface runs on that close just as on an
        // outside touch or the back key.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.no_verify_dialog);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showMyVerifyActivity(context);
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }


    /**
     * 领取范团成功弹窗
     */
    public static void showGetFanxSuccessDialog(Activity context, String currReward, OnDismissListener dismissInterface) {
        // Shows a reward of currReward with a leading plus, so "5" becomes "+5". Only the close
        // icon records the claim. Outside touch is off, but the back key still closes the dialog
        // without running that code.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_get_fanx_success);
            TextView tvFanxCount = (TextView) dialog.findViewById(R.id.tvFanxCount);
            tvFanxCount.setText("+" + currReward);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a logged-in user the cached wallet gets receiveFlag "1" and is stored
                    // back. MeRefresh and WalletRefresh then tell open screens to reload from the
                    // cache. Logged-out users go straight to dismiss.
                    if (WalletApp.getInstance().isLogin()) {
                        WalletBean bean = WalletApp.getInstance().getWalletInfo();
                        bean.setSilver_coin(bean.getSilver_coin());
                        bean.setReceiveFlag("1");
                        WalletApp.getInstance().setWalletInfo(bean);
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                        EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                    }
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            // Outside touch is off so that taps around the card cannot skip the wallet update
            // attached to the close icon.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 助力规则弹窗
     */
    public static void showAssistanceRuleDialog(Activity context, String ruleDesc) {
        // Rule dialog with only the subtitle filled from ruleDesc; the title keeps the text from
        // the dialog_assistance_rule layout. Only the close icon or the back key dismiss it.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_assistance_rule);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView subTitle = (TextView) dialog.findViewById(R.id.subtitle);
            subTitle.setText(ruleDesc);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            // The listener is empty, so closing this dialog has no side effects.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * 助力规则弹窗
     */
    public static void showAssistanceRuleDialog(Activity context, String title, String subtitle) {
        // Overload that fills both the title and the subtitle of the same layout, for callers that
        // need a heading other than the layout's default.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_assistance_rule);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView subTitle = (TextView) dialog.findViewById(R.id.subtitle);
            subTitle.setText(subtitle);
            TextView mTitle = (TextView) dialog.findViewById(R.id.title);
            mTitle.setText(title);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * 助力成功弹窗
     */
    public static void showAssistSuccessDialog(Activity context, int resId, String subtitle, String anchorId, String taskId,
                                               List<AwardBean> mList, final OnDismissListener dismissListener) {
        // Lists each AwardBean as "+num name", shows the resId icon and puts subtitle into the
        // title view. OK closes the dialog and then opens the task screen for anchorId and taskId;
        // tv_cancel only closes it. dismissListener runs in both cases.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_assit_success);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            // A vertical LinearLayoutManager stacks the awards one per row, and CommonAdapter
            // binds each row from item_assist_success.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            CommonAdapter adapter = new CommonAdapter<AwardBean>(context, R.layout.item_assist_success, mList) {
                @Override
                protected void convert(ViewHolder holder, AwardBean o, int position) {
                    // award_num 5 with the name X gives the row text "+5 X"; the space comes from
                    // the literal between the two values.
                    holder.setText(R.id.tv_text, "+" + o.getAward_num() + " " + o.getName());
                }
            };
            recyclerView.setAdapter(adapter);

            ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(resId);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(subtitle);

            dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                // The dialog is dismissed before navigating, so the task screen opens over a clean
                // Activity and dismissListener has already been triggered.
                dialog.dismiss();
                UIHelper.showAnchorTaskActivity(context, anchorId, taskId);
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }

    /**
     * 送礼成功弹窗
     */
    public static void showSendGiftSuccessDialog(Activity context, List<GoodsBean> mList, String name,
                                                 final OnDismissListener dismissListener) {
        // Summarises a gift. The title total is the sum over mList of help_count times
        // selectedCount, and a horizontal strip shows each gift's image with its selected count.
        // help_count is a string parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException before the dialog appears. An empty list gives a total of 0.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_send_gift_success);
            int totalHelpCount = 0;//总助力值
            // Example: one gift with help_count "3" selected twice and one with "5" selected once
            // give 3*2 + 5*1 = 11, shown as 你已成功送出11个助力给 followed by name.
            for (GoodsBean bean : mList) {
                int helpCount = Integer.valueOf(bean.getHelp_count());
                int selectedCount = bean.getSelectedCount();
                int count = helpCount * selectedCount;
                totalHelpCount += count;
            }
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText("你已成功送出" + totalHelpCount + "个助力给" + name);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Reuses the item_rush_rank_bottom cell: its remove icon is hidden and its body is set
            // to 50dp wide so several gifts fit side by side.
            CommonAdapter adapter = new CommonAdapter<GoodsBean>(context, R.layout.item_rush_rank_bottom, mList) {
                @Override
                protected void convert(ViewHolder holder, GoodsBean goodsBean, int i) {
                    holder.setVisible(R.id.iv_remove, false);
                    View view = holder.getView(R.id.rl_body);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = AppUtil.dip2px(context, 50);
                    view.setLayoutParams(params);
                    //礼物图片
                    String goodsImg = goodsBean.getGoods_img();
                    // The gift image is parsed as a Uri and requested at 45dp square through
                    // AppUtil.showResizeImg; dip2px converts dp to pixels for the current screen
                    // density.
                    AppUtil.showResizeImg(Uri.parse(goodsImg), (SimpleDraweeView) holder.getView(R.id.sd_user),
                            AppUtil.dip2px(context, 45), AppUtil.dip2px(context, 45));
                    // The badge shows the count picked for this gift, the same factor used in the
                    // total above.
                    holder.setText(R.id.tv_selected_count, String.valueOf(goodsBean.getSelectedCount()));
                }
            };
            recyclerView.setAdapter(adapter);
            dialog.findViewById(R.id.llOkBtn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }


    /**
     * 助力能量不足弹窗
     */
    public static void showAssistEnergyNotEnoughDialog(Activity context, String title) {
        // Message dialog for insufficient energy: the title comes from the caller and the button
        // text from R.string.i_got_it. The click listener is on the llOkBtn container rather than
        // the okBtn label, so the whole button area closes the dialog.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_energy_not_enough);
            //title
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText(title);
            TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);
            okBtn.setText(context.getResources().getString(R.string.i_got_it));
            dialog.findViewById(R.id.llOkBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }


    /**
     * 发送弹幕或者送礼助力不足弹窗
     */
    public static void showAssistDanmuAndGiftDialog(Activity context, String title) {
        // Same pattern as showAssistEnergyNotEnoughDialog, but it inflates dialog_assist_danmu;
        // only the llOkBtn container or the back key close it.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_assist_danmu);
            //title
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText(title);
            TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);
            okBtn.setText(context.getResources().getString(R.string.i_got_it));
            dialog.findViewById(R.id.llOkBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * 绑定微信弹窗
     */
    public static void showBindWeixinDialog(Activity context, String title) {
        // Offers to bind an account through SHARE_MEDIA.WEIXIN, with the static field blocking a
        // second copy while one exists. OK starts UMShareAPI.getPlatformInfo with a
        // BindUMAuthListener when the client app is installed, or shows the install_app toast
        // otherwise. In both cases the dialog then closes.
        if (null != context && !context.isFinishing() && null == bindWeixinDialog) {
            bindWeixinDialog = new Dialog(context, R.style.MyDialogStyle);
            bindWeixinDialog.setContentView(R.layout.dialog_bind_weixin);
            //title
            TextView tvTitle = (TextView) bindWeixinDialog.findViewById(R.id.title);
            tvTitle.setText(title);
            bindWeixinDialog.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Using the static field here works because it stays set until the onDismiss
                    // listener below clears it.
                    bindWeixinDialog.dismiss();
                }
            });
            bindWeixinDialog.findViewById(R.id.okBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isInstall checks for the client app on the device, so the platform-info
                    // request is started only when that app is present.
                    if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new BindUMAuthListener(context));
                    } else {
                        ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                    }
                    // Closing happens after either branch, so a missing client app still ends the
                    // prompt and clears the guard.
                    bindWeixinDialog.dismiss();
                }
            });
            Window dialogWindow = bindWeixinDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindWeixinDialog.setCanceledOnTouchOutside(false);
            bindWeixinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the field on every dismissal (close icon, OK or back key) lets
                    // showBindWeixinDialog build a new dialog next time.
                    bindWeixinDialog = null;
                }
            });
            bindWeixinDialog.show();
        }
    }


    /**
     * Reuses the bind layout as a plain notice: its tvOk label reads 我知道了, and both the close icon
     * and okBtn only close the dialog. It has no static guard, so repeated calls stack copies.
     */
    public static void showRebindWeixinDialog(Activity context, String title) {
        if (null != context && !context.isFinishing()) {
            Dialog bindPhoneDialog = new Dialog(context, R.style.MyDialogStyle);
            bindPhoneDialog.setContentView(R.layout.dialog_bind_weixin);
            //title
            TextView tvTitle = (TextView) bindPhoneDialog.findViewById(R.id.title);
            tvTitle.setText(title);
            TextView mOkBtn = (TextView) bindPhoneDialog.findViewById(R.id.tvOk);
            mOkBtn.setText("我知道了");
            bindPhoneDialog.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindPhoneDialog.dismiss();
                }
            });
            bindPhoneDialog.findViewById(R.id.okBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindPhoneDialog.dismiss();
                }
            });
            Window dialogWindow = bindPhoneDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindPhoneDialog.setCanceledOnTouchOutside(false);
            bindPhoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            bindPhoneDialog.show();
        }
    }


    /**
     * 绑定微信成功弹窗
     */
    public static void showBindWeixinSuccessDialog(Activity context) {
        // Confirms the binding. The local variable has the same name as the static field and
        // shadows it, so this dialog does not affect the guard in showBindWeixinDialog.
        if (null != context && !context.isFinishing()) {
            Dialog bindWeixinDialog = new Dialog(context, R.style.MyDialogStyle);
            bindWeixinDialog.setContentView(R.layout.dialog_bind_weixin_success);
            //title
            TextView tvTitle = (TextView) bindWeixinDialog.findViewById(R.id.title);
            tvTitle.setText(context.getResources().getString(R.string.bind_weixin_success));
            TextView okBtn = (TextView) bindWeixinDialog.findViewById(R.id.okBtn);
            okBtn.setText(context.getResources().getString(R.string.i_got_it));
            bindWeixinDialog.findViewById(R.id.llOkBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // AssistanceRefresh is posted before closing so screens listening for it
                    // reload; closing with the back key skips this.
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                    bindWeixinDialog.dismiss();
                }
            });
            Window dialogWindow = bindWeixinDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindWeixinDialog.setCanceledOnTouchOutside(false);
            bindWeixinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            bindWeixinDialog.show();
        }
    }

    /**
     * 领取红包成功弹窗
     */
    public static void showGetRedPacketSuccessDialog(Activity context, String count, DialogInterface.OnDismissListener listener) {
        // Formats R.string.get_red_packet_success with count as its argument. listener runs
        // whether the okBtn click or the back key closes the dialog.
        if (null != context && !context.isFinishing()) {
            Dialog bindWeixinDialog = new Dialog(context, R.style.MyDialogStyle);
            bindWeixinDialog.setContentView(R.layout.dialog_get_red_packet_success);
            //title
            TextView tvTitle = (TextView) bindWeixinDialog.findViewById(R.id.title);
            tvTitle.setText(context.getResources().getString(R.string.get_red_packet_success, count));
            bindWeixinDialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
                bindWeixinDialog.dismiss();
            });
            Window dialogWindow = bindWeixinDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindWeixinDialog.setCanceledOnTouchOutside(false);
            bindWeixinDialog.setOnDismissListener(listener);
            bindWeixinDialog.show();
        }
    }

    /**
     * 领取红包失败弹窗
     */
    public static void showGetRedPacketFailDialog(Activity context) {
        // Shows the fixed failure message from dialog_get_red_packet_fail; the llOkBtn container
        // closes it.
        if (null != context && !context.isFinishing()) {
            Dialog bindWeixinDialog = new Dialog(context, R.style.MyDialogStyle);
            bindWeixinDialog.setContentView(R.layout.dialog_get_red_packet_fail);

            bindWeixinDialog.findViewById(R.id.llOkBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindWeixinDialog.dismiss();
                }
            });
            Window dialogWindow = bindWeixinDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindWeixinDialog.setCanceledOnTouchOutside(false);
            bindWeixinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            bindWeixinDialog.show();
        }
    }

    /**
     * 充值成功弹窗
     */
    public static void showPaymentSuccessDialog(Activity context, String money, OnDismissListener dismissInterface) {
        // Shows the top-up result with the same figure in yuan and in coins, so money "6" gives
        // 已充值6元 (6金币). dismissInterface runs when the tvOK label or the back key closes the
        // dialog.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_payment_success);
            String currReward = "已充值" + money + "元" + " (" + money + "金币)";
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvCount);
            tvOK.setText(currReward);
            ((TextView) dialog.findViewById(R.id.tvOK)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 解绑弹窗
     */
    public static void showUnbindVerifyDialog(Activity context, String name, String account, String userId, OnDismissListener dismissInterface) {
        // Confirms unbinding. The subtitle is R.string.unbind_subtitle formatted with name and
        // account, and OK sends userUnBindPlat for userId. The dialog closes after the request
        // whatever the outcome, so dismissInterface runs once the server has answered; a failure
        // also shows a toast with the server's message. tvBack and an outside touch close it
        // without sending a request.
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_unbind);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView tvBack = (TextView) dialog.findViewById(R.id.tvBack);
            TextView tvSubUtitle = (TextView) dialog.findViewById(R.id.ll_sutitle);
            tvSubUtitle.setText(context.getResources().getString(R.string.unbind_subtitle, name, account));
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    // userUnBindPlat takes the unionId before the access token, the reverse of the
                    // order used by the reward calls above.
                    HubRequestHelper.userUnBindPlat(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), userId, new HubRequestHelper.OnDataBack<Object>() {
                        @Override
                        public void onData(@NonNull Object data) {
                            DialogUtils.dismissProgressDialog(context);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                            dialog.dismiss();
                        }
                    });
                }
            });
            tvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 绑定手机弹窗
     */
    public static Dialog showBindPhoneDialog(Activity context, View.OnClickListener listener, OnDismissListener dismissInterface) {
        // Prompts for a phone binding and returns the dialog so the caller can close it later, for
        // instance from its own click listener. A null listener hides the llBindPhone row and uses
        // bind_phone_suntitle2. Otherwise the row is shown, tvBack runs the caller's listener
        // (which does not close the dialog by itself) and bind_phone_suntitle is used. When the
        // Activity is finishing, the returned dialog has no content and is not shown.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        if (null != context && !context.isFinishing()) {
            dialog.setContentView(R.layout.dialog_bind_phone);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView tvBack = (TextView) dialog.findViewById(R.id.tvBack);
            TextView tvSubtitle = (TextView) dialog.findViewById(R.id.ll_sutitle);
            View bindPhoneLl = dialog.findViewById(R.id.llBindPhone);
            if (null == listener) {
                bindPhoneLl.setVisibility(View.GONE);
                tvSubtitle.setText(context.getResources().getString(R.string.bind_phone_suntitle2));
            } else {
                bindPhoneLl.setVisibility(View.VISIBLE);
                tvBack.setOnClickListener(listener);
                tvSubtitle.setText(context.getResources().getString(R.string.bind_phone_suntitle));
            }
            // tvOK only closes the dialog; what happens next is left to dismissInterface.
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
        return dialog;
    }

    /**
     * 邀请弹窗
     */
    public static void showInviteDialog(Activity context, LoginSuccessUtil successUtil, String unionId,
                                        boolean needToBindPhone, OnDismissListener dismissInterface) {
        // Asks for an invite code. Both tvOK and tvBack send judgeCode with the trimmed entry. On
        // success the dialog closes and control passes to
        // successUtil.getUserVerifyPlatList(unionId, needToBindPhone); on failure it stays open
        // with a toast. Outside touch is off, so only these buttons or the back key end it.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        if (null != context && !context.isFinishing()) {
            dialog.setContentView(R.layout.dialog_invite_code);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView tvBack = (TextView) dialog.findViewById(R.id.tvBack);
            TextView tvSubtitle = (TextView) dialog.findViewById(R.id.ll_sutitle);
            EditText etCode = (EditText) dialog.findViewById(R.id.et_invitecode);
            // The ivFAQ icon opens an explanation page in the in-app web view and leaves this
            // dialog open underneath.
            dialog.findViewById(R.id.ivFAQ).setOnClickListener(v -> {
                UIHelper.showWebViewActivity(context, "http://xq.app.example/fe/shuoming");
            });
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    // trim() drops spaces around the code before it is sent. An empty entry is
                    // still sent, because nothing here checks for one.
                    HubRequestHelper.judgeCode(context, WalletApp.getUnionId(), etCode.getText().toString().trim(), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            DialogUtils.dismissProgressDialog(context);
                            dialog.dismiss();
                            successUtil.getUserVerifyPlatList(unionId, needToBindPhone);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
                }
            });
            // tvBack sends the same request with the same follow-up as tvOK.
            tvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    HubRequestHelper.judgeCode(context, WalletApp.getUnionId(), etCode.getText().toString().trim(), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            DialogUtils.dismissProgressDialog(context);
                            dialog.dismiss();
                            successUtil.getUserVerifyPlatList(unionId, needToBindPhone);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 绑定邀请码弹窗
     */
    public static void showInviteDialog2(Activity context, LoginSuccessUtil successUtil, int type, String code, String id, OnDismissListener dismissInterface) {
        // Completes a third-party login with an invite code. userLogin receives type as a string,
        // code and id from the caller, and the entry as typed, without the trim used in
        // showInviteDialog. On success the returned user is stored in WalletApp and
        // successUtil.getWalletInfo(unionId, token, "1") follows; on failure the overlay closes
        // and the dialog stays open for another try.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        if (null != context && !context.isFinishing()) {
            dialog.setContentView(R.layout.dialog_invite_code);
            TextView tvOK = (TextView) dialog.findViewById(R.id.tvOK);
            TextView tvBack = (TextView) dialog.findViewById(R.id.tvBack);
            TextView tvSubtitle = (TextView) dialog.findViewById(R.id.ll_sutitle);
            EditText etCode = (EditText) dialog.findViewById(R.id.et_invitecode);
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    HubRequestHelper.userLogin(context, String.valueOf(type), code, id, etCode.getText().toString(), new HubRequestHelper.OnDataBack<UserBean>() {
                        @Override
                        public void onData(@NonNull UserBean bean) {
                            // Only the tvOK path records the login with MobclickAgent and
                            // TCAgentUtils. type 1, 2 and 3 map to WEIXIN, QQ and SINA_WEIBO; any
                            // other value stays ANONYMOUS.
                            MobclickAgent.onEvent(context, "xq_login");
                            TDAccount.AccountType accountType = TDAccount.AccountType.ANONYMOUS;
                            switch (Integer.valueOf(type)) {
                                case 1:
                                    accountType = TDAccount.AccountType.WEIXIN;
                                    break;
                                case 2:
                                    accountType = TDAccount.AccountType.QQ;
                                    break;
                                case 3:
                                    accountType = TDAccount.AccountType.SINA_WEIBO;
                                    break;
                            }
                            // The unionid is passed through Md5Utils.md5 before it is recorded,
                            // and the chosen account type is also stored on the bean saved just
                            // after.
                            TCAgentUtils.onLogin(Md5Utils.md5(bean.getUnionid()), accountType, bean.getUser_name());
                            bean.setAccountType(accountType);
                            WalletApp.getInstance().setUser(bean);
                            successUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);

                        }
                    });
                }
            });
            tvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showProgressDialog(context);
                    HubRequestHelper.userLogin(context, String.valueOf(type), code, id, etCode.getText().toString(), new HubRequestHelper.OnDataBack<UserBean>() {
                        @Override
                        public void onData(@NonNull UserBean bean) {
                            // The tvBack path stores the user and continues the same way, without
                            // the analytics calls or the account type.
                            WalletApp.getInstance().setUser(bean);
                            successUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            // Outside touch closes this dialog and runs dismissInterface without any login
            // request.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissInterface);
            dialog.show();
        }
    }

    /**
     * 范团不足弹窗
     */
    public static void showFanxNotEnoughDialog(Activity context, String code) {
        // Shows a shortage notice whose picture and button depend on code. "10022" shows mipmap
        // layer2 with 如何获取, which opens Urls.XHL_STRATEGY; "100302" shows bg_layer2 with
        // R.string.ok, which opens the verification screen. Any other code keeps the layout
        // defaults and leaves the button without a listener. code must be non-null, since equals
        // is called on it.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        if (null != context && !context.isFinishing()) {
            dialog.setContentView(R.layout.dialog_fanx_not_enough);
            dialog.findViewById(R.id.ivCencelBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView tvHowToGetBtn = (TextView) dialog.findViewById(R.id.tvHowToGetBtn);
            ImageView ivImg = (ImageView) dialog.findViewById(R.id.ivImg);
            if (code.equals("10022")) {
                ivImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.layer2));
                tvHowToGetBtn.setText("如何获取");
                tvHowToGetBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics event is sent before navigating, so it is recorded even if
                        // the web screen fails to open.
                        MobclickAgent.onEvent(context, "xq_Strategy");
                        UIHelper.showWebViewActivity(context, Urls.XHL_STRATEGY);
                        dialog.dismiss();
                    }
                });
            } else if (code.equals("100302")) {
                ivImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_layer2));
                tvHowToGetBtn.setText(context.getResources().getString(R.string.ok));
                tvHowToGetBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showMyVerifyActivity(context);
                        dialog.dismiss();
                    }
                });
            }
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            // dimAmount 0.9 with FLAG_DIM_BEHIND darkens the screen behind almost to black, unlike
            // the transparent dim of the loading overlay.
            lp.dimAmount = 0.9f;
            dialogWindow.setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Edits an anchor's notice. With an existing info, the text, its length and the checkbox are
     * prefilled; a checked box means hidden, which matches status "2". Submit always sends, using
     * infoId "" when there was no notice. Whether the dialog closes depends on the result in
     * hostNotice.
     */
    public static void showSetBulletinBoardDialog(Activity context, String hostId, AnchorNoticeInfo info) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_set_bulletin_board);
            TextView tvInputCount = (TextView) dialog.findViewById(R.id.tvInputCount);
            EditText etInputText = (EditText) dialog.findViewById(R.id.etInput);
            CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.checkbox);
            if (null != info) {
                //公告
                etInputText.setText(info.getContent());
                // The counter starts at the existing length, so a 12-character notice shows 12,
                // and the TextWatcher below keeps it current.
                tvInputCount.setText(String.valueOf(info.getContent().length()));
                //展示状态 1 展示，2 隐藏
                if (info.getDisplay_status().equals("1")) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
            }
            dialog.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = etInputText.getText().toString();
                    // An unchecked box sends "1" (shown) and a checked box sends "2" (hidden), the
                    // same mapping used for prefilling.
                    String status = checkbox.isChecked() ? "2" : "1";//展示状态 1 展示，2 隐藏
                    String infoId = info == null ? "" : info.getId();
                    hostNotice(dialog, context, hostId, content, status, infoId);
                }
            });
            etInputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String str = editable.toString();
                    int count = str.length();
                    // An empty field greys the counter with color_b5b0c2; any text switches it to
                    // color_423a57.
                    if (count == 0) {
                        tvInputCount.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
                    } else {
                        tvInputCount.setTextColor(context.getResources().getColor(R.color.color_423a57));
                    }
                    tvInputCount.setText(String.valueOf(count));
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the notice. On success the returned bean is overwritten with the values just submitted
     * (content, status and host id) before SetNoticeInfo is posted, so subscribers see exactly
     * what the user entered. The edit dialog closes only on success. On failure it stays open and
     * a toast shows, except for code "106", which is silent.
     */
    private static void hostNotice(Dialog dialog, Context context, String hostId, String title, String status, String id) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.hostNotice(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, title, status, id,
                new HubRequestHelper.OnDataBack<AnchorNoticeInfo>() {
                    @Override
                    public void onData(@NonNull AnchorNoticeInfo bean) {
                        DialogUtils.dismissProgressDialog(context);
                        dialog.dismiss();
                        bean.setContent(title);
                        bean.setDisplay_status(status);
                        bean.setHost_id(hostId);
                        EventBus.getDefault().post(new EventBusNotice.SetNoticeInfo("", bean));
                        ToastHelper.showToast(context, "设置成功");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        if (!code.equals("106"))
                            ToastHelper.showToast(context, msg);
                    }
                });
    }

    /**
     * Generic message dialog with the caller's title, subtitle and button text. isOk sets the
     * selected state on okBtn, which a state list in the layout can react to. Only the llOkBtn
     * container or the back key close it.
     */
    public static void showTitleAndSubtitleDialog(Activity context, String title, String subtitle,
                                                  String okMsg, boolean isOk) {
        if (null != context && !context.isFinishing()) {
            Dialog bindWeixinDialog = new Dialog(context, R.style.MyDialogStyle);
            bindWeixinDialog.setContentView(R.layout.dialog_title_and_subtitle);
            //title
            TextView tvTitle = (TextView) bindWeixinDialog.findViewById(R.id.title);
            tvTitle.setText(title);
            //subtitle
            TextView tvSubTitle = (TextView) bindWeixinDialog.findViewById(R.id.tvSubtitle);
            tvSubTitle.setText(subtitle);
            View okBtn = bindWeixinDialog.findViewById(R.id.okBtn);
            okBtn.setSelected(isOk);
            ((TextView) bindWeixinDialog.findViewById(R.id.okBtn)).setText(okMsg);
            bindWeixinDialog.findViewById(R.id.llOkBtn).setOnClickListener(v -> {
                bindWeixinDialog.dismiss();
            });
            Window dialogWindow = bindWeixinDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            bindWeixinDialog.setCanceledOnTouchOutside(false);
            bindWeixinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            bindWeixinDialog.show();
        }
    }

    /**
     * Asks the user to verify a platform before going on. okBtn closes the dialog and opens the
     * new verification screen with bean; cancelBtn only closes it. okBtn is left unselected, which
     * matches showTitleAndSubtitleDialog called with isOk false.
     */
    public static void showVerifyDialog(Activity context, UserVerifyPlatBean bean) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_verify);
            //title
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText(context.getResources().getString(R.string.intimacy_));
            //subtitle
            TextView tvSubTitle = (TextView) dialog.findViewById(R.id.tvSubtitle);
            tvSubTitle.setText(context.getResources().getString(R.string.intimacy_subtitle));
            View okBtn = dialog.findViewById(R.id.okBtn);
            okBtn.setSelected(false);
            ((TextView) dialog.findViewById(R.id.okBtn)).setText(context.getResources().getString(R.string.to_verify_text));
            dialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
                dialog.dismiss();
                UIHelper.showNewVerifyPlatformActivity2(context, bean);
            });
            dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for confirmation before submitting a vote; the subtitle is
     * R.string.confirm_submit_content formatted with tag.
     */
    public static void showConfirmSubmitDialog(Activity context, String host_id, String option, String reason,
                                               String amount, String tag, String remark, String sourceLink, String id, boolean isPost) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_confirm_submit);
            ((TextView) dialog.findViewById(R.id.tvSubtitle)).setText(context.getResources().getString(R.string.confirm_submit_content, tag));
            dialog.findViewById(R.id.cancelBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener((View v) -> {
                // This dialog closes first, and then establishHostVote receives every argument
                // unchanged, so the loading overlay is the only thing left on screen while the
                // request runs.
                dialog.dismiss();
                establishHostVote(context, host_id, option, reason, amount, tag, remark, sourceLink, id, isPost);
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Creates or edits a vote; isPost is sent as "1", otherwise "2". An empty id means creation: a
     * success toast, then for a post the history screen opens with "2" and ClearVoteActivity is
     * posted, otherwise FinishVoteActivity and LoadingAnchorHome are posted. A non-empty id means
     * editing: a different toast, LoadingAnchorHome and LoadingPostDetail, then the current
     * Activity finishes. id must be non-null.
     */
    private static void establishHostVote(Context context, String host_id, String option, String reason,
                                          String amount, String tag, String remark, String sourceLink, String id, boolean isPost) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.establishHostVote(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), host_id, option,
                reason, amount, tag, remark, sourceLink, id, isPost ? "1" : "2", new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        DialogUtils.dismissProgressDialog(context);
                        if (id.equals("")) {
                            ToastHelper.showToast(context, "提交成功");
                            // On the creation path, isPost chooses between opening the vote
                            // history and posting events that close the vote screen and reload the
                            // anchor home.
                            if (isPost) {
                                UIHelper.showVoteHistoryActivity(context, host_id, "2", false);
                                EventBus.getDefault().post(new EventBusNotice.ClearVoteActivity(""));
                            } else {
                                EventBus.getDefault().post(new EventBusNotice.FinishVoteActivity(""));
                                EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                            }
                        } else {
                            ToastHelper.showToast(context, "修改成功");
                            EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                            EventBus.getDefault().post(new EventBusNotice.LoadingPostDetail(""));
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                });
    }

    /**
     * Previews a live-start push for hostName at liveTime using four formatted strings. Submit
     * closes the dialog and sends the push for the host id held in the cached wallet info, not for
     * the name, so that cache must already be loaded.
     */
    public static void showConfirmPushDialog(Activity context, String liveTime, String hostName) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_confirm_push);
            ((TextView) dialog.findViewById(R.id.subtitle)).setText(context.getResources().getString(R.string.live_title, hostName + "开播提醒"));
            ((TextView) dialog.findViewById(R.id.subtitle2)).setText(context.getResources().getString(R.string.anchor_name, hostName));
            ((TextView) dialog.findViewById(R.id.subtitle3)).setText(context.getResources().getString(R.string.start_live_time, liveTime));
            ((TextView) dialog.findViewById(R.id.subtitle5)).setText(context.getResources().getString(R.string.points_text, hostName, liveTime));
            dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener(v -> {
                dialog.dismiss();
                // getEvent_host_id is turned into a string with String.valueOf before index sends
                // it as hostId.
                index(context, String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()), liveTime);
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the push request with hostId and startTime. Success posts RefreshPushDetail, failure
     * shows the server message, and both paths close the overlay.
     */
    private static void index(Context context, String hostId, String startTime) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.index(context, hostId, startTime, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, "推送成功");
                EventBus.getDefault().post(new EventBusNotice.RefreshPushDetail(""));
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Slider captcha that gates a help action for hostId. The image pieces are loaded by
     * VerifyDialogUtils.getImg from Urls.CAPTCHA_CHECK with the user's unionId and token. Dragging
     * moves the piece, and releasing sends its offset, scaled to the image's width, to helpHost.
     * The result appears in llVerifyResult: green and an automatic close after one second on
     * success, or red and a reset after one second on a miss that can be retried.
     */
    public static void showAssistanceVerifyCodeDialog(Activity context, int from, String hostId) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_verify_code);
            View llVerifyResult = dialog.findViewById(R.id.llVerifyResult);
            View ivVerifyIcon = dialog.findViewById(R.id.ivVerifyIcon);
            TextView verifyDesc = (TextView) dialog.findViewById(R.id.tvVerifyInfo);
            //验证
            SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
            TopCropImageView ivImg = (TopCropImageView) dialog.findViewById(R.id.ivImg);
            ImageView ivImg2 = (ImageView) dialog.findViewById(R.id.ivImg2);
            BottomCropImageView ivImg3 = (BottomCropImageView) dialog.findViewById(R.id.ivImg3);
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            // A range of 0 to 100 makes progress a percentage of the usable track in the
            // calculation below.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //drawable的左边间距
                    float margin = (seekBar.getWidth() - (float) AppUtil.dip2px(context, 30) * 2) / Math.abs(seekBar.getMax()) * progress;
                    // setTag boxes the float into a Float; the cast in onStopTrackingTouch unboxes
                    // it again.
                    seekBar.setTag(margin);
                    ivImg2.setTranslationX(margin);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // On touch, the resting piece in ivImg3 is hidden and the movable copy in
                    // ivImg2 is shown. The bar is marked selected while dragging and unmarked on
                    // release.
                    ivImg3.setVisibility(View.GONE);
                    ivImg2.setVisibility(View.VISIBLE);
                    seekBar.setSelected(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //原图宽
                    int width = 280;
                    // Converts screen pixels to pixels of the 280-wide source image by scaling
                    // with the bar width. A tag of 210 on a 600px bar gives (int)(280 * 210 / 600)
                    // = 98. With no drag yet the tag is null and 0 is sent.
                    int sourceWidth = seekBar.getWidth();
                    int _r = (int) (width * (seekBar.getTag() == null ? 0f : (float) seekBar.getTag()) / sourceWidth);
                    Logs.loge("debug", "_r:" + _r);
                    seekBar.setSelected(false);
                    // The overlay covers the dialog while helpHost runs. OnDataBack2 also passes
                    // the parsed bean to onFail, which the retry count check below needs.
                    DialogUtils.showProgressDialog(context);
                    HubRequestHelper.helpHost(context, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                            String.valueOf(_r), new HubRequestHelper.OnDataBack2<HelpHostBean>() {
                                @Override
                                public void onData(@NonNull HelpHostBean data) {
                                    DialogUtils.dismissProgressDialog(context);
                                    llVerifyResult.setVisibility(View.VISIBLE);
                                    ivVerifyIcon.setVisibility(View.VISIBLE);
                                    verifyDesc.setText(context.getResources().getString(R.string.dialog_verify_success));
                                    llVerifyResult.setBackgroundColor(context.getResources().getColor(R.color.color_33c165));
                                    // A plain thread waits one second so the green result stays
                                    // visible. runOnUiThread then closes the dialog and posts
                                    // AnchorAssistanceRefresh and AssistanceRefresh, because the
                                    // dialog may only be touched on the main thread.
                                    new Thread(() -> {
                                        try {
                                            Thread.sleep(1000);
                                            context.runOnUiThread(() -> {
                                                dialog.dismiss();
                                                EventBus.getDefault().post(new EventBusNotice.AnchorAssistanceRefresh(""));
                                                EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                                            });
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();
                                }

                                @Override
                                public void onFail(String code, String msg, HelpHostBean data) {
                                    DialogUtils.dismissProgressDialog(context);
                                    // Only code "10038" runs the retry logic; any other code shows
                                    // the server message and leaves the slider as it is.
                                    if (code.equals("10038")) {
                                        // While getRest_captcha_count is not zero the user may try
                                        // again: the red result shows and the bar is disabled for
                                        // one second, then re-enabled, reset to 0 and the result
                                        // hidden. At zero the captcha closes and
                                        // showAssistVerifyFailDialog takes over.
                                        if (data.getRest_captcha_count() != 0) {
                                            llVerifyResult.setVisibility(View.VISIBLE);
                                            ivVerifyIcon.setVisibility(View.GONE);
                                            verifyDesc.setText(context.getResources().getString(R.string.dialog_verify_fail));
                                            llVerifyResult.setBackgroundColor(context.getResources().getColor(R.color.color_ff5656));
                                            seekBar.setEnabled(false);
                                            new Thread(() -> {
                                                try {
                                                    Thread.sleep(1000);
                                                    context.runOnUiThread(() -> {
                                                        seekBar.setEnabled(true);
                                                        // setProgress(0) also calls onProgressChanged, which
                                                        // stores 0 in the tag and moves the piece back to
                                                        // the start before the next attempt.
                                                        seekBar.setProgress(0);
                                                        llVerifyResult.setVisibility(View.GONE);
                                                    });
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }).start();
                                        } else {
                                            dialog.dismiss();
                                            DialogUtils.showAssistVerifyFailDialog(context);
                                        }
                                    } else {
                                        ToastHelper.showToast(context, msg);
                                    }
                                }
                            });
                }
            });
            // The query string carries the user's unionId and access token, so each image request
            // is tied to the current login.
            String uri = Constants.makeGetUri(context, Urls.CAPTCHA_CHECK, "&unionId=" + WalletApp.getUnionId() + "&accessToken=" + WalletApp.getAccess_token());
            VerifyDialogUtils.getImg(context, uri, ivImg, ivImg2, ivImg3, progressBar, seekBar);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.ivReload).setOnClickListener(v -> {
                // Each reload builds a fresh URI and replaces all three pieces and the slider
                // state through VerifyDialogUtils.getImg.
                String uri2 = Constants.makeGetUri(context, Urls.CAPTCHA_CHECK, "&unionId=" + WalletApp.getUnionId() + "&accessToken=" + WalletApp.getAccess_token());
                VerifyDialogUtils.getImg(context, uri2, ivImg, ivImg2, ivImg3, progressBar, seekBar);
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Reuses the energy layout for a failure message whose title Utils.matcherSearchTitle builds
     * from input_verify_code_fail, color_7f69d8 and the keyword "3". Only the container button or
     * the back key close it.
     */
    public static void showAssistVerifyFailDialog(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_energy_not_enough);
            //title
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText(Utils.matcherSearchTitle(
                    R.color.color_7f69d8, context.getResources().getString(R.string.input_verify_code_fail), "3"));
            dialog.findViewById(R.id.llOkBtn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Edits the group name of an image. The preview loads bean.getPath() at 125dp square. Reupload
     * opens the picture picker for one image at position getIndex() - 1, so index 1 becomes 0, and
     * closes the dialog. OK posts RefreshReuploadImage and closes.
     */
    public static void showEditGroupInfoDialog(Activity context, ImageBean bean) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_edit_group_info);
            SimpleDraweeView imageView = (SimpleDraweeView) dialog.findViewById(R.id.imageView);
            ImageUtils.loadFile(imageView, bean.getPath(), AppUtil.dip2px(context, 125), AppUtil.dip2px(context, 125));
            EditText etTag = (EditText) dialog.findViewById(R.id.etGroupName);
            etTag.setText(bean.getName());
            // The cursor is placed after the existing name, so typing adds to the end of it.
            etTag.setSelection(bean.getName().length());
            etTag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke writes straight into bean, so the new name is kept even if
                    // the user leaves with the back key instead of OK.
                    bean.setName(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            dialog.findViewById(R.id.reuploadBtn).setOnClickListener(v -> {
                UIHelper.showPictureSelectActivity(context, 1, new ArrayList<>(), true, bean.getIndex() - 1);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
                EventBus.getDefault().post(new EventBusNotice.RefreshReuploadImage(""));
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for a new tag. OK posts RefreshChoiceList with the text and closes only when the field
     * is not empty. An empty field leaves the dialog open with no message, and whitespace counts
     * as text.
     */
    public static void showEditTagDialog(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_add_tag);
            EditText etInput = (EditText) dialog.findViewById(R.id.etGroupName);
            dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.okBtn).setOnClickListener(v -> {
                if (!etInput.getText().toString().equals("")) {
                    EventBus.getDefault().post(new EventBusNotice.RefreshChoiceList("", etInput.getText().toString()));
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Static notice from dialog_supply; the llOkBtn container or the back key close it.
     */
    public static void showSupplyDialog(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_supply);
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Collects the account for exchanging goodsName on platform name, with hint as the input's
     * placeholder. Submit requires a non-empty account, otherwise the 请输入帐号 toast appears, and
     * then hands it to exchange, which decides when the dialog closes.
     */
    public static void showConfirmExchangeInfoDialog(Activity context, String hint,
                                                     String name, String goodsName, String goodsId) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_exchange_info);
            ((EditText) dialog.findViewById(R.id.etInput2)).setHint(hint);
            ((TextView) dialog.findViewById(R.id.tv_platform_name))
                    .setText(context.getResources().getString(R.string.platform_name_live, name));
            ((TextView) dialog.findViewById(R.id.tv_goods_name)).setText(goodsName);
            dialog.findViewById(R.id.cancelBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener((View v) -> {
                if (!((EditText) dialog.findViewById(R.id.etInput2)).getText().toString().equals("")) {
                    String account = ((EditText) dialog.findViewById(R.id.etInput2)).getText().toString();
                    exchange(context, dialog, goodsId, account);
                } else {
                    ToastHelper.showToast(context, "请输入帐号");
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }


    /**
     * Collects a shipping name, phone and address, checks them in that order and reports only the
     * first empty one. The text is not trimmed, so spaces count as input.
     */
    public static void showConfirmExchangeInfo2Dialog(Activity context, String goodsId) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_exchange_info_2);
            dialog.findViewById(R.id.cancelBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener((View v) -> {
                String name = ((EditText) dialog.findViewById(R.id.etInput)).getText().toString();
                String phone = ((EditText) dialog.findViewById(R.id.etInput2)).getText().toString();
                String address = ((EditText) dialog.findViewById(R.id.etInput3)).getText().toString();
                if (name.equals("")) {
                    ToastHelper.showToast(context, "请输入姓名");
                } else if (phone.equals("")) {
                    ToastHelper.showToast(context, "请输入手机号");
                } else if (address.equals("")) {
                    ToastHelper.showToast(context, "请输入收货地址");
                } else {
                    // The three values are joined with "|" into the account field, so "A", "123"
                    // and "B" give "A|123|B".
                    String account = name + "|" + phone + "|" + address;
                    exchange(context, dialog, goodsId, account);
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Submits the exchange of item id with account and a fixed "0" argument. Success shows a
     * toast, closes the form and opens the success screen with the order id, or "" when there is
     * none. Failure also closes the form: codes "10022" and "100302" open
     * showFanxNotEnoughDialog(context, code), and any other code shows a toast.
     */
    private static void exchange(Activity context, Dialog dialog, String id, String account) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.exchange(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, "0", account, new HubRequestHelper.OnDataBack<ExchangeBean>() {
            @Override
            public void onData(@NonNull ExchangeBean data) {
                // The toast is shown before the overlay and the form close; the order makes no
                // difference to what the user sees, since both happen on the same callback.
                ToastHelper.showToast(context, "兑换成功");
                DialogUtils.dismissProgressDialog(context);
                dialog.dismiss();
                if (data != null) UIHelper.showExchangeSuccessActivity(context, TextUtils.isEmpty(data.getOrder_id()) ? "" : data.getOrder_id());
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                dialog.dismiss();
                if (code.equals("10022")) {
                    DialogUtils.showFanxNotEnoughDialog(context, code);
                } else if (code.equals("100302")) {
                    DialogUtils.showFanxNotEnoughDialog(context, code);
                } else {
                    ToastHelper.showToast(context, msg);
                }
            }
        });
    }

    /**
     * Plain title and message dialog; only the iv_close icon or the back key close it.
     */
    public static void showIntimacyDialog(Activity context, String title, String msg) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_intimacy);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
            dialog.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Invites the user to share in order to claim a red packet. It shows the icon at 60dp, the
     * title and a message naming the anchor. The share button closes this dialog and opens the
     * share sheet with a title and description built from title and name. SetAnchorHomeRedpackage
     * is posted in onStart, when a share begins, not when it completes; the other callbacks only
     * log.
     */
    public static void showShareToGetRedpackageDialog(Activity context, String id, String icon, String title, String name) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_share_redpackage);
            //头像
            AppUtil.showResizeImg(Uri.parse(icon), (SimpleDraweeView) dialog.findViewById(R.id.sd_user),
                    AppUtil.dip2px(context, 60), AppUtil.dip2px(context, 60));
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_msg)).setText("分享即可领取红包， 为主播" + name + "+1助力！");
            dialog.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.ll_share_btn).setOnClickListener((View v) -> {
                dialog.dismiss();
                // With title "T" and name "N", the share title is 领取T的红包 and the description is
                // 领取T的红包，为主播N助力！.
                String shareTitle = "领取" + title + "的红包";
                String desc = "领取" + title + "的红包，为主播" + name + "助力！";
                String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android";
                // The cancel listener is an empty lambda, so closing the sheet with the back key
                // or an outside touch does nothing more.
                DialogUtils.showShareDialog(context, shareTitle, icon, shareUrl, desc,
                        listener -> {
                        }, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Logs.loge("debug", "onStart");
                                EventBus.getDefault().post(new EventBusNotice.SetAnchorHomeRedpackage("", id, name));
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Logs.loge("debug", "onResult");
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Logs.loge("debug", "onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Logs.loge("debug", "onCancel");
                            }
                        });
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Generic result dialog on the energy layout, with the caller's icon in iv_title_icon, its
     * title and its button text.
     */
    public static void showSuccessDialog(Activity context, int resId, String title, String okBtnText) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_energy_not_enough);
            ((ImageView) dialog.findViewById(R.id.iv_title_icon)).setImageResource(resId);
            //title
            TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
            tvTitle.setText(title);
            TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);
            okBtn.setText(okBtnText);
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * The message view itself is clickable and opens Urls.XHL_STRATEGY in the web view before
     * closing; llOkBtn only closes the dialog.
     */
    public static void showFanxNotEnoughDialog3(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_fanx_not_enough_3);
            dialog.findViewById(R.id.message).setOnClickListener((View view) -> {
                UIHelper.showWebViewActivity(context, Urls.XHL_STRATEGY);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View view) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Picks a platform from list and collects an account. The spinner shows each getPlatform_name
     * in list order, so spinner positions match list indices. Submit requires a non-empty account,
     * closes the dialog and saves "id|account" using the shared index. Because the dialog is
     * already closed, a failure only shows a toast.
     */
    public static void showConfirmExchangeInfo3Dialog(Activity context, List<PopDescBean> list,
                                                      String title, String platformName) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_exchange_info_3);
            List<String> stringList = new ArrayList<>();
            for (PopDescBean popDescBean : list) {
                stringList.add(popDescBean.getPlatform_name());
            }
            Spinner provinceSpinner = (Spinner) dialog.findViewById(R.id.spinner);
            provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View selectedView, int position, long id) {
                    // Writes the shared static field; the submit handler reads it through
                    // list.get(index).
                    index = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //使用数据适配器
            ArrayAdapter<String> aspnProvinces = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stringList);
            //设置样式
            aspnProvinces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //加载适配器
            provinceSpinner.setAdapter(aspnProvinces);
            ((TextView) dialog.findViewById(R.id.tv_exchange_info)).setText(title);
            dialog.findViewById(R.id.cancelBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.submitBtn).setOnClickListener((View v) -> {
                String etName = ((EditText) dialog.findViewById(R.id.etInput2)).getText().toString();
                if (etName.equals("")) {
                    ToastHelper.showToast(context, "请输入平台账号");
                } else {
                    dialog.dismiss();
                    // If the item at index has id "7" and the account is "abc", the saved text is
                    // "7|abc".
                    String info = list.get(index).getId() + "|" + etName;
                    saveAccountMsg(context, platformName, info);
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }


    /**
     * Saves the platform account info under name. Success posts RefreshExchangeHistory and failure
     * shows a toast; no dialog is passed because the caller has already closed its own.
     */
    private static void saveAccountMsg(Context context, String name, String info) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.saveAccountMsg(context, name, info, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                DialogUtils.dismissProgressDialog(context);
                EventBus.getDefault().post(new EventBusNotice.RefreshExchangeHistory(""));
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Shows a won virtual card: the title is 恭喜你获得 followed by the name, and the code and password
     * views are each hidden when their value is empty. The copy buttons put the value on the
     * clipboard through AppUtil.copyString and show a toast; llOkBtn closes the dialog.
     */
    public static void showGetVirtualCardDialog(Activity context, ScrollTextBean scrollTextBean) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_get_virtual_card);
            ((TextView) dialog.findViewById(R.id.title)).setText("恭喜你获得" + scrollTextBean.getName());
            // TextUtils.isEmpty is true for both null and "", so a missing code hides its line
            // instead of showing an empty one.
            if (TextUtils.isEmpty(scrollTextBean.getCode())) {
                dialog.findViewById(R.id.tvAccount).setVisibility(View.GONE);
            } else {
                ((TextView) dialog.findViewById(R.id.tvAccount)).setText(scrollTextBean.getCode());
            }
            if (TextUtils.isEmpty(scrollTextBean.getPassword())) {
                dialog.findViewById(R.id.tvPassword).setVisibility(View.GONE);
            } else {
                ((TextView) dialog.findViewById(R.id.tvPassword)).setText(scrollTextBean.getPassword());
            }
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            dialog.findViewById(R.id.tvCopyAccount).setOnClickListener((View v) -> {
                AppUtil.copyString(context, scrollTextBean.getCode());
                ToastHelper.showToast(context, "已复制到粘贴板");
            });
            dialog.findViewById(R.id.tvCopyPassword).setOnClickListener((View v) -> {
                AppUtil.copyString(context, scrollTextBean.getPassword());
                ToastHelper.showToast(context, "已复制到粘贴板");
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a payment result. package_help_count "0" gives one sentence with help_count; any other
     * string adds the part to be collected through fans' red packets. The comparison is on the
     * string, so only exactly "0" takes the short form, and a null value would throw.
     */
    public static void showPaySuccessDialog(Activity context, PaymentBean bean) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_pay_success);
            if (bean.getPackage_help_count().equals("0")) {
                ((TextView) dialog.findViewById(R.id.subtitle)).setText("您已成功为主播增加" + bean.getHelp_count() + "助力值");
            } else {
                ((TextView) dialog.findViewById(R.id.subtitle)).setText("您已成功为主播增加" + bean.getHelp_count() + "助力值， "
                        + bean.getPackage_help_count() + "红包助力值需通过粉丝领取红包获得");
            }
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a claimed red packet's amount and help points, with \n splitting the text into three
     * lines. OK closes the dialog, posts MainJumpToMeTab and finishes the current Activity;
     * iv_close and an outside touch only close it. listener runs in every case.
     */
    public static void showGetRedpackageSuccessDialog(Activity context, GetRedpackageBean bean, OnDismissListener listener) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_get_redpackage_success);
            ((TextView) dialog.findViewById(R.id.subtitle)).setText("您已成功领取" + bean.getRed_package()
                    + "元红包，\n并为主播增加" + bean.getHelp_count() + "点助力，\n请在“我的红包”查看详情。");
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                dialog.dismiss();
                EventBus.getDefault().post(new EventBusNotice.MainJumpToMeTab(""));
                context.finish();
            });
            dialog.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(listener);
            dialog.show();
        }
    }

    /**
     * Shows an item that can be bought: the title, the icon at 75dp, the name, fanx formatted into
     * R.string.fanx_get, and a three-column grid of motions. OK does not close the dialog; it
     * posts BuyAfandaImage carrying the dialog and type, so the receiver can close it. iv_close
     * only closes it.
     */
    public static void showBuyAfandaDialog(Activity context, String title, String icon, String name,
                                           List<AfandaMotionBean> actionList, String fanx, int type) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_buy_afanda);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            //头像
            AppUtil.showResizeImg(Uri.parse(icon), (SimpleDraweeView) dialog.findViewById(R.id.sd_user),
                    AppUtil.dip2px(context, 75), AppUtil.dip2px(context, 75));
            ((TextView) dialog.findViewById(R.id.tv_name)).setText(name);
            ((TextView) dialog.findViewById(R.id.tv_fanx_count)).setText(context.getResources().getString(R.string.fanx_get, fanx));
            ((RecyclerView) dialog.findViewById(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(context, 3));
            CommonAdapter adapter = new CommonAdapter<AfandaMotionBean>(context, R.layout.item_afanda_image_action, actionList) {
                @Override
                protected void convert(ViewHolder holder, AfandaMotionBean afandaMotionBean, int i) {
                    holder.setText(R.id.tv_motion, afandaMotionBean.getName());
                    // Levels "1", "2" and "3" pick green, blue and orange backgrounds; no
                    // background is set here for any other level.
                    if (afandaMotionBean.getLevel().equals("1")) {
                        holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_green_bg);
                    } else if (afandaMotionBean.getLevel().equals("2")) {
                        holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_blue_bg);
                    } else if (afandaMotionBean.getLevel().equals("3")) {
                        holder.setBackgroundRes(R.id.tv_motion, R.drawable.afanda_orange_bg);
                    }
                }
            };
            ((RecyclerView) dialog.findViewById(R.id.recyclerView)).setAdapter(adapter);
            dialog.findViewById(R.id.llOkBtn).setOnClickListener((View v) -> {
                EventBus.getDefault().post(new EventBusNotice.BuyAfandaImage("", dialog, type));
            });
            dialog.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Shortage notice without a code: reuploadBtn opens the verification screen and okBtn opens
     * UIHelper.showMyFanxActivity, each closing the dialog after navigating.
     */
    public static void showFanxNotEnoughDialog(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_fanx_not_enough_2);
            dialog.findViewById(R.id.reuploadBtn).setOnClickListener((View v) -> {
                UIHelper.showMyVerifyActivity(context);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.okBtn).setOnClickListener((View v) -> {
                UIHelper.showMyFanxActivity(context);
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Home-page popup for a BannerBean, with its image at 300 by 350dp. A tap on the image routes
     * by getPage: 1 opens the link in the web view, 2 opens the anchor page for the link's host_id
     * parameter. need_login "1" sends a logged-out user to login instead. Any other page value
     * just closes the dialog, which closes after every tap.
     */
    public static void showPopupDialog(Activity context, BannerBean bean) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_homepage_popup);
            //弹窗图片
            AppUtil.showResizeImg(Uri.parse(bean.getImg_src()), (SimpleDraweeView) dialog.findViewById(R.id.sd_img),
                    AppUtil.dip2px(context, 300), AppUtil.dip2px(context, 350));
            dialog.findViewById(R.id.sd_img).setOnClickListener((View v) -> {
                if (bean.getPage() == 1) {
                    if (bean.getNeed_login().equals("1")) {
                        if (WalletApp.getInstance().isLogin()) {
                            // A missing link becomes "", so the web view receives an empty address
                            // rather than null.
                            UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getLink()) ? "" : bean.getLink());
                        } else {
                            UIHelper.showLoginActivity(context);
                        }
                    } else {
                        UIHelper.showWebViewActivity(context, TextUtils.isEmpty(bean.getLink()) ? "" : bean.getLink());
                    }
                } else if (bean.getPage() == 2) {
                    // The host id is read from the link's host_id query parameter by
                    // Utils.getParams.
                    String hostId = Utils.getParams(bean.getLink(), "host_id");
                    if (bean.getNeed_login().equals("1")) {
                        if (WalletApp.getInstance().isLogin()) {
                            UIHelper.showAnchorActivity(context, hostId);
                        } else {
                            UIHelper.showLoginActivity(context);
                        }
                    } else {
                        UIHelper.showAnchorActivity(context, hostId);
                    }
                }
                dialog.dismiss();
            });
            dialog.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for a reason and deletes postId. The reason sent is the spinner position plus one, read
     * from the shared index, so position 0 gives "1". The dialog stays open until the request
     * succeeds; tvBack or an outside touch close it.
     */
    public static void showDeletePostDialog(Activity context, String postId) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_delete_post);
            Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View selectedView, int position, long id) {
                    index = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            dialog.findViewById(R.id.tvOK).setOnClickListener((View view) -> {
                deletePost(context, dialog, postId, String.valueOf(index + 1));
            });
            dialog.findViewById(R.id.tvBack).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }


    /**
     * Same dialog for a comment: postId is passed to deletePostComment as the comment id, and
     * finishActivity decides what happens after a successful delete.
     */
    public static void showDeletePostCommentDialog(Activity context, String postId, boolean finishActivity) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_delete_post);
            Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View selectedView, int position, long id) {
                    index = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            dialog.findViewById(R.id.tvOK).setOnClickListener((View view) -> {
                deletePostComment(context, dialog, postId, String.valueOf(index + 1), finishActivity);
            });
            dialog.findViewById(R.id.tvBack).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Deletes a post for a logged-in user; when not logged in, nothing is sent and the dialog
     * stays open. Success closes the dialog, shows a toast and posts LoadingAnchorHome,
     * AssistanceRefresh and FinishPostDetail. Failure shows a toast and keeps the dialog open so
     * another reason can be chosen.
     */
    private static void deletePost(Context context, Dialog dialog, String postId, String reason) {
        if (WalletApp.getInstance().isLogin()) {
            DialogUtils.showProgressDialog(context);
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId,
                    reason, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                            DialogUtils.dismissProgressDialog(context);
                            dialog.dismiss();
                            ToastHelper.showToast(context, "删除成功");
                            EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                            EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.FinishPostDetail(""));
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
        }
    }

    /**
     * Deletes a comment for a logged-in user. After success the current Activity finishes when
     * finishActivity is true; otherwise LoadingPostDetail is posted. context is cast to Activity
     * only on the finishing path.
     */
    private static void deletePostComment(Context context, Dialog dialog, String commentId,
                                          String reason, boolean finishActivity) {
        if (WalletApp.getInstance().isLogin()) {
            DialogUtils.showProgressDialog(context);
            HubRequestHelper.deletePostComment(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), commentId,
                    reason, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                            DialogUtils.dismissProgressDialog(context);
                            dialog.dismiss();
                            ToastHelper.showToast(context, "删除成功");
                            if (finishActivity) {
                                ((Activity) context).finish();
                            } else {
                                EventBus.getDefault().post(new EventBusNotice.LoadingPostDetail(""));
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, msg);
                        }
                    });
        }
    }

    /**
     * Prompts the user to join first: join_btn posts JoinSocial and closes the dialog, and
     * close_btn only closes it.
     */
    public static void showJoinFirstDialog(Activity context) {
        if (null != context && !context.isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            dialog.setContentView(R.layout.dialog_join_first);
            dialog.findViewById(R.id.join_btn).setOnClickListener((View v) -> {
                EventBus.getDefault().post(new EventBusNotice.JoinSocial(""));
                dialog.dismiss();
            });
            dialog.findViewById(R.id.close_btn).setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * First step of a two-step date-and-time pick that fills time. The picker starts at calendar's
     * date, and the chosen date, formatted as year-MM-dd, is passed on to showTimePickerDialog.
     * calendar is only read, never updated, and no Activity state is checked here.
     */
    public static void showDatePickerDialog(Activity context, int theme, TextView time, Calendar calendar) {
        DatePickerDialog dialog = new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, so 1 is added before padding; month 0 and day 5 become "01"
                // and "05". Values under 10 get a leading zero, so month and day always have two
                // digits.
                String date = (year < 10 ? "0" + year : year) + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                showTimePickerDialog(context, theme, time, calendar, date);
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Second step: a 24-hour picker starting at calendar's hour and minute. On set, time shows the
     * date, a space and HH:mm (hour 9 and minute 5 give "09:05") in color_423a57.
     */
    public static void showTimePickerDialog(Activity context, int theme, TextView time, Calendar calendar, String date) {
        TimePickerDialog dialog = new TimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String txt = date + " " + (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                time.setText(txt);
                time.setTextColor(context.getResources().getColor(R.color.color_423a57));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * Picks a reminder time with MyTimePickerDialog, starting at hour:00; setMax and setMin are
     * both called with 0 before show. The chosen time, formatted as HH:mm, goes to addHelpRemind
     * instead of straight into the view.
     */
    public static void showTimePickerDialog2(Activity context, int theme, TextView time, int hour) {
        MyTimePickerDialog dialog = new MyTimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String txt = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                addHelpRemind(context, txt, time);
            }
        }, hour, 0, true);
        dialog.setMax(0);
        dialog.setMin(0);
        dialog.show();
    }

    /**
     * Saves the reminder. The server receives time + ":00", so 9:05 becomes "09:05:00", while the
     * view shows "09:05" only after success. The cached RemindTimeBean is given the same seconds
     * form. On failure the view keeps its old text.
     */
    private static void addHelpRemind(Context context, String time, TextView textView) {
        DialogUtils.showProgressDialog(context);
        HubRequestHelper.addHelpRemind(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), time + ":00",
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        DialogUtils.dismissProgressDialog(context);
                        textView.setText(time);
                        RemindTimeBean timeBean = WalletApp.getInstance().getRemindTimeBean();
                        timeBean.setRemind_time(time + ":00");
                        WalletApp.getInstance().setRemindTimeBean(timeBean);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(context);
                        ToastHelper.showToast(context, msg);
                    }
                });
    }

    /**
     * Blocking notice that a file is damaged. It is not cancelable and autoDismiss is off, so the
     * single button is the only way out and its callback must close the dialog itself. A null
     * callback is replaced by one that just dismisses; a given callback is used as it is. context
     * is cast to Activity.
     */
    public static void showCheckJSFailDialog(Context context, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (null != context && !((Activity) context).isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.title("文件损坏");
            builder.content("文件损坏,请重新下载安装范特西");
            builder.negativeColor(context.getResources().getColor(R.color.color_main_color));
            builder.negativeText("退出");
            if (singleButtonCallback == null) {
                builder.onNegative((final MaterialDialog dialog, final DialogAction which) -> {
                    dialog.dismiss();
                });
            } else {
                builder.onNegative(singleButtonCallback);
            }
            builder.show();
        }
    }

    /**
     * Renames the user. An empty field shows R.string.input_name and sends nothing. On success the
     * dialog closes, the cached user from getUser_2 takes the new name, is stored through setUser,
     * and MeRefresh is posted. On failure the dialog stays open with a toast.
     */
    public static void showChangeNameDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        if (null != context && !context.isFinishing()) {
            dialog.setContentView(R.layout.dialog_change_name);
            View tvOK = dialog.findViewById(R.id.tvOK);
            View tvBack = dialog.findViewById(R.id.tvBack);
            EditText etCode = (EditText) dialog.findViewById(R.id.et_invitecode);
            tvOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(etCode.getText())) {
                        ToastHelper.showToast(context, context.getResources().getString(R.string.input_name));
                    } else {
                        DialogUtils.showProgressDialog(context);
                        // editUserName receives the second user id from WalletApp.getUserId_2
                        // together with the unionId, the token and the untrimmed text.
                        HubRequestHelper.editUserName(context, WalletApp.getUserId_2(), WalletApp.getUnionId(), WalletApp.getAccess_token(),
                                etCode.getText().toString(), new HubRequestHelper.OnDataBack<Object>() {
                                    @Override
                                    public void onData(@NonNull Object data) {
                                        dialog.dismiss();
                                        DialogUtils.dismissProgressDialog(context);
                                        UserBean bean = WalletApp.getInstance().getUser_2();
                                        bean.setUser_name(etCode.getText().toString());
                                        WalletApp.getInstance().setUser(bean);
                                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {
                                        DialogUtils.dismissProgressDialog(context);
                                        ToastHelper.showToast(context, msg);
                                    }
                                });
                    }
                }
            });
            tvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Announces a successful verification for plat_name, with the static field blocking
     * duplicates. Both ivClose and tvOK close the dialog and finish the current Activity. The
     * dismiss listener posts MeRefresh and FootprintRefresh and clears the field, so it runs on
     * every close, including the back key.
     */
    public static void showVerifySuccessDialog(Activity context, String plat_name) {
        if (verifySuccessDialog == null && null != context && !context.isFinishing()) {
            verifySuccessDialog = new Dialog(context, R.style.MyDialogStyle);
            if (null != context && !context.isFinishing()) {
                verifySuccessDialog.setContentView(R.layout.dialog_verify_success);
                ((TextView) verifySuccessDialog.findViewById(R.id.tvVerifySuccessText)).setText(context.getResources().getString(R.string.verify_success, plat_name));
                verifySuccessDialog.findViewById(R.id.ivClose).setOnClickListener((View v) -> {
                    verifySuccessDialog.dismiss();
                    context.finish();
                });
                verifySuccessDialog.findViewById(R.id.tvOK).setOnClickListener((View v) -> {
                    verifySuccessDialog.dismiss();
                    context.finish();
                });
                Window dialogWindow = verifySuccessDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);//设置对话框在中央
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
                dialogWindow.setAttributes(lp);
                verifySuccessDialog.setCanceledOnTouchOutside(false);
                verifySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                        EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));
                        verifySuccessDialog = null;
                    }
                });
                verifySuccessDialog.show();
            }
        }
    }

    /**
     * Opens the link share sheet with a listener that only logs each stage, for callers that need
     * no result. Returns quietly when the Activity is null or finishing.
     */
    public static void share(final Activity context, String title, String icon, String url, String desc, OnCancelListener cancelListener) {
        if (null == context || context.isFinishing()) {
            return;
        }
        showShareDialog(context, title, icon, url, desc, cancelListener, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logs.loge("debug", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Logs.loge("debug", "onResult");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Logs.loge("debug", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Logs.loge("debug", "onCancel");
            }
        });
    }

    /**
     * Bottom share sheet for a web link. Each of the five targets checks isInstall first and then
     * shares through the private share method, or shows the install_app toast; the sheet stays
     * open after a share starts. There is no null or finishing check, so callers must pass a live
     * Activity.
     */
    public static void showShareDialog(Activity context, String title, String icon,
                                       String url, String desc, OnCancelListener cancelListener,
                                       UMShareListener shareListener) {
        shareDialog = new Dialog(context, R.style.MyDialogStyle);
        shareDialog.setContentView(R.layout.dialog_share);
        View wechatLayout = shareDialog.findViewById(R.id.rl_share_wechat);
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View wechatCircleLayout = shareDialog.findViewById(R.id.rl_share_wechat_circle);
        wechatCircleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View weiboLayout = shareDialog.findViewById(R.id.rl_share_weibo);
        weiboLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.SINA);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qqLayout = shareDialog.findViewById(R.id.rl_share_qq);
        qqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.QQ);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qzoneLayout = shareDialog.findViewById(R.id.rl_share_qzone);
        qzoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.QZONE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        TextView cancelBtn = (TextView) shareDialog.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        dialogWindow.setAttributes(lp);
        shareDialog.setCanceledOnTouchOutside(true);
        // cancelListener is registered with setOnCancelListener, so it runs on the back key or an
        // outside touch, but not when tv_cancel calls dismiss().
        shareDialog.setOnCancelListener(cancelListener);
        shareDialog.show();
    }

    /**
     * Closes the newest link share sheet if it is showing. The field is not cleared, so a later
     * call on an already closed sheet does nothing.
     */
    public static void dissmissShareDialog() {
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Variant with path: the WEIXIN target shares a mini program through shareSmallApp with url,
     * icon, title, desc, path and a fixed user name. The other four targets share the plain web
     * link exactly as the other overload does.
     */
    public static void showShareDialog(Activity context, String title, String icon, String url, String desc, String path,
                                       OnCancelListener cancelListener, UMShareListener shareListener) {
        shareDialog = new Dialog(context, R.style.MyDialogStyle);
        shareDialog.setContentView(R.layout.dialog_share);
        View wechatLayout = shareDialog.findViewById(R.id.rl_share_wechat);
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    // Arguments are passed as url, icon, title, desc, path, user name, listener
                    // and platform, matching the parameter order of shareSmallApp.
                    shareSmallApp(context, url, icon, title, desc, path, "YOUR_MINI_PROGRAM_ID", shareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View wechatCircleLayout = shareDialog.findViewById(R.id.rl_share_wechat_circle);
        wechatCircleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View weiboLayout = shareDialog.findViewById(R.id.rl_share_weibo);
        weiboLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.SINA);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qqLayout = shareDialog.findViewById(R.id.rl_share_qq);
        qqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.QQ);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qzoneLayout = shareDialog.findViewById(R.id.rl_share_qzone);
        qzoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE)) {
                    share(context, title, icon, url, desc, shareListener, SHARE_MEDIA.QZONE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        TextView cancelBtn = (TextView) shareDialog.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        dialogWindow.setAttributes(lp);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnCancelListener(cancelListener);
        shareDialog.show();
    }

    /**
     * Same bottom sheet for a Bitmap; every target calls shareImage with the caller's listener.
     * The sheet is stored in the public shareImageDialog and closed by dismissImageDialog or
     * tv_cancel.
     */
    public static void showShareImageDialog(Activity context, Bitmap bitmap, OnCancelListener cancelListener,
                                            UMShareListener shareListener) {
        shareImageDialog = new Dialog(context, R.style.MyDialogStyle);
        shareImageDialog.setContentView(R.layout.dialog_share);
        View wechatLayout = shareImageDialog.findViewById(R.id.rl_share_wechat);
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    shareImage(context, bitmap, shareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View wechatCircleLayout = shareImageDialog.findViewById(R.id.rl_share_wechat_circle);
        wechatCircleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareImage(context, bitmap, shareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View weiboLayout = shareImageDialog.findViewById(R.id.rl_share_weibo);
        weiboLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
                    shareImage(context, bitmap, shareListener, SHARE_MEDIA.SINA);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qqLayout = shareImageDialog.findViewById(R.id.rl_share_qq);
        qqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    shareImage(context, bitmap, shareListener, SHARE_MEDIA.QQ);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        View qzoneLayout = shareImageDialog.findViewById(R.id.rl_share_qzone);
        qzoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE)) {
                    shareImage(context, bitmap, shareListener, SHARE_MEDIA.QZONE);
                } else {
                    ToastHelper.showToast(context, context.getResources().getString(R.string.install_app));
                }
            }
        });
        TextView cancelBtn = (TextView) shareImageDialog.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImageDialog.dismiss();
            }
        });
        Window dialogWindow = shareImageDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        dialogWindow.setAttributes(lp);
        shareImageDialog.setCanceledOnTouchOutside(true);
        shareImageDialog.setOnCancelListener(cancelListener);
        shareImageDialog.show();
    }

    /**
     * Closes the current image share sheet if it is showing; the field keeps its reference.
     */
    public static void dismissImageDialog() {
        if (null != shareImageDialog && shareImageDialog.isShowing()) {
            shareImageDialog.dismiss();
        }
    }

    /**
     * Wraps bitmap in a UMImage and shares it to type, reporting each stage to listener.
     */
    public static void shareImage(Activity context, Bitmap bitmap, UMShareListener listener, SHARE_MEDIA type) {
        UMImage image = new UMImage(context, bitmap);
        new ShareAction(context).setPlatform(type).withMedia(image).setCallback(listener).share();
    }

    /**
     * Variant with no caller listener: on result, error or cancel it closes the shared loading
     * overlay, so a caller that called showProgressDialog before sharing gets the overlay cleared
     * whatever the outcome. onStart does nothing.
     */
    public static void shareImage(Activity context, Bitmap bitmap, SHARE_MEDIA type) {
        UMImage image = new UMImage(context, bitmap);
        new ShareAction(context).setPlatform(type).withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                DialogUtils.dismissProgressDialog(context);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                DialogUtils.dismissProgressDialog(context);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                DialogUtils.dismissProgressDialog(context);
            }
        }).share();
    }

    /**
     * Shares a web link to type. A null or empty url, title, desc or icon becomes "" before the
     * media is built, so UMWeb and UMImage never receive null here. The icon becomes the thumbnail
     * of the link card.
     */
    private static void share(Activity context, String title, String icon, String url,
                              String desc, UMShareListener listener, SHARE_MEDIA type) {
        if (TextUtils.isEmpty(url)) url = "";
        if (TextUtils.isEmpty(title)) title = "";
        if (TextUtils.isEmpty(desc)) desc = "";
        if (TextUtils.isEmpty(icon)) icon = "";
        UMImage umImage = new UMImage(context, icon);//缩略图
        UMWeb web = new UMWeb(url, title, desc, umImage);
        new ShareAction(context).setPlatform(type).withMedia(web).setCallback(listener).share();
    }

    /**
     * Shares a mini program. UMMin takes url as the web page used where a mini program cannot
     * open, and the thumbnail, title, description, page path and userName are set before share. No
     * empty-string defaults are applied here, unlike in share.
     */
    private static void shareSmallApp(Activity context, String url, String icon, String title,
                                      String desc, String path, String userName, UMShareListener listener,
                                      SHARE_MEDIA type) {
        UMMin umMin = new UMMin(url);//兼容低版本的网页链接
//缩略图，2种方式，umImage既可以是url地址，也可以是本地地址。
        UMImage umImage = new UMImage(context, icon);
        umMin.setThumb(umImage);
        umMin.setTitle(title);//小程序消息的title
        umMin.setDescription(desc);//小程序消息的描述
//小程序页面路径
        umMin.setPath(path);
        umMin.setUserName(userName);//原始id
        ShareAction action = new ShareAction(context).withMedia(umMin).setPlatform(
                type).setCallback(listener);
        action.share();
    }

    /**
     * Update prompt that the back key cannot dismiss; 取消 only closes it. 更新 closes it, builds a
     * non-cancelable progress dialog with a maximum of 100, and registers the task's progress
     * listener before task.execute(url), so the listener is in place before the task can report.
     * onStart shows the progress dialog, onChanged forwards each value and onEnd closes it.
     */
    public static void showUpdateDialog(Activity context, String msg, String url, DownloadTask task) {
        if (null != context && !context.isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.title("版本更新");
            builder.content(msg);
            builder.negativeColor(context.getResources().getColor(R.color.login_text_hint_color));
            builder.negativeText("取消");
            builder.onNegative(((dialog, which) -> {
                dialog.dismiss();
            }));
            builder.positiveColor(context.getResources().getColor(R.color.color_main_color));
            builder.positiveText("更新");
            builder.onPositive((dialog, which) -> {
                dialog.dismiss();
                CommonProgressDialog pBar = new CommonProgressDialog(context);
                pBar.setCanceledOnTouchOutside(false);
                pBar.setMessage("正在下载");
                pBar.setCancelable(false);
                pBar.setMax(100);
                task.setOnProgressChangedListener(new DownloadTask.OnProgressChangedListener() {
                    @Override
                    public void onChanged(int progress) {
                        pBar.setProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        pBar.show();
                    }

                    @Override
                    public void onEnd() {
                        pBar.dismiss();
                    }
                });
                task.execute(url);
                // The cancel listener is attached after execute. Because pBar is not cancelable,
                // it runs only if something calls cancel() on pBar, and it then calls
                // task.cancel(true).
                pBar.setOnCancelListener(dialog1 -> {
                    task.cancel(true);
                });
            });
            builder.show();
        }
    }

    /**
     * Single-button message dialog. It is not cancelable and autoDismiss is off, so
     * singleButtonCallback must dismiss it or it stays on screen.
     */
    public static void showDialog(Activity context, String msg, final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (null != context && !context.isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.content(msg);
            builder.positiveColor(context.getResources().getColor(R.color.color_main_color));
            builder.positiveText("确定");
            builder.onPositive(singleButtonCallback);
            builder.show();
        }
    }

    /**
     * 弹窗关闭时的回调（可传给接收OnDismissListener的弹窗）
     */
    public interface DialogOnClick extends OnDismissListener {
        /**
         * Lets a lambda or an anonymous class implement only onClick and still be passed wherever
         * an OnDismissListener is expected. onDismiss is supplied as a default method, so only one
         * abstract method is left and the interface is functional.
         */
        void onClick(DialogInterface dialog);

        /**
         * Forwards each dismissal to onClick with the same DialogInterface, so the callback runs
         * however the dialog closes: a button, the back key or an outside touch.
         */
        @Override
        default void onDismiss(DialogInterface dialog) {
            onClick(dialog);
        }
    }
}
