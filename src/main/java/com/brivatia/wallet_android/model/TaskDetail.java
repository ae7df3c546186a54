/*
 * Holds one task's name, introduction, hulu_ore value, type, task type and status as plain strings
 * with no defaults, so every getter may return null.
 */
package com.brivatia.wallet_android.model;

public class TaskDetail extends BaseModel {
    private String task_introduce;
    private String task_name;
    private String hulu_ore;
    private String type;
    private String task_type;
    private String status;


    public String getTask_introduce() {
        return task_introduce;
    }

    public void setTask_introduce(String task_introduce) {
        this.task_introduce = task_introduce;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getHulu_ore() {
        return hulu_ore;
    }

    public void setHulu_ore(String hulu_ore) {
        this.hulu_ore = hulu_ore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    /**
     * Named like a boolean getter, but it returns the status string, so callers must compare its
     * text rather than test it as true or false.
     */
    public String isStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
