/*
 * Carries a ranking list together with its activity info, and turns the activity's start and end
 * times into a list of per-day CFreightActivityBean entries titled by date.
 */
package com.brivatia.wallet_android.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RiseRankItem extends BaseModel {


    /**
     * activity_info : 活动信息（start_time / end_time 等）
     * list : 排行列表
     */

    private RiseRankInfo activity_info;
    private List<PowerRankBean> list;

    public RiseRankInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(RiseRankInfo activity_info) {
        this.activity_info = activity_info;
    }

    public List<PowerRankBean> getList() {
        return list;
    }

    public void setList(List<PowerRankBean> list) {
        this.list = list;
    }

    /**
     * Builds one entry per day from the activity start up to its end date (at most 101 days), newest first.
     */
    public List<CFreightActivityBean> getCFreightChoiceList() {
        List<CFreightActivityBean> choiceList = new ArrayList<>();
        // Only the first ten characters, the yyyy-MM-dd part, are compared below, so activity_info
        // and its end time must be set and be at least that long.
        String endTime = activity_info.getEnd_time();
        Date startTime = null;
        try {
            String startDate = activity_info.getStart_time();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startTime = formatter.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar Cal = Calendar.getInstance();
        // For example, a start on day D and an end on day D+2 give D, D+1 and D+2, then the match
        // breaks the loop and the reverse yields D+2, D+1, D; an end date before the start never
        // matches, so all 101 days are added.
        for (int i = 0; i <= 100; i++) {
            if (i == 0) {
                Cal.setTime(startTime);
            } else {
                Cal.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Only the date is formatted, so the time of day that Cal carries over from the start
            // time never shows in a title.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String showDate = sdf.format(Cal.getTime());

            CFreightActivityBean freightBean = new CFreightActivityBean();
            freightBean.setTitle(showDate);
            choiceList.add(freightBean);
            if (showDate.equals(endTime.substring(0, 10))) {
                break;
            }
        }
        Collections.reverse(choiceList);
        return choiceList;
    }
}
