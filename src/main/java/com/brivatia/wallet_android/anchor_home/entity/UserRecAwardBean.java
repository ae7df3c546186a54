/*
 * Holds reward amounts of three kinds, hulu_ore, intimacy and help, each once as a task total and
 * once as an accumulated total, all as strings. The two hulu_ore values go through
 * Utils.getFormatDouble2 and fall back to "0.00" when null, while the intimacy and help values are
 * returned unchanged and fall back to "0".
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.Utils;

public class UserRecAwardBean extends BaseModel {
    private String hulu_ore;   //  任务全量 呼噜石
    private String intimacy;      //      任务全量 亲密度
    private String help;      //    任务全量 助力数
    private String task_award_intimacy_all;   //  任务累计亲密度
    private String task_award_help_all;   //   任务累计助力数
    private String task_award_hulu_ore_all; // 任务累计呼噜石

    /**
     * The null fallback "0.00" is returned directly, without passing through the formatter.
     */
    public String getHulu_ore() {
        if (this.hulu_ore == null) {
            return "0.00";
        }
        return Utils.getFormatDouble2(hulu_ore);
    }

    public void setHulu_ore(String hulu_ore) {
        this.hulu_ore = hulu_ore;
    }

    /**
     * Intimacy and help are not formatted, so the stored string is returned exactly as set, and
     * null becomes "0".
     */
    public String getIntimacy() {
        if (this.intimacy == null) {
            return "0";
        }
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getHelp() {
        if (this.help == null) {
            return "0";
        }
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getTask_award_intimacy_all() {
        if (task_award_intimacy_all == null) {
            return "0";
        }
        return task_award_intimacy_all;
    }

    public void setTask_award_intimacy_all(String task_award_intimacy_all) {
        this.task_award_intimacy_all = task_award_intimacy_all;
    }

    public String getTask_award_help_all() {
        if (task_award_help_all == null) {
            return "0";
        }
        return task_award_help_all;
    }

    public void setTask_award_help_all(String task_award_help_all) {
        this.task_award_help_all = task_award_help_all;
    }

    public String getTask_award_hulu_ore_all() {
        if (task_award_hulu_ore_all == null) {
            return "0.00";
        }
        return Utils.getFormatDouble2(task_award_hulu_ore_all);
    }

    public void setTask_award_hulu_ore_all(String task_award_hulu_ore_all) {
        this.task_award_hulu_ore_all = task_award_hulu_ore_all;
    }
}
