/*
 * Groups three TaskBean entries, basic, daily and auth. Each is stored and returned exactly as
 * given, with no default object, so any of them is null when it was never set and callers must
 * check before reading its fields.
 */
package com.brivatia.wallet_android.model;

public class TaskListBean extends BaseModel {

    /**
     * basic_task : {"status":1,"type":1,"task_name":"完善用户信息","hulu_ore":"10","task_introduce":"完善个人资料，快速使用领积分中的其他功能！"}
     * daily_task : {"status":1,"type":2,"task_name":"5W福利私域流量","hulu_ore":"10","task_introduce":"完善个人资料，快速使用领积分中的其他功能！"}
     * auth_task : {"status":1,"type":2,"task_name":"5W福利私域流量","hulu_ore":"10","task_introduce":"完善个人资料，快速使用领积分中的其他功能！"}
     */

    private TaskBean basic_task;
    private TaskBean daily_task;
    private TaskBean auth_task;

    public TaskBean getBasic_task() {
        return basic_task;
    }

    public void setBasic_task(TaskBean basic_task) {
        this.basic_task = basic_task;
    }

    public TaskBean getDaily_task() {
        return daily_task;
    }

    public void setDaily_task(TaskBean daily_task) {
        this.daily_task = daily_task;
    }

    public TaskBean getAuth_task() {
        return auth_task;
    }

    public void setAuth_task(TaskBean auth_task) {
        this.auth_task = auth_task;
    }


}
