/*
 * Shows the novice task list, split into two titled blocks, each holding its own nested list of
 * task rows with award text, a progress bar and an action button. Every time the screen comes to
 * the front, it fetches tasks for the logged-in user, sorts them into blocks and refreshes the
 * outer adapter. A button on a task that is still to be done posts a main-tab change event and
 * opens the main activity. A button on a task whose award can be claimed calls receiveTaskAward,
 * which reloads the whole list when it succeeds.
 */
package com.brivatia.wallet_android.me.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.AwardBean;
import com.brivatia.wallet_android.anchor_home.entity.TaskBean;
import com.brivatia.wallet_android.anchor_home.entity.TaskBlockBean;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The task blocks live only in taskBlockList, which taskBlockAdapter reads directly, so the list
 * must be changed in place (clear and add) rather than replaced.
 */
public class NoviceTaskActivity extends CommonActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CommonAdapter taskBlockAdapter;
    private List<TaskBlockBean> taskBlockList;

    @Override
    public int intiLayout() {
        return R.layout.activity_novice_task;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("新手任务");
        findViewById(R.id.iv_close).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off for the outer list, and the same is done for each
        // block's inner list, so neither list scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskBlockList = new ArrayList<>();
        // The outer adapter is built here but only attached in redreshView, so nothing is rendered
        // until the first task response arrives.
        taskBlockAdapter = new CommonAdapter<TaskBlockBean>(this, R.layout.item_task_block, taskBlockList) {
            @Override
            protected void convert(ViewHolder holder, TaskBlockBean taskBlockBean, int position) {
                holder.setText(R.id.tv_task_title, taskBlockBean.getName());
                RecyclerView rv_tasks = holder.getView(R.id.rv_tasks);
                // A new layout manager and a new inner adapter are created on every bind of a
                // block row, so a recycled row always shows the current block's own task list.
                rv_tasks.setLayoutManager(new LinearLayoutManager(NoviceTaskActivity.this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rv_tasks.setAdapter(new CommonAdapter<TaskBean>(NoviceTaskActivity.this, R.layout.item_task_, taskBlockBean.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, TaskBean taskBean, int position) {
                        SimpleDraweeView iv_task = (SimpleDraweeView) holder.getView(R.id.iv_task);
                        iv_task.setImageURI("res://com.brivatia.wallet_android/"+taskBean.getLogoRes());
                        holder.setText(R.id.tv_task_name, taskBean.getName());
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each award is appended as name, "+", number and a trailing space; for
                        // example, awards ("A", 5) and ("B", 2) give "A+5 B+2 ".
                        for(AwardBean awardBean : taskBean.getAward()) {
                            stringBuilder.append(awardBean.getName()).append("+").append(awardBean.getNum()).append(" ");
                        }
                        holder.setText(R.id.tv_task_award, stringBuilder.toString());
                        holder.setText(R.id.tvGoBtn, taskBean.getBtnText());
                        holder.setTextColorRes(R.id.tvGoBtn, taskBean.getBtnTextBgRes());
                        holder.setBackgroundRes(R.id.tvGoBtn, taskBean.getBtnBgRes());
                        // The divider is hidden only on the last row of a block; in a block of 3
                        // tasks, position 2 has no line.
                        holder.setVisible(R.id.line, position != taskBlockBean.getList().size() - 1);
                        holder.setText(R.id.tv_complete_status, "完成" + taskBean.getComplete() + "/" + taskBean.getCount());
                        // Completion is turned into a whole percentage. For example, complete "1"
                        // and count "3" give 0.333, which becomes a progress of 33. Both values
                        // must parse as numbers, or Double.valueOf throws.
                        Double complete = Double.valueOf(taskBean.getComplete());
                        Double count = Double.valueOf(taskBean.getCount());
                        Double percent = complete / count;
                        ProgressBar progressBar = holder.getView(R.id.progressBar);
                        progressBar.setProgress((int)(percent * 100));
                        holder.getView(R.id.tvGoBtn).setOnClickListener(v -> {
                            // Only status "1" (to do) and status "3" (claim) react to a tap; any
                            // other status leaves the button inert.
                            if(taskBean.getStatus().equals("1")) {  //去完成
                                // Every known id posts a MainChangeTab event before opening the
                                // main activity. Ids 1, 2 and 6 select tab 0, and ids 3, 4 and 5
                                // select tab 1. An unlisted id does nothing.
                                switch (taskBean.getId()) {
                                    case "1":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 0));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);

                                        break;
                                    case "2":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 0));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);
                                        break;
                                    case "3":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 1));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);
                                        break;
                                    case "4":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 1));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);
                                        break;
                                    case "5":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 1));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);
                                        break;
                                    case "6":
                                        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 0));
                                        UIHelper.showMainActivity(NoviceTaskActivity.this, null);
                                        break;
                                }
                            } else if(taskBean.getStatus().equals("3")) {   //领取
                                // Claiming uses the task id as the award id.
                                receiveTaskAward(taskBean.getId());
                            }

                        });
                    }
                });
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the list is fetched on every resume, returning from the main activity after
        // working on a task shows updated progress and button states.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
        }
        getNewTaskList();
    }

    //获取任务列表
    private void getNewTaskList() {
        // When no user is logged in, no request is made and the list stays as it was.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.getNewTaskList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<TaskBean>>() {
                @Override
                public void onData(@NonNull List<TaskBean> list) {
                    dismissProgressDialog();
                    if (list != null) {
                        List<TaskBean> taskBlock1 = new ArrayList<>();
                        List<TaskBean> taskBlock2 = new ArrayList<>();
                        // Task id "6" goes alone into the second block, and every other id goes
                        // into the first. For example, ids 1 to 6 give five basic tasks and one
                        // comprehensive task.
                        for (TaskBean task : list) {
                            if (!task.getId().equals("6")) {
                                taskBlock1.add(task);
                            } else {
                                taskBlock2.add(task);
                            }
                        }
                        TaskBlockBean taskBlockBean1 = new TaskBlockBean();
                        taskBlockBean1.setName("基础任务");
                        taskBlockBean1.setList(taskBlock1);
                        TaskBlockBean taskBlockBean2 = new TaskBlockBean();
                        taskBlockBean2.setName("综合任务");
                        taskBlockBean2.setList(taskBlock2);
                        // The old blocks are cleared only after the new ones are built. A block is
                        // added only if it has tasks, so an empty block never shows a title with
                        // no rows.
                        taskBlockList.clear();
                        if(taskBlock1.size() > 0) {
                            taskBlockList.add(taskBlockBean1);
                        }
                        if(taskBlock2.size() > 0) {
                            taskBlockList.add(taskBlockBean2);
                        }
                    }
                    // This runs even when the list is null, so the adapter still gets attached or
                    // notified with whatever blocks it already holds.
                    redreshView();
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    // A failed request shows the server message and keeps the previous blocks on
                    // screen.
                    ToastHelper.showToast(NoviceTaskActivity.this, msg);
                }
            });
        }
    }

    //领取奖励
    final void receiveTaskAward(String taskAwardId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.receiveTaskAward(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), taskAwardId, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject list) {
                    dismissProgressDialog();
                    if (list != null) {
                        ToastHelper.showToast(NoviceTaskActivity.this, "领取成功");
                        // After a successful claim, the full task list is fetched again so the
                        // claimed task shows its new state.
                        getNewTaskList();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(NoviceTaskActivity.this, msg);
                }
            });
        }
    }

    /**
     * The first call attaches taskBlockAdapter, and later calls only notify it, so the adapter is
     * set on the RecyclerView just once.
     */
    private void redreshView() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(taskBlockAdapter);
        } else {
            taskBlockAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
