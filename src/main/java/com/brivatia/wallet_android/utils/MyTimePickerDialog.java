/*
 * A TimePickerDialog that clamps the chosen minute into minMinute..maxMinute on every change. The
 * bounds default to the full 0..59 range and apply the same way to every hour.
 */
package com.brivatia.wallet_android.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * 分钟只能在[min, max]之间选择的时间选择框，超出时拨回到范围内
 */
public class MyTimePickerDialog extends TimePickerDialog {

    private int minMinute = 0;
    private int maxMinute = 59;

    public MyTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                              int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }

    /**
     * 可选的最大分钟
     */
    public void setMax(int max) {
        maxMinute = max;
    }

    /**
     * 可选的最小分钟
     */
    public void setMin(int min) {
        minMinute = min;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        if (minute < minMinute) {
            // updateTime moves the picker onto the bound. For example, with min 15, choosing 10:05
            // becomes 10:15.
            updateTime(hourOfDay, minMinute);
        } else if (minute > maxMinute) {
            updateTime(hourOfDay, maxMinute);
        }
    }
}
