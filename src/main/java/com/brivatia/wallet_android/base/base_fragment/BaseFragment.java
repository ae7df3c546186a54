/*
 * Abstract fragment base that inflates its layout once, keeps it in cacheView and hands later
 * onCreateView calls the same view, with subclasses supplying the layout id and initView. It also
 * holds a report popup whose button sends either a user report or an expression report, plus a
 * favorite toggle that calls a network helper and then flips the bean's flag and count and
 * refreshes one adapter item. Each network action shows a progress dialog before the request, and
 * both the success and the failure callbacks dismiss it. findViewById searches inside cacheView,
 * so it works only after the first onCreateView.
 */
package com.brivatia.wallet_android.base.base_fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ReportBottomPopup;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    /**
     * Inflated root view, null until the first onCreateView, then reused for the life of the
     * instance; findViewById depends on it.
     */
    protected View cacheView;

    /**
     * Report popup used by showReportDialog and dismissed by the report success callbacks.
     */
    protected ReportBottomPopup popup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new popup is built on every call, even when the cached view is returned, so later
        // dialogs use the popup from the latest onCreateView.
        popup = new ReportBottomPopup(getActivity());
        // Inflation and initView run only on the first call; attachToRoot is false because the
        // returned view is attached by the fragment framework.
        if (cacheView == null) {
            cacheView = inflater.inflate(getLayoutId(), container ,false);
            initView(cacheView);
        }
        return cacheView;
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    /**
     * 举报栏
     */
    protected void showReportDialog(final String string, final int type) {
        popup.showPopupDialog();
        // The listener is replaced on each show, so a click uses the string and type of the latest
        // call; type 0 sends the string as an expression id, and any other type becomes its
        // decimal string, e.g. 3 gives "3", for userAccusate.
        popup.setOnBtnClickListener(view -> {
            if (type != 0)
                userAccusate(String.valueOf(type), string);
            else
                favoriteExpression(string);
        });
    }

    /**
     * 用户举报
     *
     * @param type 举报类型
     *
     * @param content 举报内容
     */
    protected void userAccusate(final String type, String content){
        // Session identity and token come from WalletApp at call time.
        showProgressDialog();
        HubRequestHelper.userAccusate(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(),
                type, content, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject json) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),getResources().getString(R.string.accusate_success));
                        // Success closes the popup, while a failure only shows the server message
                        // and leaves the popup open.
                        if (popup != null)
                            popup.dismiss();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),msg);
                    }
                });
    }

    /**
     * 表情举报
     */
    protected void favoriteExpression(String alone_id){
        showProgressDialog();
        // Same request pattern as userAccusate, with the given string passed as alone_id.
        HubRequestHelper.favoriteExpression(getActivity(), WalletApp.getUnionId(),
                WalletApp.getAccess_token(), alone_id, "4", new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject json) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),getResources().getString(R.string.accusate_success));
                        if (popup != null)
                            popup.dismiss();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),msg);
                    }
                });
    }

    /**
     * Type "1" goes to the favorite endpoint, and any other type goes to timelineFavorite along
     * with the host id and the type itself; the action sent is "1" when if_favorite is "0",
     * otherwise "2", and the bean is only changed after success.
     */
    protected void favorite(final ReplyBean replyBean, final String type, final int refreshPosition, final RecyclerView.Adapter adapter) {
        showProgressDialog();
        if (type.equals("1")){
            HubRequestHelper.favorite(getActivity(), WalletApp.getUnionId(),
                    WalletApp.getAccess_token(), replyBean.getId(), replyBean.getIf_favorite().equals("0")?"1":"2",
                    new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject json) {
                            dismissProgressDialog();

                            // The status is read again inside the callback and then flipped; e.g.
                            // "0" with count "5" becomes "1" and "6", and "1" with count "0"
                            // becomes "0" with -1 clamped to "0".
                            String favoriteStatus = replyBean.getIf_favorite();
                            int favoriteCount = Integer.valueOf(replyBean.getFavorite_count());

                            if (favoriteStatus.equals("0")) {
                                replyBean.setIf_favorite("1");
                                replyBean.setFavorite_count(String.valueOf(++favoriteCount));
                            }else {
                                replyBean.setIf_favorite("0");
                                --favoriteCount;
                                replyBean.setFavorite_count(String.valueOf(favoriteCount > 0 ? favoriteCount : 0));
                            }
                            adapter.notifyItemChanged(refreshPosition);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            dismissProgressDialog();
                            ToastHelper.showToast(getActivity(),msg);
                        }
                    });
        }else {
            HubRequestHelper.timelineFavorite(getActivity(), WalletApp.getUnionId(),
                    WalletApp.getAccess_token(), replyBean.getId(), replyBean.getHost_id(), type,
                    replyBean.getIf_favorite().equals("0")?"1":"2", new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject json) {
                            dismissProgressDialog();

                            // Same flip and clamp as the other branch; refreshPosition is the
                            // adapter position that is redrawn.
                            String favoriteStatus = replyBean.getIf_favorite();
                            int favoriteCount = Integer.valueOf(replyBean.getFavorite_count());

                            if (favoriteStatus.equals("0")) {
                                replyBean.setIf_favorite("1");
                                replyBean.setFavorite_count(String.valueOf(++favoriteCount));
                            }else {
                                replyBean.setIf_favorite("0");
                                --favoriteCount;
                                replyBean.setFavorite_count(String.valueOf(favoriteCount > 0 ? favoriteCount : 0));
                            }
                            adapter.notifyItemChanged(refreshPosition);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            dismissProgressDialog();
                            ToastHelper.showToast(getActivity(),msg);
                        }
                    });
        }
    }

    /**
     * Both dialog helpers act through the host activity, so show and dismiss must be called while
     * the fragment is attached.
     */
    public void showProgressDialog() {
        DialogUtils.showProgressDialog(getActivity());
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissProgressDialog(getActivity());
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed(){
        return false;
    }

    /**
     * Searches only within cacheView, not the activity, and the generic return lets callers assign
     * the result without a cast.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return cacheView.findViewById(id);
    }
}
