/*
 * Formats, parses and compares dates and durations as display strings, most of them with Chinese
 * labels. Each method is static and builds its own SimpleDateFormat per call, except three that
 * share the sf field. The today, yesterday, month and seven-day helpers all derive from a
 * "yyyy-MM-dd" string taken from the current clock, so isToday, isYesterday and get7date only
 * match callers that use that same pattern. The relative-time helpers take an instant in seconds,
 * while getDateToString(long) takes milliseconds, so mixing them shifts the result by a factor of
 * 1000.
 */
package com.brivatia.wallet_android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public DateUtils() {
    }

    /**
     * Shared by getCurrentDate, getDateToString(long) and getStringToDate, each of which replaces
     * it with a new formatter before use, so its pattern only reflects the most recent caller.
     */
    private static SimpleDateFormat sf = null;

    /**
     * 获取现在时间
     *
     * @return 返回时间类型 HH:mm:ss
     */
    public static String getCurrentDate() {
        Date d = new Date();
        // The pattern has no date part, so only the time of day is returned, in the default time
        // zone.
        sf = new SimpleDateFormat("HH:mm:ss");
        return sf.format(d);
    }


    /**
     * 时间戳转换成字符窜
     */
    public static String getDateToString(long time) {
        // Here time is milliseconds since the epoch, unlike getDateToString(long, String), which
        // multiplies its argument by 1000.
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }

    /**
     * @description: 时间字符串转化成毫秒数
     */

    public static long getStringToDate(String time) {
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        // Starts as the current instant, so an unparsable string yields the current time's
        // milliseconds rather than an error, and the printed stack trace is the only sign of
        // failure.
        Date date = new Date();
        try {
            date = sf.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * @description: 由秒数生成时间字符串，格式HH:mm:ss
     */
    public static String getTime(int second) {

        // Output is "mm:ss" below one hour and "HH:mm:ss" from one hour up, with a leading zero on
        // each part under 10; for example, 5 gives "00:05" and 75 gives "01:15".
        String time = "";

        if (second < 10) {
            time = "00:" + "0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 60 * 60) {
            int m = second / 60;
            int s = second - m * 60;

            if (m < 10) {
                if (s < 10) {
                    time = "0" + m + ":" + "0" + s;
                } else {

                    time = "0" + m + ":" + s;
                }

            } else {

                if (s < 10) {
                    time = "" + m + ":" + "0" + s;
                } else {

                    time = "" + m + ":" + s;
                }
            }
        } else {

            // Hours are not capped at 24, so 90000 seconds gives "25:00:00".
            int h = second / (60 * 60);
            // m2 is the remainder after whole hours; for 3725, h is 1, m2 is 125, m is 2 and s is
            // 5, giving "01:02:05".
            int m2 = second - h * 60 * 60;
            int m = m2 / 60;
            int s = m2 - m * 60;

            if (h < 10) {
                if (m < 10) {
                    if (s < 10) {
                        time = "0" + h + ":" + "0" + m + ":" + "0" + s;
                    } else {
                        time = "0" + h + ":" + "0" + m + ":" + s;
                    }

                } else {
                    if (s < 10) {
                        time = "0" + h + ":" + m + ":" + "0" + s;
                    } else {
                        time = "0" + h + ":" + m + ":" + s;
                    }
                }
            } else {
                if (m < 10) {
                    if (s < 10) {
                        time = "" + h + ":" + "0" + m + ":" + "0" + s;
                    } else {
                        time = "" + h + ":" + "0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        time = "" + h + ":" + m + ":" + "0" + s;
                    } else {
                        time = "" + h + ":" + m + ":" + s;
                    }
                }
            }
        }
        return time;
    }

    /**
     * @description: 获得当前月
     */

    public static String getNowMonth() {
        // Takes the text between the first and last '-' of the "yyyy-MM-dd" string, which is the
        // two-digit month.
        String nowDate = getDateString();

        int start = nowDate.indexOf("-");
        int lastIndex = nowDate.lastIndexOf("-");
        String month = nowDate.substring(start + 1, lastIndex);

        // Maps each two-digit month to its Chinese numeral, for example "03" to "三"; an unmatched
        // value would be returned unchanged.
        switch (month) {

            case "01":
                month = "一";
                break;

            case "02":
                month = "二";
                break;

            case "03":
                month = "三";
                break;

            case "04":
                month = "四";
                break;

            case "05":
                month = "五";
                break;

            case "06":
                month = "六";
                break;

            case "07":
                month = "七";
                break;

            case "08":
                month = "八";
                break;

            case "09":
                month = "九";
                break;

            case "10":
                month = "十";
                break;

            case "11":
                month = "十一";
                break;

            case "12":
                month = "十二";
                break;
        }
        return month;
    }


    /**
     * @description:获得当前月2， 数字形式
     */

    public static String getNowMonth2() {
        String nowDate = getDateString();

        int start = nowDate.indexOf("-");
        int lastIndex = nowDate.lastIndexOf("-");
        String month = nowDate.substring(start + 1, lastIndex);

        // Strips the leading zero, so "03" becomes "3" while "10" to "12" stay as they are.
        switch (month) {

            case "01":

                month = "1";
                break;

            case "02":

                month = "2";
                break;

            case "03":

                month = "3";
                break;

            case "04":

                month = "4";
                break;

            case "05":

                month = "5";
                break;

            case "06":

                month = "6";
                break;

            case "07":

                month = "7";
                break;

            case "08":

                month = "8";
                break;

            case "09":

                month = "9";
                break;

            case "10":

                month = "10";
                break;

            case "11":

                month = "11";
                break;

            case "12":

                month = "12";
                break;
        }
        return month;
    }

    public static String getDateString() {
        Calendar calendar = Calendar.getInstance();

        // Only the Date instant reaches the formatter below, and that formatter is created with
        // the default time zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(calendar.getTime());
    }

    public static String getDateString2() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return dateFormat.format(calendar.getTime());
    }

    /**
     * 判断给定日期是否为当天
     */
    public static boolean isToday(String date) {

        // date must be non-null; this is an exact string match against today's "yyyy-MM-dd", so
        // any other pattern or padding returns false.
        if (date.equals(getDateString())) {

            return true;
        } else {

            return false;
        }
    }

    public static String getYesterdayDateString() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Subtracting one DATE unit rolls back across month and year boundaries, for example from
        // the first day of a month to the last day of the previous one.
        calendar.add(Calendar.DATE, -1);

        return dateFormat.format(calendar.getTime());
    }

    public static boolean isYesterday(String date) {

        // Uses the same exact-string rule as isToday, against yesterday's "yyyy-MM-dd".
        if (date.equals(getYesterdayDateString())) {

            return true;
        } else {

            return false;
        }
    }


    /**
     * 获得最近的七天的日期
     */

    public static List<String> get7date() {

        List<String> date7 = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Today is added first, then the loop steps back one day six times, giving seven strings
        // ordered from newest to oldest.
        date7.add(dateFormat.format(calendar.getTime()));

        for (int i = 0; i < 6; i++) {

            calendar.add(Calendar.DATE, -1);

            date7.add(dateFormat.format(calendar.getTime()));
        }

        return date7;
    }


    /**
     * 获得给定日期与当前时间相差多少秒
     */

    public static long getSeconds(String dateStr) {

        // Stays 0 when dateStr can't be parsed as "yyyy-MM-dd HH:mm:ss", which callers can't tell
        // apart from a date equal to now.
        long seconds = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date1 = new Date(System.currentTimeMillis());

            Date date2 = simpleDateFormat.parse(dateStr);

            // Positive when dateStr lies in the future and negative when it is past; the division
            // below truncates toward zero, so 1999 ms gives 1 second.
            long between = (date2.getTime() - date1.getTime());

            seconds = between / 1000;

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return seconds;

    }


    /**
     * 返回距离结束时间多长时间的字符串
     */
    public static String getLeftTimeStr(long seconds) {

        String timeLeftStr;

        long minute = seconds / 60;

        long hour = minute / 60;

        // Each unit comes from integer division and the largest unit reached wins: 5400 seconds is
        // 90 minutes, hour 1, so the result is "1小时后".
        if (hour >= 24) {

            // Days round up whenever the hours are not an exact multiple of 24: 90000 seconds is
            // 25 hours, so day is about 1.04 and the result is "2天后"; 48 hours gives exactly
            // "2天后".
            Double day = Double.valueOf(hour) / 24;

            if (day - day.intValue() > 0) {

                timeLeftStr = (day.intValue() + 1) + "天后";

            } else {
                timeLeftStr = day.intValue() + "天后";
            }

        } else if (hour < 24 && hour >= 1) {

            timeLeftStr = hour + "小时后";

        } else {

            if (minute >= 1) {
                timeLeftStr = minute + "分钟后";
            } else {

                // Reached for anything under 60 seconds, including 0 and negative values, which
                // are printed as they are.
                timeLeftStr = seconds + "秒后";

            }
        }

        return timeLeftStr;
    }


    /**
     * 把一串时间戳转换成 MM-dd HH:mm 形式
     */
    public static String getTransformTime(String time) {

        // Null or empty input returns an empty string; input that doesn't match "yyyy-MM-dd
        // HH:mm:ss" is returned unchanged from the catch below.
        if (time == null || time.equals("")) {

            return "";

        } else {

            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Reformatting the parsed instant drops both the year and the seconds.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");

            try {
                calendar.setTime(sdf.parse(time));

            } catch (ParseException e) {

                e.printStackTrace();

                return time;

            }

            return sdf2.format(calendar.getTime());
        }
    }


    /**
     * 把一串时间戳转换成 yyyy-MM-dd HH:mm 形式
     */
    public static String getTransformTime2(String time) {

        if (time == null || time.equals("")) {

            return "";

        } else {

            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Keeps the year but drops the seconds.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                calendar.setTime(sdf.parse(time));

            } catch (ParseException e) {

                e.printStackTrace();

                return time;

            }

            return sdf2.format(calendar.getTime());
        }
    }


    public static String getTime(String pre, String tail) {

        // Both arguments are "yyyy-MM-dd HH:mm:ss" strings; getSeconds is positive for future
        // times and 0 for unparsable ones.
        long preTime = getSeconds(pre);

        long tailTime = getSeconds(tail);

        // A start still in the future means not started, and otherwise an end already past means
        // ended; an end exactly at now, or unparsable (0), falls through to the remaining-time
        // branch.
        if (preTime > 0) {

            return "未开始";

        } else if (tailTime < 0) {

            return "已结束";

        } else {
            String time = getLeftTimeStr(tailTime);

            // Drops the last character of getLeftTimeStr's suffix and prefixes "剩余": 10800 seconds
            // gives "3小时后", then "3小时", then "剩余3小时".
            time = time.substring(0, time.length() - 1);

            time = "剩余" + time;

            return time;

        }

    }

    /**
     * 获取 nn:00 时刻
     */
    public static String getRemindTime(String liveTime) {
        // liveTime must be a decimal integer count of seconds, or Integer.valueOf throws
        // NumberFormatException; 7200 gives "2:00", and 86400 gives "24:00" because hours are not
        // wrapped.
        return String.valueOf(Integer.valueOf(liveTime) / 3600) + ":00";
    }


    public static String getTime(long time_s) {

        long current = System.currentTimeMillis();
        // time_s is in seconds; time is how many whole seconds ago it was, and it is negative when
        // the instant lies in the future.
        long time = (current - time_s * 1000) / 1000;

        if (time > 0 && time < 60) {
            return time + "秒前";

        } else if (time >= 60 && time < 60 * 60) {

            time = time / 60;
            return (int) time + "分钟前";

        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {

            time = time / 3600;
            return (int) time + "小时前";

        } else if (time >= 60 * 60 * 24) {

            // Past one day the relative text gives way to a "MM-dd" date, passing seconds to the
            // overload that multiplies them by 1000.
            return getDateToString(time_s, "MM-dd");
        } else {

            // Reached when time is 0 or negative, that is, when the instant is now or in the
            // future.
            return "0秒前";

        }

    }

    public static String getDateToString(long time, String pattern) {
        Date d = new Date(time * 1000);
        // Locale.CHINA fixes locale-dependent text such as month or weekday names when the pattern
        // asks for them, while the time zone stays the default one.
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sf.format(d);
    }


}
