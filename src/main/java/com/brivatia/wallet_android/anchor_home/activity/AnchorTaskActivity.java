/*
 * Lists a host's task blocks, each block rendering its own nested, non-scrolling list of tasks
 * with award text, progress counts and an action button. The task list is fetched again in every
 * onResume and copied into the shared taskBlockList that the outer adapter wraps, and redreshView
 * then attaches or refreshes that adapter. The button on task "1" calls helpHost, while the other
 * tasks are blocked by canAsisst until some task in block "1" is complete, after which they open
 * another screen chosen by id. helpHost turns server error codes into dialogs or into a
 * follow-then-retry. The activity is registered on EventBus from initView until onDestroy, so it
 * can receive ShowTaskResult events.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.AwardBean;
import com.brivatia.wallet_android.anchor_home.entity.TaskBean;
import com.brivatia.wallet_android.anchor_home.entity.TaskBlockBean;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.HelpHostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorTaskActivity extends CommonActivity implements View.OnClickListener {
    private RecyclerView recyclerView;


    /**
     * One list instance for the activity's lifetime; the adapter holds it, so getTaskList clears
     * and refills it instead of reassigning.
     */
    List<TaskBlockBean> taskBlockList;
    private CommonAdapter taskBlockAdapter;
    /**
     * Both are read from intent extras in initView and are passed on to the screens, requests and
     * dialogs opened from here.
     */
    String hostId, anchorName;


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        hostId = getIntent().getStringExtra("HOST_ID");
        anchorName = getIntent().getStringExtra("ANCHOR_NAME");
        ((TextView) findViewById(R.id.title)).setText("任务");
        findViewById(R.id.iv_close).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical scrolling is disabled for the outer list and for every nested task list, so
        // neither scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts empty; the adapter is attached only after the first successful fetch, in
        // redreshView.
        taskBlockList = new ArrayList<>();
        taskBlockAdapter = new CommonAdapter<TaskBlockBean>(this, R.layout.item_task_block, taskBlockList) {
            @Override
            protected void convert(ViewHolder holder, TaskBlockBean taskBlockBean, int i) {
                holder.setText(R.id.tv_task_title, taskBlockBean.getName());
                // A new layout manager and a new inner adapter are created every time a block row
                // is bound.
                RecyclerView rv_tasks = holder.getView(R.id.rv_tasks);
                rv_tasks.setLayoutManager(new LinearLayoutManager(AnchorTaskActivity.this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                ((RecyclerView) holder.getView(R.id.rv_tasks)).setAdapter(new CommonAdapter<TaskBean>(AnchorTaskActivity.this, R.layout.item_task_, taskBlockBean.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, TaskBean taskBean, int i) {
                        // The task logo is loaded resized to a 35dp square.
                        ImageUtils.showResizeImg(AnchorTaskActivity.this, Uri.parse(taskBean.getLogo()), (SimpleDraweeView) holder.getView(R.id.iv_task), AppUtil.dip2px(AnchorTaskActivity.this, 35), AppUtil.dip2px(AnchorTaskActivity.this, 35));
                        holder.setText(R.id.tv_task_name, taskBean.getName());

                        // Award text joins name, "x" and count for each award; awards A with 2 and
                        // B with 5 give "Ax2 Bx5 " with a trailing space.
                        StringBuilder sb = new StringBuilder();
                        for (AwardBean bean : taskBean.getAward()) {
                            sb.append(bean.getName()).append("x").append(bean.getAward_num()).append(" ");
                        }
                        ((TextView) holder.getView(R.id.tv_task_award)).setText(sb.toString());
                        ((TextView) holder.getView(R.id.tvGoBtn)).setText(taskBean.getReceive_success().equals(taskBean.getTask_time()) ? "已完成" : taskBean.getBehavior_name());
                        holder.getView(R.id.tvGoBtn).setSelected(taskBean.getTask_time().equals(taskBean.getReceive_success()));
                        // The separator is hidden under the last task of the block.
                        holder.setVisible(R.id.line, i != taskBlockBean.getList().size() - 1);
                        holder.setText(R.id.tv_complete_status, "完成" + taskBean.getReceive_success() + "/" + taskBean.getTask_time());
                        // Both counts are parsed as numbers to compute a percentage;
                        // receive_success "1" and task_time "4" give 25, and 1 of 3 truncates to
                        // 33.
                        Double a = Double.valueOf(taskBean.getReceive_success());
                        Double b = Double.valueOf(taskBean.getTask_time());
                        ((ProgressBar) holder.getView(R.id.progressBar)).setProgress((int) ((double) a / b * 100));
                        holder.getView(R.id.tvGoBtn).setOnClickListener(view -> {
                            // Every task except "1" first needs canAsisst to pass; task "1" itself
                            // calls helpHost instead.
                            if (!taskBean.getId().equals("1")) {
                                if (!canAsisst(taskBlockList)) {
                                    DialogUtils.showAssistEnergyNotEnoughDialog(AnchorTaskActivity.this, getResources().getString(R.string.assist_first));
                                    return;
                                }
                                // Clicking a completed task does nothing; incomplete tasks open a
                                // screen chosen by id, and ids "3", "4" and "5" all open the same
                                // host screen.
                                if (!taskBean.getReceive_success().equals(taskBean.getTask_time())) {
                                    if (taskBean.getId().equals("2")) {//助力直播卡
                                        UIHelper.showAssistanceCardActivity(AnchorTaskActivity.this, hostId, taskBean.getId());
                                    } else if (taskBean.getId().equals("3")) {
                                        UIHelper.showAnchorActivity(AnchorTaskActivity.this, hostId);
                                    } else if (taskBean.getId().equals("4")) {
                                        UIHelper.showAnchorActivity(AnchorTaskActivity.this, hostId);
                                    } else if (taskBean.getId().equals("5")) {
                                        UIHelper.showAnchorActivity(AnchorTaskActivity.this, hostId);

                                    } else if (taskBean.getId().equals("6")) {//发帖
                                        UIHelper.showSendPostActivity(AnchorTaskActivity.this, hostId, anchorName, false);
                                    } else if (taskBean.getId().equals("7")) {//表情包
                                        UIHelper.showAnchorExpressionActivity(AnchorTaskActivity.this, hostId, 1);

                                    }
                                }
                            } else {
                                // helpHost is only called while task "1" is still incomplete.
                                if (!taskBean.getReceive_success().equals(taskBean.getTask_time())) {//去助力
                                    helpHost();
                                }

                            }
                        });

                    }
                });

            }
        };






    }

    /**
     * Returns true when any task inside a block with id "1" has receive_success equal to
     * task_time. The break leaves only the inner loop, but the result stays true. An empty list,
     * or a list with no block "1", gives false.
     */
    final boolean canAsisst(List<TaskBlockBean> taskBlockList) {
        boolean isCanAsisst = false;//默认不能助力
        for (TaskBlockBean taskBlockBean : taskBlockList) {
            if (taskBlockBean.getId().equals("1")) {
                for (TaskBean taskBean : taskBlockBean.getList()) {
                    if (taskBean.getReceive_success().equals(taskBean.getTask_time())) {
                        isCanAsisst = true;
                        break;
                    }
                }
            }
        }
        return isCanAsisst;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means counts changed while another screen was in front are
        // shown on return.
        getTaskList(hostId);
    }


    @Override
    public void initData() {

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_anchor_task;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            this.finish();
        }
    }

    /**
     * The first successful fetch attaches the adapter; later fetches only notify it of changed
     * data.
     */
    private void redreshView() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(taskBlockAdapter);
        } else {
            taskBlockAdapter.notifyDataSetChanged();
        }

    }

    private void getTaskList(String host_id) {

        // When not logged in, no request is sent and the list keeps its previous contents.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.getTaskList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), host_id, new HubRequestHelper.OnDataBack<List<TaskBlockBean>>() {
                @Override
                public void onData(@NonNull List<TaskBlockBean> response) {
                    // Clear followed by addAll keeps the instance the adapter holds.
                    taskBlockList.clear();

                    taskBlockList.addAll(response);
                    dismissProgressDialog();
                    redreshView();
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorTaskActivity.this, errorMessage);
                }
            });
        }
    }

    /*****************************助力相关***********************************************************************************/
    final void helpHost() {

        showProgressDialog();


        // OnDataBack2 gives onFail the parsed HelpHostBean, which the code-10038 branch reads for
        // its remaining count.
        HubRequestHelper.helpHost(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack2<HelpHostBean>() {
            @Override
            public void onData(@NonNull HelpHostBean response) {
                dismissProgressDialog();
                // After a successful help, the task list is reloaded, and a RefreshAnchorHome
                // event tells other subscribers to reload too.
                getTaskList(hostId);
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                // The award dialog appears only when the task reminder's remind field is "1".
                if (response.getTask_remind().getRemind().equals("1"))
                {
                    DialogUtils.showAssistSuccessDialog(AnchorTaskActivity.this, R.mipmap.popup_icon_support, "助力任务完成", hostId, anchorName, response.getTask_remind().getAward(), dialog -> {

                    });

                }

            }

            @Override
            public void onFail(String errorCode, String errorMessage, HelpHostBean helpHostBean) {

                dismissProgressDialog();
                if (errorCode.equals("10020")) {//助力能量不足
                    DialogUtils.showAssistEnergyNotEnoughDialog(AnchorTaskActivity.this, getResources().getString(R.string.energy_not_enough));
                } else if (errorCode.equals("10014")) {//未关注
                    // Follows the host with ifHelp true, so helpHost runs again once the follow
                    // succeeds.
                    hostFollow(hostId, true);

                } else if (errorCode.equals("10038")) {//需要验证码
                    // A remaining count of zero shows the verification-failed dialog; otherwise
                    // the verify-code dialog is shown with that count.
                    if (helpHostBean.getRest_captcha_count() == 0)//验证码用完
                    {
                        DialogUtils.showAssistVerifyFailDialog(AnchorTaskActivity.this);
                    } else {
                        DialogUtils.showAssistanceVerifyCodeDialog(AnchorTaskActivity.this, helpHostBean.getRest_captcha_count(), hostId);
                    }
                } else {
                    ToastHelper.showToast(AnchorTaskActivity.this, errorMessage);

                }

            }
        });
    }

    /**
     * With ifHelp true, a successful follow immediately retries helpHost; a failure only shows a
     * toast.
     */
    private void hostFollow(String host_id, boolean ifHelp) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(this, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject response) {
                    dismissProgressDialog();
                    if (ifHelp) {
                        helpHost();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorTaskActivity.this, errorMessage);
                }
            });
        }
    }
    /***********************************发帖完成提示**************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTaskResult(EventBusNotice.ShowTaskResult showTaskResult) {


        // Events with a null payload are ignored, and the dialog appears only when remind is "1".
        if (showTaskResult.getObj() != null) {
            ShowTaskDialogBean showTaskDialogBean = showTaskResult.getObj();
            if (showTaskDialogBean.getRemind().equals("1")) {
                DialogUtils.showAssistSuccessDialog(AnchorTaskActivity.this, R.mipmap.popup_icon_chat, "发帖任务完成", hostId, anchorName, showTaskDialogBean.getAward(), dialog12 -> {
                });
            }
        }
    }
}
