package com.brivatia.wallet_android.model;

/**
 * 主播公告详情：与 AnchorNoticeInfo 是同一个公告
 */
public class NoticeDetailBean extends AnchorNoticeInfo {
}
