/*
 * Groups a task name with a list of TaskDetail items.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class TaskBean extends BaseModel {

    private String task_name;
    private List<TaskDetail> data;

    public String getTask_name() {
        return task_name == null ? "" : task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public List<TaskDetail> getData() {
        // An unset list yields a new empty ArrayList on each call that is not stored, so adding to
        // it changes nothing here; call setData to keep a list.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<TaskDetail> data) {
        this.data = data;
    }
}
