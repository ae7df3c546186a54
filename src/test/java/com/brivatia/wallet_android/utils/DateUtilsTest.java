package com.brivatia.wallet_android.utils;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

/** The day list of the danmaku screen (MyDanmuActivity) rests on this rule. */
public class DateUtilsTest {

    @Test
    public void get7dateGivesTodayAndTheSixDaysBeforeItNewestFirst() {
        List<String> days = DateUtils.get7date();
        assertEquals(7, days.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(LocalDate.now().minusDays(i).toString(), days.get(i));
        }
    }
}
