/*
 * Holds a date, a MyDataBean for the current user and a ranked list of PowerRankBean, from which
 * getValue derives a gap in help counts.
 */
package com.brivatia.wallet_android.model;

import java.util.List;

public class MonthFansRankBean extends BaseModel {
    private String date;
    private MyDataBean mydata;
    private List<PowerRankBean> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PowerRankBean> getData() {
        return data;
    }

    public void setData(List<PowerRankBean> data) {
        this.data = data;
    }

    public MyDataBean getMydata() {
        return mydata;
    }

    public void setMydata(MyDataBean mydata) {
        this.mydata = mydata;
    }

    /**
     * data and mydata must be set before calling. It finds the entry whose getId equals
     * mydata.getUser_id; at index i above 0 it returns the previous entry's count minus its own,
     * so counts 50 then 30 with the match at 1 give 20. At index 0 it returns its lead over the
     * next entry, or its own count if it is alone. With no match it returns the last entry's
     * count, and an empty list gives 0. Counts go through Integer.valueOf, so blank or non-integer
     * strings throw.
     */
    public int getValue() {
        if (this.data.size() == 0) {
            return 0;
        }
        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i).getId().equals(mydata.getUser_id())) {
                if (i > 0) {
                    return Integer.valueOf(this.data.get(i - 1).getHelp_count()) - Integer.valueOf(this.data.get(i).getHelp_count());
                } else {
                    return this.data.size() > 1 ? Integer.valueOf(this.data.get(i).getHelp_count()) - Integer.valueOf(this.data.get(i + 1).getHelp_count()) : Integer.valueOf(this.data.get(i).getHelp_count());
                }
            }
        }
        return Integer.valueOf(this.data.get(this.data.size() - 1).getHelp_count());
    }
}
