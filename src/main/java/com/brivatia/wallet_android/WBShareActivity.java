/*
 * Empty subclass that takes all its behavior from the Umeng share callback activity.
 */
package com.brivatia.wallet_android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
