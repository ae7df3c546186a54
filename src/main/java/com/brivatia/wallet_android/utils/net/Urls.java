/*
 * Holds endpoint addresses as public static String fields and has no methods, so callers read a
 * field by name and get whatever value was last assigned, since none are final. Most values are
 * relative paths that begin with a slash. They are grouped by leading segments such as /app/,
 * /api/, /mpapi/api/, /mall/goods/ and /event/, and need a base address joined in front.
 * USER_AGREEMENT and XHL_STRATEGY are complete addresses instead. Several field names are spelled
 * differently from their paths, and one path is stored under two names, so the string value is
 * what identifies an endpoint.
 */
package com.brivatia.wallet_android.utils.net;

/**
 * 网络请求地址
 *
 */
public class Urls {

    /* 用户信息 */
    //通过微博/微信/QQ 的 access_token 来绑定用户
    public static String CONNECT_ACCOUNT = "/app/user/connectAccount";
    //绑定手机号，登录/注册（返回sign）
    public static String MOBILE_LOGIN = "/app/user/mobileLogin";
    //退出登录，清除sign
    public static String LOGOUT = "/app/user/userLogOut";
    //绑定手机号，注册(直接以注册方式使用)
    public static String MOBILE_REGISTER = "/app/user/mobileRegister";
    //获取绑定手机号验证码
    public static String VERIFICATION_CODE = "/app/user/verificationCode";
    public static String GEN_SMS_SIGN = "/app/user/genSmsSign";
    //合并用户ID
    public static String BIND_THIRD_BY_UNIONID = "/app/user/bindThirdByUnionid";
    //获取用户绑定手机验证码
    public static String GET_BIND_SMS = "/app/user/getBlindMobileSms";
    /**
     * The path spells the segment setBlindAccountPwd, just as GET_BIND_SMS spells
     * getBlindMobileSms; the string, not the field name, is what reaches the server.
     */
    public static String SET_BIND_PWD = "/app/user/setBlindAccountPwd";
    //用户登录
    public static String USER_LOGIN = "/app/user/userLogin";
    public static String REFRESH_TOKEN = "/app/user/refreshToken";
    //重置密码
    public static String RESET_PW = "/app/user/resetpw";
    //找回密码第一步
    public static String SEARCH_PWS = "/app/user/searchPws";
    /**
     * Begins the /app/push/ group, which also holds INDEX and the three help remind paths;
     * GET_PUSH_INFO and GET_TEM_HISTORY use /mpapi/api/push/ instead.
     */
    public static String PUSH_ID_RECORD = "/app/push/pushIdRecord";
    //获取推送的消息
    public static String INDEX = "/app/push/pushMsg";
    //用户申请充值
    public static String USER_RECHARGE_ORDER = "/app/recharge/userRechargeOrder";
    /**
     * This and THIRD_RECHARGE_FINISH are the only paths under /app/coin/; every other coin path
     * here uses /api/coin/.
     */
    public static String THIRD_RECHARGE = "/app/coin/thirdRecharge";
    /**
     * Differs from THIRD_RECHARGE only by the Finish suffix in its last segment.
     */
    public static String THIRD_RECHARGE_FINISH = "/app/coin/thirdRechargeFinish";
    //获取密钥信息
    public static String CREATE_STS_INFO = "/mpapi/api/aliyunOss/createStsInfo";
    /**
     * Shares its path group with CREATE_STS_INFO, under /mpapi/api/ rather than the /app/ prefix
     * of the entries around it.
     */
    public static String GET_VIDEO_INFO = "/mpapi/api/aliyunOss/getVideoInfo";
    //主播用户承诺书
    public static String USER_AGREEMENT = "http://passport.example/greenProtocol";

    /* 个人钱包 */
    //钱包信息
    public static String USER_WALLET_INFO = "/api/user/userWalletInfo";
    //银币收益
    public static String COIN_DETAILS = "/api/coin/coinDetails";
    //金币收益
    public static String COIN_ORDER_DETAIL = "/api/coin/coinOrderDetails";
    /**
     * Under /api/recharge/, the same group as GET_USER_ORDER, while USER_RECHARGE_ORDER above
     * lives under /app/recharge/.
     */
    public static String GET_COIN_RECHARGE_TMP = "/api/recharge/getCoinRechargeTmp";
    /**
     * GET_MONTH_HLEP_RANK near the end holds this exact string, so changing only one of the two
     * leaves the other on the old path.
     */
    public static String GET_MONTH_HELP_RANK = "/mpapi/api/host/getMonthHelpRank";

    /* 个人-我的-我的礼物 */
    //我的礼物列表
    public static String MY_GIFT_LIST = "/api/user/myGiftList";
    //开奖公告列表
    public static String GOODS_DRAW_NEWS = "/mall/goods/drawNews";
    //获取平台账户id和姓名
    public static String GET_USER_VERIFY_PLAT_LIST = "/api/platform/getUserVerifyPlatList";
    //获取是否v5认证，获取银币兑换汇率
    public static String GET_PLATFORM_USER_DATA = "/api/platform/getPlatformUserData";
    //获取用户日收益信息
    public static String USER_DAILY_COIN = "/api/user/userDailyCoin";
    //补录平台推荐人接口
    public static String CHECK_USER_CONTRIBUTION = "/api/user/checkUserContribution";
    //获取用户接收的银币排行榜
    public static String USER_RECEIVED_SLIVER_RANK = "/api/coin/userReceivedSilverRank";
    //打赏金币
    public static String REWARD_GOLD_COIN = "/api/coin/rewardGoldCoin";
    //获取用户冻结银币详情
    public static String GET_STOCK_COIN_DETAILS = "/api/coin/getStockCoinDetails";
    //打赏银币
    public static String REWARD_SILVER_COIN = "/api/coin/rewardSilverCoin";
    //获取用户自己维护主播接口
    public static String GET_USER_SELF_HOSTS = "/api/user/getUserSelfHosts";
    //获取主播的验证码
    public static String GET_CHECK_CODE_V2 = "/api/platform/getUserPlatformCheckCodeV2";
    //用户发送红包详情
    public static String GET_USER_REDPACKET_DETAILS = "/mpapi/api/user/getUserRedpacketDetails";
    //微信红包提现接口
    public static String WITHDRAW_REDPACKET = "/mpapi/api/user/withdrawRedpacket";
    /**
     * Together with SET_DEFAULT_PLAT this belongs to the /api/user/ group, not the
     * /mpapi/api/user/ group of the red packet entries above.
     */
    public static String USER_UNBIND_PLAT = "/api/user/userUnBindPlat";
    public static String SET_DEFAULT_PLAT = "/api/user/setDefaultPlat";
    /**
     * Sits under /mpapi/api/avatar/ with BIND_NICK_NAME and AVATAR_LIST, while BUY_AVATAR and
     * GET_AVATAR_INFO use /api/avatar/; the two avatar groups differ only by prefix.
     */
    public static String GET_HOST_LIST = "/mpapi/api/avatar/getHostList";
    /* 个人-钱包（未认证）*/

    public static String GET_CHECK_CODE = "/api/platform/getUserPlatformCheckCode";

    public static String JUDGE_CODE = "/api/user/judgeCode";
    public static String USER_ACCUSATE = "/mpapi/api/user/userAccusate";
    //个人-任务中心
    //个人任务中心列表
    public static String USER_TASK_LIST = "/api/task/userTaskList";
    //任务一键领取奖励
    public static String GET_TASK_PRIZE = "/api/task/getTaskPrize";

    /**
     * The path segment is spelled getUserForzenList, unlike the field name; requests use the
     * string as written.
     */
    public static String GET_USER_FROZEN_LIST = "/api/user/getUserForzenList";
    /**
     * Grouped under /mall/goods/ with the shop and lottery paths, although it sits among user and
     * task entries.
     */
    public static String SAVE_ACCOUNT_MSG = "/mall/goods/saveAccountMsg";
    public static String HELP_HOST = "/mpapi/api/user/helpHost";

    //商城商品列表
    public static String GET_GOOD_LIST = "/mall/goods/getGoodsList";
    //商品抽奖
    public static String DRAW_GIFT = "/mall/goods/drawGift";
    //检测绑定微信服务号后关注服务号
    public static String CHECK_BARCODE_SERVICE = "/event/barcode/checkBarcodeFollowService";
    //商城商品兑换
    public static String EXCHANGE = "/mall/goods/exchange";
    //商城兑换历史
    public static String EXCHANGE_HISTORY = "/mall/goods/exchangeHistory";
    //商城赠送礼物
    public static String GIVE_GIFT = "/mall/goods/giveGift";
    public static String MY_PACKAGE = "/mall/goods/myPackage";
    public static String GET_POP_DESC = "/mall/goods/getPopDesc";

    //同步分享出去的图片
    public static String APP_SCREEN_INFO = "/app/pic/appScreenInfo";

    //获取活动轮播
    public static String GET_ACTIVITY_BANNER = "/event/barcode/getActivityBanner";

    /* 个人-设置 */
    //修改资料
    public static String EDIT_USER_INFO = "/api/user/editUserInfo";
    //获取版本号
    public static String GET_VER = "/api/other/getVer";
    //任务分享
    public static String HOST_TASK_SHARE = "/mpapi/api/hostTask/share";
    //添加回复观点
    public static String ADD_COMMENT = "/mpapi/api/questionReply/addComment";
    //获取弹幕列表
    public static String MY_DANMU_LIST = "/api/user/myDanmakuList";
    /**
     * Under /api/user/, while MY_FOLLOW_HOSTS further down uses /mpapi/api/user/, so the two
     * follow lists come from different groups.
     */
    public static String MY_FOLLOW_PLATS = "/api/user/myFollowPlats";
    //社区广场
    public static String POST_LIST = "/mpapi/api/post/postList";
    //发布帖子
    public static String SEND_POST = "/mpapi/api/post/sendPost";
    //主播动态List
    public static String HOST_DYAMIC = "/mpapi/api/post/hostDynamic";
    //帖子详情
    public static String POST_DETAILS = "/mpapi/api/post/postDetails";
    //收藏帖子
    public static String FAVORITE_POST = "/mpapi/api/post/favorite";
    //分享帖子
    public static String SHARE_POST = "/mpapi/api/post/sharePost";
    //评论置顶
    public static String POST_TOP = "/mpapi/api/post/postTop";
    //帖子回帖
    public static String POST_REPLY = "/mpapi/api/post/postReply";
    //帖子回帖二级评论
    public static String GET_SECOND_COMMENTS_LIST = "/mpapi/api/post/getSecondCommentsList";
    //一级评论或回复点赞
    public static String FAVORITE_COMMENT = "/mpapi/api/post/favoriteComment";
    //删除自身评论或回复
    public static String DELETE_POST_COMMENT = "/mpapi/api/post/deletePostComment";
    //编辑帖子
    public static String EDIT_POST = "/mpapi/api/post/editPost";
    //我的发帖，我的主页
    public static String MY_POST_LIST = "/mpapi/api/post/myPostList";
    //帖子回帖
    public static String GET_POST_COMMENT_LIST = "/mpapi/api/post/getPostCommentList";
    //帖子更新，浏览
    public static String RECORD_POST_DATA = "/mpapi/api/post/recordPostData";
    //删除主播帖子
    public static String DELETE_POST = "/mpapi/api/post/deletePost";
    //票倌广场
    //加入投票
    public static String JOIN_VOTE = "/mpapi/api/user/toJoinVote";
    //获取最近三次投票
    public static String GET_LAST_THREE_VOTE = "/mpapi/api/host/getLastThreeVoteByHost";
    //票倌广场投票
    public static String ESTABLISH_VOTE = "/mpapi/api/host/establishHostVote";
    //当前月月份升序
    public static String MONTH_RANK_CHOOSE = "/mpapi/api/host/month_rank_choose";
    //当月用户助力排行
    public static String MONTH_FANS_HELP_RANK = "/mpapi/api/host/MonthFansHelpRank";
    //主播分类排行
    public static String GET_CATEGORY_LIST = "/mpapi/api/host/getCategoryList";
    //历史投票记录
    public static String VOTE_DETAILS = "/mpapi/api/host/voteDetails";
    //我的票票列表
    public static String HOST_VOTE_HISTORY = "/mpapi/api/host/hostVoteHistory";
    /**
     * One of the two complete addresses with scheme and host, so it is used as is; ACTIVITY2 holds
     * only the path part of it.
     */
    public static String XHL_STRATEGY = "https://xq.example/topic/introduce.html";

    /* 个人-银币商城 */
    public static String CHECK_USER_BIND_STATUS = "/api/platform/checkUserBindStatus";
    //获取购买了皮肤的主播和用户
    public static String BUY_USER_AVATAR = "/api/avatar/getUseAvatar";
    //兑换皮肤
    public static String BUY_AVATAR = "/api/avatar/buyAvatar";
    //获取配置的是否开启，获取皮肤列表
    public static String GET_AVATAR_INFO = "/api/avatar/getAvatarInfo";
    /**
     * Host paths are split: this one is under /mpapi/api/host/, while HOST_BASE_INFO on the next
     * line is under /api/host/.
     */
    public static String GET_HOST_INTIMACY = "/mpapi/api/host/getHostIntimacy";
    /**
     * The only /api/host/ path in the class; HOST_INFO near the end is a different endpoint under
     * /mpapi/api/host/.
     */
    public static String HOST_BASE_INFO = "/api/host/hostBaseInfo";
    public static String BIND_NICK_NAME = "/mpapi/api/avatar/bindNickName";
    public static String GET_HOST_GLORY = "/mpapi/api/glory/getHostGlory";
    /* 个人-我关注的 */
    public static String MY_FOLLOW_HOSTS = "/mpapi/api/user/myFollowHosts";
    public static String HOST_FOLLOW = "/mpapi/api/user/hostFollow";
    /**
     * Belongs to the /mpapi/api/fansManage/ group with MANAGE_LIST, UPDATE_MANAGE_INFO, SCAN_CODE,
     * GET_HOST_MANAGE_INFO, APP_IMAGE_UPLOAD and DEL_MANAGE_CODE.
     */
    public static String GET_HOST_CODE = "/mpapi/api/fansManage/getHostCode";
    /* 个人-我的粉协 */
    public static String MY_HELP_HOSTS = "/mpapi/api/user/myHelpHosts";
    public static String MY_HELP_LIST = "/mpapi/api/user/myHelpList";
    /**
     * This and the next two are the get, add and delete paths of one /app/push/ resource,
     * differing only in their verb prefix.
     */
    public static String GET_HELP_REMIND_INFO = "/app/push/getHelpRemindInfo";
    public static String ADD_HELP_REMIND = "/app/push/addHelpRemind";
    public static String DEL_HELP_REMIND = "/app/push/delHelpRemind";
    public static String LAST_TEN_HELP_LIST = "/mpapi/api/host/lastTenHelpList";
    /* 个人-粉协设置 - 我的评论*/
    public static String MY_COMMENT_LIST = "/mpapi/api/post/myCommentList";
    /* 个人-粉协设置 - 我的回复*/
    public static String MY_REPLY = "/mpapi/api/questionReply/myReply";
    /* 粉丝中心 */
    public static String MANAGE_LIST = "/mpapi/api/fansManage/manageList";
    /**
     * Starts a run of /mpapi/api/questionReply/ paths that also includes ADD_COMMENT and MY_REPLY,
     * defined earlier.
     */
    public static String GET_HOST_QUESTION_INFO = "/mpapi/api/questionReply/getHostQuestionInfo";
    public static String QUESTION_LIST = "/mpapi/api/questionReply/questionList";
    public static String REPLY_LIST = "/mpapi/api/questionReply/replyList";
    public static String GET_REPLY_DETAIL = "/mpapi/api/questionReply/getReplyDetail";
    /**
     * The bare name FAVORITE is the questionReply path; FAVORITE_POST and FAVORITE_EXPRESSION end
     * in the same favorite segment but under post and meme.
     */
    public static String FAVORITE = "/mpapi/api/questionReply/favorite";
    /**
     * The field name reads IAMGE, but the path segment is addCommentImage.
     */
    public static String ADD_COMMENT_IAMGE = "/mpapi/api/questionReply/addCommentImage";
    public static String ORDER_DETAIL = "/mall/goods/orderDetail";
    public static String GODDESS_RANK_LIST = "/mpapi/api/host/goddessRankList";
    public static String FORWARD_HELP_CARD = "/mpapi/api/host/forwardHostHelpCard";
    public static String SHARE_HELP_CARD = "/mpapi/api/host/shareHelpCard";
    /**
     * Starts three /mpapi/api/host/ paths whose last segments share the CFreight or CFight stem.
     */
    public static String HOST_C_FREIGHT_LIST = "/mpapi/api/host/hostCFreightList";
    public static String GET_CFREIGHT_LIST = "/mpapi/api/host/getCFreightActivityList";
    /**
     * The field says RICE, while the path segment is getCFightRiseList.
     */
    public static String GET_CFIGHT_RICE_LIST = "/mpapi/api/host/getCFightRiseList";
    public static String FORBID_USER_POST = "/mpapi/api/post/forbidUserPost";
    public static String UPDATE_MANAGE_INFO = "/mpapi/api/fansManage/updateManageInfo";
    public static String COLLECT_POST = "/mpapi/api/post/collectPost";
    /**
     * The field name ends in LIST, but the path segment is myCollectPost, beside COLLECT_POST on
     * the line above.
     */
    public static String MY_COLLECT_LIST = "/mpapi/api/post/myCollectPost";
    /**
     * This path capitalises HostTimeline, while TIMELINE_FAVORITE and DETAILS_INFO use
     * hostTimeline; the strings differ in case and are sent as written.
     */
    public static String FANS_INTERACTION_DETAILS = "/mpapi/api/HostTimeline/fansInteractionDetails";
    public static String SCAN_CODE = "/mpapi/api/fansManage/scanCode";
    public static String RECOMMEND_POST_LIST = "/mpapi/api/post/recommendPostList";
    /**
     * Part of the /mpapi/api/impression/ group, together with the five impression entries further
     * down.
     */
    public static String IMPRESSION_HISTORY = "/mpapi/api/impression/impressionHistory";
    public static String GET_HOST_MANAGE_INFO = "/mpapi/api/fansManage/getHostManageInfo";
    public static String TIMELINE_FAVORITE = "/mpapi/api/hostTimeline/timelineFavorite";
    public static String DETAILS_INFO = "/mpapi/api/hostTimeline/detailsInfo";
    /**
     * Under /mpapi/api/host/; GET_REDPACKAGE a few lines down is a separate path under
     * /mpapi/api/pay/ with a different spelling.
     */
    public static String GET_REDPACKET = "/mpapi/api/host/getRedpacket";
    public static String HOST_NOTICE = "/mpapi/api/host/hostNotice";
    public static String HOST_NOTICE_DETAILS = "/mpapi/api/host/hostNoticeDetails";
    /**
     * CAPTCHA_CHECK_END shares this /mpapi/api/other/ prefix and extends the last segment with
     * End.
     */
    public static String CAPTCHA_CHECK = "/mpapi/api/other/captchaCheck";
    public static String CATEGORY_HOST_LIST = "/mpapi/api/host/categoryHostList";
    public static String GET_USER_HELP_PAY_LIST = "/mpapi/api/pay/getUserHelpPayList";
    public static String GET_REDPACKAGE = "/mpapi/api/pay/getRedPackage";
    public static String GET_REWARD_USER_INFO = "/api/coin/getRewardUserInfo";
    public static String APP_IMAGE_UPLOAD = "/mpapi/api/fansManage/appImageUpload";
    /**
     * This and UPDATE_MESSAGE_STATUS are the only /mpapi/api/message/ paths.
     */
    public static String GET_MESSAGE_LIST = "/mpapi/api/message/getMessageList";
    public static String UPDATE_MESSAGE_STATUS = "/mpapi/api/message/updateMessageStatus";
    /**
     * This and GET_TEM_HISTORY use /mpapi/api/push/, a different group from the /app/push/ paths.
     */
    public static String GET_PUSH_INFO = "/mpapi/api/push/getPushInfo";
    /**
     * The path segment carries a ByTradeid suffix that the field name omits.
     */
    public static String GET_USER_ORDER = "/api/recharge/getUserRechargeOrderByTradeid";
    public static String HOST_INDEX_EXTRA_INFO = "/mpapi/api/host/hostIndexExtraInfo";
    public static String GET_TEM_HISTORY = "/mpapi/api/push/getTemHistory";
    public static String SJ = "/sj";
    public static String DEL_MANAGE_CODE = "/mpapi/api/fansManage/delManageCode";
    public static String MEME_EXTRA_INFO = "/mpapi/api/meme/memeExtraInfo";
    public static String MEME_EXTRA_LIST = "/mpapi/api/meme/memeExtraList";
    /**
     * Part of the /mpapi/api/hostTask/ group with GET_QUEUE_LIST, GET_TASK_LIST, HOST_TASK_SHARE,
     * GET_USER_REC_AWARD and RECEIVE_TASK_AWARD; USER_TASK_LIST uses /api/task/ instead.
     */
    public static String GET_NEW_TASK_LIST = "/mpapi/api/hostTask/getNewTaskList";
    public static String GET_QUEUE_LIST = "/mpapi/api/hostTask/getQueueList";
    /**
     * Despite the shared name stem, ACTIVITY is an /api/user/ path and ACTIVITY2 is a page path
     * with an .html ending.
     */
    public static String ACTIVITY = "/api/user/activity";
    public static String ACTIVITY2 = "/topic/introduce.html";
    /**
     * The field name says EXPRESSION, but the path is the favorite segment of the meme group.
     */
    public static String FAVORITE_EXPRESSION = "/mpapi/api/meme/favorite";
    public static String GET_TASK_LIST = "/mpapi/api/hostTask/getTaskList";
    public static String GET_ALL_CATEGORY_LIST = "/mpapi/api/host/getAllCategoryList";
    /**
     * Starts a run of five /mpapi/api/meme/ paths ending with MY_MEME; GET_MATERIAL_LIST is
     * another meme path further down.
     */
    public static String UPLOAD_MEMEIMG = "/mpapi/api/meme/uploadMemeImg";
    public static String ADD_MEME = "/mpapi/api/meme/addMeme";
    public static String GET_MEME_LIST = "/mpapi/api/meme/getMemeList";
    public static String GET_MEME_DETAIL = "/mpapi/api/meme/getMemeDetail";
    public static String MY_MEME = "/mpapi/api/meme/myMeme";
    public static String GET_INDEX_INFORMATION = "/api/other/getIndexInformationList";
    public static String SEARCH_HOST = "/mpapi/api/host/searchHost";
    public static String GET_RECOMMEND_HOST_LIST = "/mpapi/api/host/getRecommendHostList";
    public static String GET_MATERIAL_LIST = "/mpapi/api/meme/getMaterialList";
    public static String GET_USER_REC_AWARD = "/mpapi/api/hostTask/getUserRecAward";
    public static String RECEIVE_TASK_AWARD = "/mpapi/api/hostTask/receiveTaskAward";
    /**
     * The path segment confirmHostImpression has no Tag ending, unlike the field name.
     */
    public static String CONFIRM_HOST_IMPRESSION_TAG = "/mpapi/api/impression/confirmHostImpression";
    public static String ADD_IMPRESSION_TAG = "/mpapi/api/impression/addImpressionTag";
    public static String FANS_IMPRESSION_LIST = "/mpapi/api/impression/fansImpressionList";
    public static String HOST_INDEX_IMPRESSION = "/mpapi/api/impression/hostIndexImpression";
    public static String GET_ALL_IMPRESSIONS = "/mpapi/api/impression/getAllImpressions";
    public static String COLLAR_RICE_TICKET = "/api/coin/collarRiceTicket";
    public static String HOST_INDEX_RED_DOT = "/mpapi/api/host/hostIndexRedDot";
    public static String AVATAR_LIST = "/mpapi/api/avatar/avatarList";
    public static String CAPTCHA_CHECK_END = "/mpapi/api/other/captchaCheckEnd";
    public static String GET_COMMENT_MORE = "/mpapi/api/post/getCommentsMore";
    /**
     * This, GET_REPORT and GET_USER_DATA form the /event/dataReport/ group.
     */
    public static String GET_FANS_LIST_DATA = "/event/dataReport/getFansListData";
    /**
     * Holds the same string as GET_MONTH_HELP_RANK, so both names reach one endpoint.
     */
    public static String GET_MONTH_HLEP_RANK = "/mpapi/api/host/getMonthHelpRank";
    public static String GET_REPORT = "/event/dataReport/getReportTestLog";
    public static String GET_ROOM_INFO = "/mpapi/api/host/getRoomInfo";
    public static String GET_USER_DATA = "/event/dataReport/getUserData";
    /**
     * This and GOODS_LIST are /mall/goods/ paths distinct from GET_GOOD_LIST, whose segment is
     * getGoodsList.
     */
    public static String GOODS_DETAIL = "/mall/goods/goodsDetail";
    public static String GOODS_LIST = "/mall/goods/goodsList";
    /**
     * Under /mpapi/api/host/, separate from HOST_BASE_INFO, which uses /api/host/.
     */
    public static String HOST_INFO = "/mpapi/api/host/hostInfo";
    public static String MY_TRACK = "/api/user/myTrack";
    /**
     * Under /api/user/, while USER_LOGIN is under /app/user/.
     */
    public static String THIRD_USER_LOGIN = "/api/user/thirdUserLogin";
    /**
     * Shares /mpapi/api/user/ with GET_USER_REDPACKET_DETAILS and WITHDRAW_REDPACKET earlier.
     */
    public static String USER_REDPACKET_LIST = "/mpapi/api/user/userRedpacketList";
    /**
     * A /api/coin/ path like USER_RECEIVED_SLIVER_RANK, whose field name reads SLIVER while its
     * path reads Silver.
     */
    public static String USER_SILVER_RANK = "/api/coin/userSilverRank";
}
