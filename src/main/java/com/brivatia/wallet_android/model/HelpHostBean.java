/*
 * Holds the answer to a help request on a host: whether a help link can be sent, remaining help
 * slots, an optional reminder dialog and a remaining captcha count.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;

public class HelpHostBean extends BaseModel {

    //是否能发送助力链接
    private String add_help;
    //主播还剩余 n 个助力名额
    private String rest_help_count;
    //提示弹窗
    private ShowTaskDialogBean task_remind;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int rest_captcha_count;

    /**
     * May return null, because no default dialog bean is supplied.
     */
    public ShowTaskDialogBean getTask_remind() {
        return task_remind;
    }

    public void setTask_remind(ShowTaskDialogBean task_remind) {
        this.task_remind = task_remind;
    }

    /**
     * Null defaults to "1", while an empty string is returned unchanged.
     */
    public String getAdd_help() {
        return add_help == null ? "1" : add_help;
    }

    public void setAdd_help(String add_help) {
        this.add_help = add_help;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" become "0", unlike getAdd_help, which replaces
     * only null.
     */
    public String getRest_help_count() {
        return TextUtils.isEmpty(rest_help_count) ? "0" : rest_help_count;
    }

    public void setRest_help_count(String rest_help_count) {
        this.rest_help_count = rest_help_count;
    }

    public int getRest_captcha_count() {
        return rest_captcha_count;
    }

    public void setRest_captcha_count(int rest_captcha_count) {
        this.rest_captcha_count = rest_captcha_count;
    }
}
