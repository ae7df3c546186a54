/*
 * Declares message classes nested in EventBusNotice, each a subclass of Event that carries its
 * sender in source and, for some, read-only payload fields fixed at construction. Nothing here
 * posts or handles these objects: a sender builds one and a receiver tells the kinds apart by
 * class, then reads the fields. The classes hold no shared state and need no call order.
 */
package com.brivatia.wallet_android.utils

import android.app.Dialog
import com.brivatia.wallet_android.expression.entity.ColorBean
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean
import com.brivatia.wallet_android.model.AnchorNoticeInfo
import com.brivatia.wallet_android.utils.album.ImageBean

/**
 * @description EventBus事件类
 */
class EventBusNotice {

    /**
     * Open so every nested message can extend it; source is typed Any, so any non-null object can
     * be passed as the sender, and a receiver must cast it to use it.
     */
    open class Event constructor(val source: Any)

    /**
     * Carries the id and position passed by the sender, so a receiver can act on a single entry
     * instead of the whole list.
     */
    class AssistanceRankListRefresh(source: Any, val id: String, val position: Int) : Event(source)//助力榜刷新
    class AnchorAssistanceTotalRefresh(source: Any) : Event(source)//助力一页刷新
    class AnchorAssistanceRefresh(source: Any) : Event(source)//助力一页刷新
    class AssistanceRefresh(source: Any) : Event(source)//助力刷新
    class FootprintRefresh(source: Any) : Event(source)//足迹刷新
    class WalletRefresh(source: Any) : Event(source)//钱包刷新
    class PlanetPlatformCountRefresh(source: Any) : Event(source)//星球平台统计刷新
    class CheckUserContribution(source: Any) : Event(source)//用户贡献榜刷新
    class MeRefresh(source: Any) : Event(source)//“我的”一页刷新
    class MallRefresh(source: Any) : Event(source)//商城刷新
    class TradeDetailRefresh(source: Any) : Event(source)//账单详情刷新
    class FinishTipActivity(source: Any) : Event(source)//关闭打赏页
    class FinishLoginActivity(source : Any) : Event(source) //关闭登录页
    class WebViewRefresh(source: Any) : Event(source)//h5刷新
    /**
     * type and result are bare Ints with no constants here, so their meaning rests on the values
     * the sender and receiver agree on.
     */
    class PaymentCallBack(source: Any, val type: Int, val result: Int) : Event(source)
    class GetTradeId(source: Any, val tradeId: String) : Event(source)
    class FinishGameActivity(source: Any) : Event(source)    //关闭游戏页面
    class FinishGoodsDetail(source: Any) : Event(source)    //关闭商品详情页面
    class FinishExchangeHistory(source: Any) : Event(source) //关闭兑换订单页面
    class RefreshExchangeHistory(source: Any) : Event(source) //刷新兑换订单页面
    class SetNoticeInfo(source: Any, val noticeInfo: AnchorNoticeInfo) : Event(source) //从个人中心直播间公告设置页面弹出设置公告弹窗
    class RefreshVoteDetail(source: Any) : Event(source) //刷新投票详情页面
    class RefreshPushDetail(source: Any) : Event(source) //刷新推一页面
    class ClearVoteActivity(source: Any) : Event(source) //关闭投票页面
    class FinishVoteActivity(source: Any) : Event(source) //关闭投票详情页面
    class AlbumFolderSelected(source: Any, val pos: Int) : Event(source) //相册文件夹选中事件
    /**
     * selectCount is a String, not an Int, so the sender formats the count and a receiver can show
     * it as is.
     */
    class PictureSelectedBtnChanged(source: Any, val selectCount: String) : Event(source) //已选择的图片
    class PictureSelectedActivityFinish(source: Any) : Event(source) //选择图片页面关闭
    /**
     * Pairs the ImageBean with its index pos, so a receiver knows which slot the image belongs to.
     */
    class ReuploadImage(source: Any, val image: ImageBean, val pos: Int) : Event(source)
    class RefreshReuploadImage(source: Any) : Event(source)
    class RefreshAnchorHome(source: Any) : Event(source) //刷新主播页面
    /**
     * Has the same shape and comment as RefreshAnchorHome, yet is a separate class, so a receiver
     * can handle the two messages differently.
     */
    class LoadingAnchorHome(source: Any) : Event(source) //刷新主播页面
    class RefreshAnchorHomeIsFollow(source: Any) : Event(source) //主播页面关注刷新
    class SetAnchorHomeRedpackage(source: Any, val id: String, val hostName: String) : Event(source) //设置主播页面红包列表
    class RefreshFansManageActivity(source: Any) : Event(source) //刷新vip管理页面
    class RefreshChoiceList(source: Any, val impression : String) : Event(source)// 刷新舆论选择列表
    /**
     * The all flag tells the receiver which of two refresh paths to take.
     */
    class RefreshAnchorExpression(source: Any, val all : Boolean) : Event(source)//刷新舆论一页
    class InterlocutionRefresh(source: Any) : Event(source) // 刷新问答列表
    class InterlocutionLoadMoreStatusRefresh(source: Any) : Event(source) // 刷新问答列表状态
    /**
     * The receiver gets the images List exactly as the sender passed it.
     */
    class RefreshImageReply(source: Any, val images: List<ImageBean>) : Event(source) //刷新图片回调
    class RefreshAnswerListRule(source: Any, val rule: String) : Event(source) // 刷新舆论规则
    /**
     * Hands the Dialog instance itself to the receiver together with the position.
     */
    class BuyAfandaImage(source: Any, val dialog: Dialog, val position: Int) : Event(source)    //购买阿凡达
    class SetCfightTime(source: Any, val text: String) : Event(source)
    class ShowOrHideRiseRank(source: Any, val isShown: Boolean) : Event(source)
    class ShowSoftInput(source: Any) : Event(source)

    //切换界面
    class ChangeColor(source: Any, val colorBean: ColorBean) : Event(source)    //切换颜色
    class ChangeText(source: Any, val text: String) : Event(source)     //切换文本
    class RefreshExpressionDetail(source: Any, val id: String) : Event(source)  //刷新舆论详情
    class RefreshNewAnchorExpression(source: Any) : Event(source)  //刷新主播新舆论
    class MainJumpToMeTab(source: Any) : Event(source)  //跳转到“我的”标签
    /**
     * position is the index of the home tab to switch to.
     */
    class MainChangeTab(source: Any, val position: Int) : Event(source)  //切换主页标签

    class RefreshImageList(source: Any, val images: List<ImageBean>) : Event(source)
    class RefreshPostTextCount(source: Any, val count: String) : Event(source)
    class FinishPostDetail(source: Any) : Event(source)
    class LoadingPostDetail(source: Any) : Event(source)
    class LoadingMessageList(source: Any) : Event(source)
    class LoadingMyInteraction(source: Any, val position: Int) : Event(source)
    /**
     * All three counts travel as Strings, ready to display without conversion.
     */
    class UpdateInteractionSubject(
        source: Any,
        val post_count: String,
        val post_comment_count: String,
        val post_collection_count: String
    ) : Event(source)
    /**
     * ShowExpressionTaskResult, ShowExpressionTaskResult2 and ShowTaskResult all wrap one
     * ShowTaskDialogBean; only their class differs, so a receiver keyed on class handles each one
     * apart.
     */
    class ShowExpressionTaskResult(source: Any, val obj : ShowTaskDialogBean) : Event(source)
    class ShowExpressionTaskResult2(source: Any, val obj : ShowTaskDialogBean) : Event(source)
    class ShowTaskResult(source: Any, val obj : ShowTaskDialogBean) : Event(source)
    class RefreshGalaxyFollowFragment(source: Any) : Event(source)
    class JoinSocial(source: Any) : Event(source)

}
