/*
 * Cycles through ScrollTextBean entries as styled text lines in a LinearLayout, adding one every
 * two seconds. start() posts message 0, and handleMessage appends the next entry, trims the
 * container to two lines and reposts itself. The loop runs until stop() removes the pending
 * message. The LayoutTransition set on the container animates each add and removal, and setData
 * restarts from the first entry.
 */
package com.brivatia.wallet_android.utils;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pools;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.ScrollTextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 滚动文字
 */

public class LayoutTransitionUtils {
    private Context context;
    private LayoutTransition transition = new LayoutTransition();
    private LinearLayout llContainer;
    private List<ScrollTextBean> textList;
    /**
     * Position of the next entry to show; handleMessage wraps it to 0 once it equals the list
     * size.
     */
    private int index = 0;

    public LayoutTransitionUtils(Context context, LinearLayout llContainer) {
        this.context = context;
        this.llContainer = llContainer;
        textList = new ArrayList<>();
        llContainer.setLayoutTransition(transition);
    }

    public void setData(List<ScrollTextBean> textList) {
        this.textList = textList;
        index = 0;
    }

    /**
     * Holds up to two TextViews; obtainTextView builds and styles a fresh view whenever acquire
     * returns null.
     */
    Pools.SimplePool<TextView> textViewPool = new Pools.SimplePool<>(2);

    private TextView obtainTextView() {
        TextView textView = textViewPool.acquire();
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setTextSize(12);
            textView.setBackground(context.getResources().getDrawable(R.drawable.assist_scroll_text_bg));
        }
        return textView;
    }

    /**
     * Bound to the Looper of the thread that constructs this object, so handleMessage and its view
     * updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With three entries, index runs 0, 1, 2 and then resets here; with an empty list the
            // next check fails and only the repost runs.
            if (index == textList.size())
                index = 0;
            if ((textList.size() - 1) >= index) {
                ScrollTextBean bean = textList.get(index);
                final TextView textView = obtainTextView();
                SpannableString sps = new SpannableString(bean.getTitle() + bean.getHost_name() + bean.getDesc() + bean.getCount() + "次");
                // The first highlight starts right after the title and covers the host name plus
                // two more characters; the second ends just before the trailing 次, leaving it
                // unhighlighted.
                sps.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD14C")), bean.getTitle().length(), bean.getTitle().length() + bean.getHost_name().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sps.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD14C")), bean.getTitle().length() + bean.getHost_name().length() + 5, bean.getTitle().length() + bean.getHost_name().length() + bean.getDesc().length() + bean.getCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sps);
                if (msg.what == 0) {
                    if (llContainer.getChildCount() == 2)//如果子view的数量是2就移除第一个
                        llContainer.removeViewAt(0);
                }
                llContainer.addView(textView);
                index++;
            }
            // Reposting every time keeps the two-second cycle alive even when nothing was shown.
            sendEmptyMessageDelayed(0, 2000);
        }
    };

    public void start() {
        // The hasMessages check stops a second call from starting a parallel loop.
        if (!handler.hasMessages(0))
            handler.sendEmptyMessage(0);
    }

    public void stop() {
        handler.removeMessages(0);
    }
}
