/*
 * Shows two tabs of expression lists, either an anchor's expressions (TYPE 1, the default) or the
 * user's own (any other TYPE). initData reads TYPE and HOST_ID from the intent and fills the title
 * and the two tab labels. It then builds two ExpressionListFragment pages that differ only in
 * their position argument, and binds them to the ViewPager and SlidingTabLayout. EventBus
 * registration in initData is paired with unregistration in onDestroy. While registered, the
 * screen refreshes both pages on a refresh event and can show a task-result dialog.
 */
package com.brivatia.wallet_android.expression.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.expression.fragment.ExpressionListFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorExpressionActivity extends CommonActivity implements View.OnClickListener {
    private String hostId;
    private TextView title;
    private View iv_close;
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;//分页指示器
    /**
     * Always holds exactly two pages after initSlidingTabLayout; the list index equals the tab
     * index and the POSTION argument given to that page.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<BaseFragment2>();
    private TabViewPagerAdapter mAdapter;
    /**
     * Labels are used in insertion order, so the first label titles page 0 and the second titles
     * page 1.
     */
    private List<String> subjectTagList = new ArrayList<>();//分页指示器的标签名
    private int type;//1 表示进入为主播的表情列表  2 表示进入为我的表情列表


    @Override
    public void initView() {
        title = findViewById(R.id.title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        vp = findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = findViewById(R.id.slideTabLayout);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_anchor_expression;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // A missing TYPE extra gives 1, so the screen falls back to the anchor layout.
        type = getIntent().getIntExtra("TYPE",1);
        hostId = getIntent().getStringExtra("HOST_ID");
        //设置tab的宽度
        slideTabLayout.setTabWidth(AppUtil.px2dip(this, (screenWidth - AppUtil.dip2px(AnchorExpressionActivity.this, 60)) / 2));
       // Only anchor mode shows the make-expression entry and registers it for clicks; every other
       // type gets the "my" title and labels.
       if (type == 1){
           findViewById(R.id.ll_make_expression).setVisibility(View.VISIBLE);//表情列表要显示一个制作表情功能
           findViewById(R.id.ll_make_expression).setOnClickListener(this);
           title.setText(getResources().getString(R.string.anchor_expression_title));
           subjectTagList.add(getResources().getString(R.string.hotest));
           subjectTagList.add(getResources().getString(R.string.newest));
       }else {
           title.setText(getResources().getString(R.string.my_expression));
           subjectTagList.add(getResources().getString(R.string.my_maked_expression));
           subjectTagList.add(getResources().getString(R.string.my_followed_expression));
       }
        // Must run after the labels are added, because the adapter is built from subjectTagList.
        initSlidingTabLayout();
    }

    private void initSlidingTabLayout() {
        for (int i =0; i< 2;i++){
            BaseFragment2 mBaseFragment = new ExpressionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("HOST_ID", hostId);
            bundle.putInt("TYPE",type);
            // Each page gets the same host and type; POSTION is the only value that tells the two
            // pages apart.
            bundle.putInt("POSTION",i);
            mBaseFragment.setArguments(bundle);
            mFragments.add(mBaseFragment);
        }
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);


        //绑定
        slideTabLayout.setViewPager(vp);
        if (type == 1){
            // Anchor mode opens on the second tab; "my" mode stays on the first.
            slideTabLayout.setCurrentTab(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {//关闭
                finish();
                break;
            }
            case R.id.ll_make_expression:
                UIHelper.showPictureSelectActivity(this,1,new ArrayList<>(),"AnchorExpressionActivity",hostId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewAnchorExpression(EventBusNotice.RefreshNewAnchorExpression refreshNewAnchorExpression) {
        // The cast holds because initSlidingTabLayout only ever adds ExpressionListFragment
        // instances.
        for (BaseFragment baseFragment:mFragments) {
            ((ExpressionListFragment) baseFragment).refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowExpressionTaskResult(EventBusNotice.ShowExpressionTaskResult showExpressionTaskResult) {
        if (showExpressionTaskResult.getObj() != null) {
            final ShowTaskDialogBean showTaskDialogBean = showExpressionTaskResult.getObj();
            // The dialog appears only when remind is "1"; any other value is ignored.
            if (showTaskDialogBean.getRemind().equals("1")) {
                DialogUtils.showAssistSuccessDialog(this, R.mipmap.popup_icon_emoji, "表情任务完成", hostId, "", showTaskDialogBean.getAward(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        }
    }
    @Override
    protected boolean isImmerse() {
        return false;
    }
}
