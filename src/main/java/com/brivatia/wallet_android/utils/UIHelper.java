/*
 * Opens the app's screens: most helpers build an explicit Intent for one target screen class,
 * attach the caller's values as extras under fixed upper-case string keys, and start it from the
 * given Context. The methods share no state and return nothing, so every call is fire-and-forget
 * and the extras are the only channel to the new screen. One helper sends an implicit VIEW intent
 * to whatever installed app accepts a URI. One helper reads a bean and chooses between the in-app
 * web page and the native verification screen. Many screens have overloads that differ only in
 * which extras they set, so a shorter overload leaves keys absent and the receiver falls back to
 * its own defaults.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivatia.wallet_android.MainActivity;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WebViewActivity;
import com.brivatia.wallet_android.accumulate_points.activity.AccumulatePointsSearchActivity;
import com.brivatia.wallet_android.afanda.activity.AfandaBetaActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnchorDynamicActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnchorHomeActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnchorInteractionActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnchorTaskActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnswerListActivity;
import com.brivatia.wallet_android.anchor_home.activity.FansInterlocutionActivity;
import com.brivatia.wallet_android.anchor_home.activity.InterlocutionActivity;
import com.brivatia.wallet_android.anchor_home.activity.JoinFansGroupActivity;
import com.brivatia.wallet_android.anchor_home.activity.MyImpressionActivity;
import com.brivatia.wallet_android.anchor_home.activity.PostDetailActivity;
import com.brivatia.wallet_android.anchor_home.activity.PostSecondReplyActivity;
import com.brivatia.wallet_android.anchor_home.activity.SendPostActivity;
import com.brivatia.wallet_android.assistance.activity.AssistanceCardActivity;
import com.brivatia.wallet_android.assistance.activity.AssistanceHistory;
import com.brivatia.wallet_android.assistance.activity.HonourActivity;
import com.brivatia.wallet_android.assistance.activity.MyFollow2Activity;
import com.brivatia.wallet_android.assistance.activity.SearchActivity;
import com.brivatia.wallet_android.assistance.activity.VoteHistoryActivity;
import com.brivatia.wallet_android.assistance.activity.WithdrawCashSuccessActivity;
import com.brivatia.wallet_android.expression.activity.AnchorExpressionActivity;
import com.brivatia.wallet_android.expression.activity.ExpressionDetail2Activity;
import com.brivatia.wallet_android.expression.activity.ExpressionDetailActivity;
import com.brivatia.wallet_android.expression.activity.ImageDetailActivity;
import com.brivatia.wallet_android.expression.activity.MakeExpressionActivity;
import com.brivatia.wallet_android.fans_manage.activity.ConfirmPictureSelectActivity;
import com.brivatia.wallet_android.fans_manage.activity.FansManagerActivity;
import com.brivatia.wallet_android.fans_manage.activity.PictureFoldersActivity;
import com.brivatia.wallet_android.fans_manage.activity.PictureSelectActivity;
import com.brivatia.wallet_android.fans_manage.activity.UsageExplainationActivity;
import com.brivatia.wallet_android.footprint.activity.FollowPublicNumberActivity;
import com.brivatia.wallet_android.footprint.activity.FootprintActivity;
import com.brivatia.wallet_android.footprint.activity.MyDanmuActivity;
import com.brivatia.wallet_android.galaxy.activity.GalaxySearchActivity;
import com.brivatia.wallet_android.galaxy.activity.GameCategoryActivity;
import com.brivatia.wallet_android.login.activity.BindPhoneActivity;
import com.brivatia.wallet_android.login.activity.BindPhoneSuccessActivity;
import com.brivatia.wallet_android.login.activity.ForgotPasswordActivity;
import com.brivatia.wallet_android.login.activity.LoginActivity;
import com.brivatia.wallet_android.login.activity.RegisterActivity;
import com.brivatia.wallet_android.mall.activity.ExchangeHistoryActivity;
import com.brivatia.wallet_android.mall.activity.ExchangeSuccessActivity;
import com.brivatia.wallet_android.mall.activity.GoodDetailActivity;
import com.brivatia.wallet_android.me.activity.FrozenListActivity;
import com.brivatia.wallet_android.me.activity.LotteryDrawActivity;
import com.brivatia.wallet_android.me.activity.MeAnchorActivity;
import com.brivatia.wallet_android.me.activity.MessageListActivity;
import com.brivatia.wallet_android.me.activity.MyInteractionActivity;
import com.brivatia.wallet_android.me.activity.NoviceTaskActivity;
import com.brivatia.wallet_android.me.activity.StartPushActivity;
import com.brivatia.wallet_android.me.activity.SystemMessageActivity;
import com.brivatia.wallet_android.me.activity.VoteActivity;
import com.brivatia.wallet_android.me.activity.VoteDetailActivity;
import com.brivatia.wallet_android.me.activity.WelfareActivity;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.payment.activity.NewPaymentActvity;
import com.brivatia.wallet_android.payment.activity.PaymentActivity;
import com.brivatia.wallet_android.utils.album.AlbumBean;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.verify.activity.MyVerifyActivity;
import com.brivatia.wallet_android.verify.activity.NewVerifyPlatformActivity;
import com.brivatia.wallet_android.wallet.activity.GoldSsilverBalanceActivity;
import com.brivatia.wallet_android.wallet.activity.InteractionRewardActivity;
import com.brivatia.wallet_android.wallet.activity.MyAnchorActivity;
import com.brivatia.wallet_android.wallet.activity.MyFanxActivity;
import com.brivatia.wallet_android.wallet.activity.TipActivity;
import com.brivatia.wallet_android.wallet.activity.TipCountActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 应用程序UI工具包：封装UI相关的一些操作
 */
public class UIHelper {

    /*进入MainActivity*/
    public static void showMainActivity(Context context, String data){
        // The string goes under DATA even when it is null, in which case the key is present with a
        // null value rather than missing.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }
    /*login login*/
    public static void showLoginActivity(Context context){
        // No extras and no launch flags are added, so task and back-stack behaviour comes from the
        // caller's Context and the target's manifest entry, as for every helper here.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /*login register*/
    public static void showRegisterActivity(Context context){
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }
    /*login forgot password*/
    public static void showForgotPasswordActivity(Context context){
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号
     */
    public static void showBindPhoneActivity(Context context, String code, int type, String openID, String accessToken) {
        // Five separate extras carry the bind data, and TYPE is put as an int. The receiver must
        // read each key with the same spelling and the matching getter, or it silently gets its
        // default instead of the value.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("CODE", code);
        intent.putExtra("TYPE", type);
        intent.putExtra("OPENID", openID);
        intent.putExtra("ACCESSTOKEN", accessToken);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号成功
     */
    public static void showBindPhoneSuccessActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneSuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的认证
     */
    public static void showMyVerifyActivity(Context context){
        Intent intent = new Intent(context, MyVerifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 金银币记录
     */
    public static void showGoldSsilverBalanceActivity(Context context, int type){
        // TYPE is an int extra, so the balance screen must read it with getIntExtra under this
        // exact key.
        Intent intent = new Intent(context, GoldSsilverBalanceActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * 跳转到平台认证页面
     */
    public static void showNewVerifyPlatformActivity(Context context, UserVerifyPlatBean userVerifyPlatBean){
        // putExtra only compiles here if UserVerifyPlatBean implements Serializable or Parcelable.
        // The bean and every field it holds must be writable that way when the Intent is
        // delivered.
        Intent intent = new Intent(context, NewVerifyPlatformActivity.class);
        intent.putExtra("USERVERIFYPLAT_BEAN", userVerifyPlatBean);
        context.startActivity(intent);
    }

    /**
     * Routes a verification request: special-auth platforms go to a web page and ordinary ones go
     * to the native platform screen with the bean attached.
     */
    public static void showNewVerifyPlatformActivity2(Context context, UserVerifyPlatBean userVerifyPlatBean){

        // The bean must be non-null, because its special-auth flag is read before anything else.
        if(userVerifyPlatBean.isSpecial_auth()){
            // The id is compared as a string with equals, so it must be non-null. Under the
            // special flag, only this id leads to a screen: the bean's auth_pic value becomes the
            // page URL and a string resource becomes the title, through the titled
            // showWebViewActivity overload.
            if(userVerifyPlatBean.getId().equals("59")){//快手
                UIHelper.showWebViewActivity(context, userVerifyPlatBean.getAuth_pic(), context.getResources().getString(R.string.kuaishou_verify));
            }
        }else{
            // Not special, so the whole bean is passed on unchanged through
            // showNewVerifyPlatformActivity.
            showNewVerifyPlatformActivity(context, userVerifyPlatBean);
        }
    }


    /**
     * The minimal web overload sets only WEB_URL, so SHOW_TITLE and NEED_FINISH are absent and the
     * web screen uses its own defaults for them.
     */
    public static void showWebViewActivity(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    /**
     * SHOW_TITLE is a String here, but showVoteHistoryActivity puts a boolean under the same key.
     * The two never meet because each targets a different screen class.
     */
    public static void showWebViewActivity(Context context, String url, String title){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("SHOW_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * NEED_FINISH is a boolean extra. No overload sets both a title and this flag, so a caller
     * can't combine them through these helpers.
     */
    public static void showWebViewActivity(Context context, String url, boolean needFinish){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("NEED_FINISH", needFinish);
        context.startActivity(intent);
    }

    /**
     * 通过系统 VIEW Intent 打开链接
     */
    public static void showNewWebViewActivity(Context context, String url){
        // The intent is implicit: the system picks the handler for the parsed URI. If no installed
        // app accepts it, startActivity throws ActivityNotFoundException, and nothing here catches
        // it.
        Intent intent = new Intent();
        // This literal is the value of Intent.ACTION_VIEW.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 商务打赏
     */
    public static void showTipCountActivity(Context context, int type, WalletBean walletBean){
        // Carries an int TYPE plus the WalletBean object. The bean must be Serializable or
        // Parcelable for this putExtra call to compile and be written.
        Intent intent = new Intent(context, TipCountActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("WALLET", walletBean);
        context.startActivity(intent);
    }

    /**
     * 商务打赏
     */
    public static void showTipActivity(Context context, int rewardType){
        // rewardType reaches TipActivity under the key TYPE, the same key name the
        // TipCountActivity helper uses for its own int.
        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("TYPE", rewardType);
        context.startActivity(intent);
    }

    /**
     * 互动奖励跳转
     */
    public static void showInteractionRewardActivity(Context context, String logId){
        // The log id is passed as a string under LOGID; a null argument is stored as a null value,
        // not omitted.
        Intent intent = new Intent(context, InteractionRewardActivity.class);
        intent.putExtra("LOGID", logId);
        context.startActivity(intent);
    }

    //进入MyAnchorActivity界面
    public static void showMyAnchorActivity(Context context) {
        // Plain launch with no extras; the screen must get anything it needs from elsewhere.
        Intent intent = new Intent(context, MyAnchorActivity.class);
        context.startActivity(intent);
    }

    public static void showFrozenListActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, FrozenListActivity.class);
        context.startActivity(intent);
    }

    public static void showPaymentActivity(Context context, String coin, String clientId, String customerOrderId){
        // The extras form a keyed Bundle, so the order of these puts doesn't matter. The order
        // id's key is spelled CUSTOMMER_ORDER_ID, and the receiver must read that exact spelling.
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("COIN", coin);
        intent.putExtra("CUSTOMMER_ORDER_ID", customerOrderId);
        intent.putExtra("CLIENT_ID", clientId);
        context.startActivity(intent);
    }


    public static void showFollowPublicNumberActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, FollowPublicNumberActivity.class);
        context.startActivity(intent);
    }

    public static void showMyDanmuActivity(Context context, String date, String platId, String roomId, String cover){
        // Four independent string extras are attached. Any null argument still writes its key,
        // with a null value.
        Intent intent = new Intent(context, MyDanmuActivity.class);
        intent.putExtra("DATE", date);
        intent.putExtra("PLATID", platId);
        intent.putExtra("ROOMID", roomId);
        intent.putExtra("FROMID", cover);
        context.startActivity(intent);
    }

    /**
     * 兑换历史
     */
    public static void showExchangeHistoryActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, ExchangeHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void showGoodDetailActivityActivity(Context context, String goodsId){
        // The goods id travels as a string under GOODSID.
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("GOODSID", goodsId);
        context.startActivity(intent);
    }

    /**
     * @param orderId 订单号
     */
    public static void showExchangeSuccessActivity(Context context, String orderId){
        // The order number travels as a string under ORDER_ID.
        Intent intent = new Intent(context, ExchangeSuccessActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    public static void showAssistanceHistory(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, AssistanceHistory.class);
        context.startActivity(intent);
    }

    public static void showMyFollowActivity(Context context){
        // This method opens MyFollow2Activity, not a class named after the method.
        Intent intent = new Intent(context, MyFollow2Activity.class);
        context.startActivity(intent);
    }

    public static void showFootprintActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, FootprintActivity.class);
        context.startActivity(intent);
    }

    public static void showSearchActivity(Context context){
        // No TYPE extra is set, so SearchActivity reads its default for that key. The overload
        // below supplies it explicitly.
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void showSearchActivity(Context context, int type){
        // Same target as the no-argument overload, with an int TYPE added.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void showAnchorActivity(Context context, String hostId) {
        // HOST_ID is the key that most anchor-related helpers here use to pass the hostId string.
        Intent intent = new Intent(context, AnchorHomeActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showAssistanceCardActivity(Context context, String anchorImg, String anchorName, String rank, String assistance, String hostId) {
        // The first AssistanceCardActivity overload sends five display strings and no TASK_ID.
        Intent intent = new Intent(context, AssistanceCardActivity.class);
        intent.putExtra("ANCHOR_IMG", anchorImg);
        intent.putExtra("ANCHOR_NAME", anchorName);
        intent.putExtra("RANK", rank);
        intent.putExtra("ASSISTANCE", assistance);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showAssistanceCardActivity(Context context, String hostId, String taskId) {
        // The second overload sends only HOST_ID and TASK_ID, so the five display keys set by the
        // other overload are absent here.
        Intent intent = new Intent(context, AssistanceCardActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("TASK_ID", taskId);
        context.startActivity(intent);
    }

    /**
     * @param redpacketId 红包id
     */
    public static void showWithdrawCashSuccessActivity(Context context, String redpacketId) {
        // The red packet id travels as a string under REDPACKET_ID.
        Intent intent = new Intent(context, WithdrawCashSuccessActivity.class);
        intent.putExtra("REDPACKET_ID", redpacketId);
        context.startActivity(intent);
    }

    public static void showMeAnchorActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, MeAnchorActivity.class);
        context.startActivity(intent);
    }

    public static void showStartPushActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, StartPushActivity.class);
        context.startActivity(intent);
    }

    public static void showVoteHistoryActivity(Context context, String hostId, String beginType, boolean showTitle) {
        // SHOW_TITLE is a boolean for this screen, unlike the String title that the web helper
        // stores under the same key. BEGIN_TYPE is a String.
        Intent intent = new Intent(context, VoteHistoryActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("BEGIN_TYPE", beginType);
        intent.putExtra("SHOW_TITLE", showTitle);
        context.startActivity(intent);
    }

    public static void showVoteActivity(Context context, String voteId) {
        // The one-key overload sets only VOTE_ID, so HOST_ID and ACTIVITY_TYPE are absent.
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("VOTE_ID", voteId);
        context.startActivity(intent);
    }

    public static void showVoteActivity(Context context, String voteId, String hostId, String activityType) {
        // The fullest VoteActivity overload sets ACTIVITY_TYPE, VOTE_ID and HOST_ID.
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("ACTIVITY_TYPE", activityType);
        intent.putExtra("VOTE_ID", voteId);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showVoteActivity(Context context, String voteId, String hostId) {
        // The two-key overload leaves ACTIVITY_TYPE absent.
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("VOTE_ID", voteId);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showVoteDetailActivity(Context context, String voteId) {
        // The vote id travels as a string under VOTE_ID.
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("VOTE_ID", voteId);
        context.startActivity(intent);
    }

    public static void showPictureFoldersActivity(Context context, List<AlbumBean> albumList) {
        // The cast compiles for any List but throws ClassCastException at run time if the concrete
        // list class doesn't implement Serializable (ArrayList does). Every AlbumBean in it must
        // also be serializable when the Intent is written.
        Intent intent = new Intent(context, PictureFoldersActivity.class);
        intent.putExtra("ALBUM_LIST", (Serializable)albumList);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList) {
        // This is the base picture-select call; each overload below repeats MAX_COUNT and
        // SELECT_IMAGE_LIST and then adds its own keys. The same list cast rule applies to every
        // overload.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList, boolean isReupload, int reuploadIndex) {
        // Adds the reupload flag and an int index. Nothing here checks that index against the list
        // size.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        intent.putExtra("IS_REUPLOAD", isReupload);
        intent.putExtra("REUPLOAD_INDEX", reuploadIndex);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList, int type, String hostId) {
        // Adds an int TYPE and HOST_ID. Overload resolution tells this one apart from the
        // String-activity variants by its int fourth argument.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        intent.putExtra("TYPE", type);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList, String activity) {
        // Adds a String under ACTIVITY and sets neither VIDEO nor HOST_ID.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        intent.putExtra("ACTIVITY", activity);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList, String activity, boolean isVideo) {
        // The same as the ACTIVITY overload, plus a boolean under VIDEO, the key
        // SendPostActivity's helpers also use.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        intent.putExtra("ACTIVITY", activity);
        intent.putExtra("VIDEO", isVideo);
        context.startActivity(intent);
    }

    public static void showPictureSelectActivity(Context context, int maxCount, List<ImageBean> selectImageList, String activity, String hostId) {
        // Adds ACTIVITY and HOST_ID. With two trailing Strings, the compiler picks this overload
        // over the boolean one.
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)selectImageList);
        intent.putExtra("ACTIVITY", activity);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showFansManagerActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, FansManagerActivity.class);
        context.startActivity(intent);
    }

    public static void showConfirmPictureSelectActivity(Context context, List<ImageBean> imageBeanList, int maxCount, int type) {
        // Sends the chosen list under SELECT_IMAGE_LIST, the key the picture-select helpers use,
        // plus an int MAX_COUNT and TYPE. The list must be Serializable at run time.
        Intent intent = new Intent(context, ConfirmPictureSelectActivity.class);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)imageBeanList);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void showConfirmPictureSelectActivity(Context context, List<ImageBean> imageBeanList, int maxCount, int type, String hostId) {
        // The same three extras, plus HOST_ID.
        Intent intent = new Intent(context, ConfirmPictureSelectActivity.class);
        intent.putExtra("SELECT_IMAGE_LIST", (Serializable)imageBeanList);
        intent.putExtra("MAX_COUNT", maxCount);
        intent.putExtra("TYPE", type);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showAccumulatePointsSearchActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, AccumulatePointsSearchActivity.class);
        context.startActivity(intent);
    }

    public static void showAnchorActivity2(Context context, String hostId) {
        // Despite sharing a name with showAnchorActivity, this method opens HonourActivity, with
        // the same HOST_ID extra.
        Intent intent = new Intent(context, HonourActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showAnchorInteractionActivity(Context context, String hostId) {
        // Only HOST_ID is passed.
        Intent intent = new Intent(context, AnchorInteractionActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showInterlocutionActivity(Context context, String hostId) {
        // Only HOST_ID is passed.
        Intent intent = new Intent(context, InterlocutionActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    /**
     *
     * @param replyId 提问关联id
     * @param questionId 提问id
     * @param showSoftInput 是否显示键盘
     */
    public static void showFansInterlocutionActivity(Context context, String replyId, String questionId, boolean showSoftInput) {
        // Two string ids and a boolean are attached; the boolean sits under SHOW_SOFT_INPUT.
        Intent intent = new Intent(context, FansInterlocutionActivity.class);
        intent.putExtra("REPLY_ID", replyId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("SHOW_SOFT_INPUT", showSoftInput);
        context.startActivity(intent);
    }

    public static void showAnswerListActivity(Context context, String replyId, String question, String hostName) {
        // The reply-based AnswerListActivity overload, with no SHOW_TAB_TYPE, so the receiver uses
        // its default tab value.
        Intent intent = new Intent(context, AnswerListActivity.class);
        intent.putExtra("REPLY_ID", replyId);
        intent.putExtra("QUESTION", question);
        intent.putExtra("HOST_NAME", hostName);
        context.startActivity(intent);
    }

    public static void showAnswerListActivity(Context context, String replyId, String question, String hostName, int showTabType) {
        // The same as the overload above, plus an int under SHOW_TAB_TYPE.
        Intent intent = new Intent(context, AnswerListActivity.class);
        intent.putExtra("REPLY_ID", replyId);
        intent.putExtra("QUESTION", question);
        intent.putExtra("HOST_NAME", hostName);
        intent.putExtra("SHOW_TAB_TYPE", showTabType);
        context.startActivity(intent);
    }

    /**
     * The host-based variant sets an int TYPE and HOST_ID, and leaves REPLY_ID and QUESTION
     * absent. HOST_NAME is the only key that all three overloads share.
     */
    public static void showAnswerListActivity(Context context, int type, String hostId, String hostName) {
        Intent intent = new Intent(context, AnswerListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("HOST_NAME", hostName);
        context.startActivity(intent);
    }

    public static void showAnchorExpressionActivity(Context context, String hostId, int type) {
        // HOST_ID and an int TYPE.
        Intent intent = new Intent(context, AnchorExpressionActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void showMyInteractionActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, MyInteractionActivity.class);
        context.startActivity(intent);
    }

    public static void showUsageExplainationActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, UsageExplainationActivity.class);
        context.startActivity(intent);
    }

    public static void showJoinFansGroupActivity(Context context, String hostId) {
        // Only HOST_ID is passed.
        Intent intent = new Intent(context, JoinFansGroupActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showExpressionDetailActivity(Context context, String id) {
        // The id travels under the generic key ID.
        Intent intent = new Intent(context, ExpressionDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    public static void showTagChoiceActivity(Context context, String hostId) {
        // Opens MyImpressionActivity with only HOST_ID, so POSTION is absent.
        Intent intent = new Intent(context, MyImpressionActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showTagChoiceActivity(Context context, String hostId, int postion) {
        // The position goes as an int under the key spelled POSTION, and the receiver must use
        // that spelling.
        Intent intent = new Intent(context, MyImpressionActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("POSTION", postion);
        context.startActivity(intent);
    }

    public static void showMyFanxActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, MyFanxActivity.class);
        context.startActivity(intent);
    }

    public static void showWelfareActivity(Context context){
        // The Intent is built inline because no extras are needed.
        context.startActivity(new Intent(context, WelfareActivity.class));
    }

    public static void showImageDetailActivity(Context context, List<ImageBean> imageBeanList, int currentPage){
        // The image list goes under IMAGE_BEAN and must be a Serializable list at run time.
        // currentPage is passed without any range check here.
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("IMAGE_BEAN", (Serializable) imageBeanList);
        intent.putExtra("CURRENT_PAGE", currentPage);
        context.startActivity(intent);
    }

    public static void showAfandaBetaActivity(Context context) {
        Intent intent = new Intent(context, AfandaBetaActivity.class);
        context.startActivity(intent);
    }

    public static void showMakeExpressionActivity(Context context, String path, String hostId) {
        // This overload sets PATH and leaves ID absent. showMakeExpressionActivity2 does the
        // reverse.
        Intent intent = new Intent(context, MakeExpressionActivity.class);
        intent.putExtra("PATH", path);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showMakeExpressionActivity2(Context context, String id, String hostId) {
        // This overload sets ID and leaves PATH absent.
        Intent intent = new Intent(context, MakeExpressionActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showExpressionDetail2Activity(Context context, String hostId, String path, String extraId){
        // Extras are keyed by position: the second parameter goes under ID, the third under
        // MEME_EXTRA_ID and the fourth under HOST_ID.
        Intent intent = new Intent(context, ExpressionDetail2Activity.class);
        intent.putExtra("ID", hostId);
        intent.putExtra("MEME_EXTRA_ID", path);
        intent.putExtra("HOST_ID", extraId);
        context.startActivity(intent);
    }

    public static void showNewPaymentActvity(Context context, String packageName_headBack) {
        // The single string argument is stored under HOST_ID.
        Intent intent = new Intent(context, NewPaymentActvity.class);
        intent.putExtra("HOST_ID", packageName_headBack);
        context.startActivity(intent);
    }

    public static void showSendPostActivity(Context context, String hostId, String hostName, boolean isVideo) {
        // The new-post overload has no POST_ID. VIDEO is a boolean.
        Intent intent = new Intent(context, SendPostActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("HOST_NAME", hostName);
        intent.putExtra("VIDEO", isVideo);
        context.startActivity(intent);
    }

    public static void showSendPostActivity(Context context, String hostId, String hostName, String postId, boolean isVideo) {
        // The same extras as above, plus POST_ID.
        Intent intent = new Intent(context, SendPostActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("HOST_NAME", hostName);
        intent.putExtra("POST_ID", postId);
        intent.putExtra("VIDEO", isVideo);
        context.startActivity(intent);
    }

    public static void showPostDetailActivity(Context context, String postId, String type) {
        // TYPE is a String here, unlike most helpers where TYPE is an int, so this receiver must
        // read it with getStringExtra.
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("POST_ID", postId);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void showMessageListActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    public static void showSystemMessageActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    public static void showPostSecondReplyActivity(Context context, String commentId, String adminFlag) {
        // COMMENT_ID and ADMIN_FLAG are both Strings.
        Intent intent = new Intent(context, PostSecondReplyActivity.class);
        intent.putExtra("COMMENT_ID", commentId);
        intent.putExtra("ADMIN_FLAG", adminFlag);
        context.startActivity(intent);
    }

    public static void showAnchorTaskActivity(Context context, String hostId, String anchorname) {
        Intent intent = new Intent(context, AnchorTaskActivity.class);
        intent.putExtra("HOST_ID", hostId);
        // A null anchor name is replaced by an empty string, so the receiver always finds a
        // non-null value under ANCHOR_NAME; hostId gets no such substitution.
        intent.putExtra("ANCHOR_NAME", anchorname == null ? "" : anchorname);
        context.startActivity(intent);
    }

    public static void showNoviceTaskActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, NoviceTaskActivity.class);
        context.startActivity(intent);
    }

    public static void showGalaxySearchActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, GalaxySearchActivity.class);
        context.startActivity(intent);
    }

    public static void showGameCategoryActivity(Context context, String hostId){
        // Only HOST_ID is passed.
        Intent intent = new Intent(context, GameCategoryActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showAnchorDynamicActivity(Context context, String hostId){
        // Only HOST_ID is passed.
        Intent intent = new Intent(context, AnchorDynamicActivity.class);
        intent.putExtra("HOST_ID", hostId);
        context.startActivity(intent);
    }

    public static void showLotteryDrawActivity(Context context){
        // Plain launch with no extras.
        Intent intent = new Intent(context, LotteryDrawActivity.class);
        context.startActivity(intent);
    }
}
