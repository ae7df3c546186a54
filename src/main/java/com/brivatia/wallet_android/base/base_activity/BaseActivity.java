/*
 * Base for the app's activities. On creation it records the screen size in static fields, reports
 * app start to the push service, optionally makes the status bar translucent and builds the report
 * popup. Resume and pause are forwarded to two analytics services, and activity results are
 * forwarded to the sharing SDK. Subclasses get a shared progress dialog and three network actions:
 * report, expression report and favorite toggle. Each action shows the dialog before its request
 * and dismisses it in both the success and the failure callback.
 */
package com.brivatia.wallet_android.base.base_activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ReportBottomPopup;
import com.brivatia.wallet_android.utils.TCAgentUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These fields are static, so every created activity overwrites them with its own display
     * metrics, and any code can read the latest values.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        /**
         * 友盟统计
         */
        PushAgent.getInstance(this).onAppStart();

        // Runs inside onCreate before a subclass's own onCreate code after super, so isImmerse
        // must not depend on state the subclass sets there.
        setImmerseLayout(isImmerse());

        // showReportDialog relies on this instance, so it only works after onCreate.
        popup = new ReportBottomPopup(this);
    }

    /**
     * 是否沉浸状态栏
     *
     * @return
     */
    protected abstract boolean isImmerse();

    protected void setImmerseLayout(boolean immerseLayout) {
        if (immerseLayout) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status
            // bar.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 举报-屏蔽弹框
     */
    private ReportBottomPopup popup;

    /**
     * 举报
     * @param reachtarget
     */
    protected void showReportDialog(String reachtarget,int shield) {
        // The button listener is replaced on each call, so the popup always acts on the latest
        // reachtarget and shield.
        popup.showPopupDialog();

        popup.setOnBtnClickListener(v -> {
            // A nonzero shield is sent as the accusation type string, so shield 3 sends "3". Zero
            // reports through favoriteExpression instead.
            if(shield != 0){
                userAccusate(String.valueOf(shield),reachtarget);
            }else{
                favoriteExpression(reachtarget);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing needs a matching onPause call, which is made below.
        MobclickAgent.onResume(this);
        // Pages are named by the concrete class's simple name, so each subclass is tracked
        // separately.
        TCAgentUtils.onPageStart(this,this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgentUtils.onPageEnd(this,this.getClass().getSimpleName());
    }

    public void showProgressDialog() {
        DialogUtils.showProgressDialog(this);
    }

    public void showProgressDialog(boolean back) {
        DialogUtils.showProgressDialog(this,back);
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissProgressDialog(BaseActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish share or login flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // When request 5650 returns with no data intent, the progress dialog is closed here.
        if (requestCode == 5650 && data == null) {
            dismissProgressDialog();
        }
    }

    /**
     * 表情举报
     */
    protected void userAccusate(String type,String reachtarget){
        showProgressDialog();
        // The user's union id and access token are read from WalletApp when the request is made.
        HubRequestHelper.userAccusate(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), type, reachtarget, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject object) {
                dismissProgressDialog();

                ToastHelper.showToast(BaseActivity.this,getResources().getString(R.string.accusate_success));

                // The popup closes only on success; on failure it stays open and the server
                // message is toasted.
                if (popup != null)
                    popup.dismiss();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();

                ToastHelper.showToast(BaseActivity.this, message);
            }
        });
    }

    /**
     * 表情举报put
     */
    protected void favoriteExpression(String reportId){
        showProgressDialog();
        // The fixed "4" is passed along with reportId on every call.
        HubRequestHelper.favoriteExpression(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), reportId, "4", new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject object) {
                dismissProgressDialog();

                ToastHelper.showToast(BaseActivity.this,getResources().getString(R.string.accusate_success));

                if (popup != null)
                    popup.dismiss();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();

                ToastHelper.showToast(BaseActivity.this, message);
            }
        });
    }

    /**
     * 评论收藏
     */
    protected void favorite(ReplyBean replyBean,String type,int position,RecyclerView.Adapter adapter) {
        showProgressDialog();
        // Type "1" uses the favorite endpoint. Any other type goes to timelineFavorite, which also
        // takes the host id and the type.
        if(type.equals("1")){
            HubRequestHelper.favorite(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                    replyBean.getId(), replyBean.getIf_favorite().equals("0") ? "1" : "2", new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jo) {
                    dismissProgressDialog();

                    // The local state is flipped only after the server succeeds. For example,
                    // if_favorite "0" with count "5" becomes "1" with "6", and "1" with "0"
                    // becomes "0" with a count held at 0.
                    String ifFavorite = replyBean.getIf_favorite();

                    int favoriteCount = Integer.valueOf(replyBean.getFavorite_count());

                    if (ifFavorite.equals("0")) {
                        replyBean.setIf_favorite("1");
                        favoriteCount = favoriteCount + 1;
                        replyBean.setFavorite_count(String.valueOf(favoriteCount));
                    } else {
                        replyBean.setIf_favorite("0");
                        favoriteCount = favoriteCount - 1;
                        replyBean.setFavorite_count(String.valueOf(favoriteCount <= 0 ? 0 : favoriteCount));
                    }

                    // Only the affected row is rebound, not the whole list.
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();

                    ToastHelper.showToast(BaseActivity.this, message);
                }
            });
        }else{
            HubRequestHelper.timelineFavorite(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                    replyBean.getId(), replyBean.getHost_id(), type, replyBean.getIf_favorite().equals("0") ? "1" : "2", new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jo) {
                    dismissProgressDialog();

                    // Same local update as the other branch: the flag is toggled and the count
                    // changes by one, never going below 0.
                    String ifFavorite = replyBean.getIf_favorite();

                    int favoriteCount = Integer.valueOf(replyBean.getFavorite_count());

                    if (ifFavorite.equals("0")) {
                        replyBean.setIf_favorite("1");
                        favoriteCount = favoriteCount + 1;
                        replyBean.setFavorite_count(String.valueOf(favoriteCount));
                    } else {
                        replyBean.setIf_favorite("0");
                        favoriteCount = favoriteCount - 1;
                        replyBean.setFavorite_count(String.valueOf(favoriteCount <= 0 ? 0 : favoriteCount));
                    }

                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();

                    ToastHelper.showToast(BaseActivity.this, message);
                }
            });
        }

    }

}
