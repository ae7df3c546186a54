package com.brivatia.wallet_android.utils.footer;

import android.content.Context;

/**
 * 列表底部的加载更多：可以改“没有更多数据”时显示的文字
 */
public class ClassicsFooter extends com.scwang.smartrefresh.layout.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * 设置没有更多数据时显示的文字
     */
    public void setNoDataFinishText(String text) {
        setNoMoreDataText(text);
    }
}
