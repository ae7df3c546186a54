/*
 * Stand-in for TalkingData's account type holder (com.tendcloud.tenddata.TDAccount), which is not
 * served: only the account types the app names.
 */
package com.tendcloud.tenddata;

public class TDAccount {

    public enum AccountType {
        ANONYMOUS, REGISTERED, WEIXIN, QQ, SINA_WEIBO
    }
}
