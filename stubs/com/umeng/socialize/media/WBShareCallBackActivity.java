/*
 * Stand-in for the Umeng Weibo share callback activity
 * (com.umeng.socialize.media.WBShareCallBackActivity), which is not served. No Weibo client answers,
 * so it is a plain activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
