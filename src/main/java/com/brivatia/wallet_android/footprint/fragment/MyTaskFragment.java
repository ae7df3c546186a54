/*
 * Shows three collapsible task sections, basic, daily and auth, each a three-column grid with
 * dividers. The TaskListBean can arrive through setDatas before or after initView. If it arrives
 * before, initView builds the three adapters from it. If it arrives after, setDatas either updates
 * the existing adapters or builds them and then calls refreshView. refreshView writes the three
 * section titles and attaches each adapter the first time, then only notifies it afterwards.
 * Tapping a section header toggles whether its grid is visible.
 */
package com.brivatia.wallet_android.footprint.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.footprint.adapter.TaskAdapter;
import com.brivatia.wallet_android.model.TaskListBean;
import com.brivatia.wallet_android.utils.item_decoration.GridDividerItemDecoration;

public class MyTaskFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private TaskAdapter adapter1;
    private TaskAdapter adapter2;
    private TaskAdapter adapter3;
    private TextView tv_basic_task;
    private TextView tv_daily_task;
    private TextView tv_auth_task;
    private TaskListBean taskListBean;
    private View ll_basic_task, ll_daily_task, ll_auth_task;

    @Override
    protected void initView(View view) {
        ll_basic_task = findViewById(R.id.ll_basic_task);
        ll_basic_task.setOnClickListener(this);
        ll_daily_task = findViewById(R.id.ll_daily_task);
        ll_daily_task.setOnClickListener(this);
        ll_auth_task = findViewById(R.id.ll_auth_task);
        ll_auth_task.setOnClickListener(this);

        tv_basic_task = (TextView) findViewById(R.id.tv_basic_task);
        tv_daily_task = (TextView) findViewById(R.id.tv_daily_task);
        tv_auth_task = (TextView) findViewById(R.id.tv_auth_task);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_line)));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView2.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_line)));
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        recyclerView3.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_line)));
        recyclerView3.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Covers the case where setDatas ran before the view existed; otherwise the adapters stay
        // null until setDatas builds them.
        if (taskListBean != null) {
            adapter1 = new TaskAdapter(getActivity(), taskListBean.getBasic_task().getData());
            adapter2 = new TaskAdapter(getActivity(), taskListBean.getDaily_task().getData());
            adapter3 = new TaskAdapter(getActivity(), taskListBean.getAuth_task().getData());
        }

        // If the adapters are still null, setAdapter(null) leaves getAdapter() returning null, so
        // a later refreshView attaches the real adapters instead of notifying.
        refreshView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task;
    }

    /**
     * Stores the bean and pushes each section's data into any adapter that already exists.
     */
    public void setDatas(TaskListBean taskListBeans) {
        taskListBean = taskListBeans;
        if (adapter1 != null) {
            adapter1.setData(taskListBeans.getBasic_task().getData());
        }
        if (adapter2 != null) {
            adapter2.setData(taskListBeans.getDaily_task().getData());
        }
        if (adapter3 != null) {
            adapter3.setData(taskListBeans.getAuth_task().getData());
        }
        // A non-null recyclerView shows the view already exists; before that, the adapters are
        // left for initView to build from the stored bean.
        if (adapter1 == null && recyclerView != null && taskListBeans != null) {
            adapter1 = new TaskAdapter(getActivity(), taskListBeans.getBasic_task().getData());
            adapter2 = new TaskAdapter(getActivity(), taskListBeans.getDaily_task().getData());
            adapter3 = new TaskAdapter(getActivity(), taskListBeans.getAuth_task().getData());
            refreshView();
        }
    }

    public void refreshView() {
        // A null bean gives empty titles for all three sections.
        tv_basic_task.setText(taskListBean == null ? "" : taskListBean.getBasic_task().getTask_name());
        tv_daily_task.setText(taskListBean == null ? "" : taskListBean.getDaily_task().getTask_name());
        tv_auth_task.setText(taskListBean == null ? "" : taskListBean.getAuth_task().getTask_name());
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter1);
        } else {
            adapter1.notifyDataSetChanged();
        }

        if (recyclerView2.getAdapter() == null) {
            recyclerView2.setAdapter(adapter2);
        } else {
            adapter2.notifyDataSetChanged();
        }

        if (recyclerView3.getAdapter() == null) {
            recyclerView3.setAdapter(adapter3);
        } else {
            adapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_auth_task:
                // isShown is also false when an ancestor is hidden, so in that case a tap sets the
                // grid to VISIBLE rather than hiding it.
                if (recyclerView3.isShown()) {
                    recyclerView3.setVisibility(View.GONE);
                } else {
                    recyclerView3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_basic_task:
                if (recyclerView.isShown()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_daily_task:
                if (recyclerView2.isShown()) {
                    recyclerView2.setVisibility(View.GONE);
                } else {
                    recyclerView2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
