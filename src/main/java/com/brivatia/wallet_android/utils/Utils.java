/*
 * Keeps small pieces of app state in one private SharedPreferences file, as fastjson strings with
 * one key per bean type. It also provides number-formatting and text helpers. Every public
 * save/read/clear pair goes through save, read and clear, so a null bean removes its key, and a
 * missing or unparsable value reads back as null. Writes use commit, so they finish before the
 * call returns. The number helpers work on decimal digits through BigDecimal.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.AdvertisingBean;
import com.brivatia.wallet_android.model.BannerBean;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.TipBean;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.WalletBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地保存的状态（用户、钱包、认证平台列表、小红点、提醒时间、广告、提示、弹窗 banner），
 * 以 fastjson 的 JSON 串存在 SharedPreferences 里，进程重启后仍在；以及数字和文字的小工具。
 */
public class Utils {

    /**
     * Every key below lives in this one file. Renaming the file or a key leaves data already saved
     * under the old name unreachable.
     */
    private static final String PREFS_NAME = "wallet_data";
    private static final String KEY_USER = "user";
    private static final String KEY_WALLET = "wallet";
    private static final String KEY_USER_VERIFY_PLAT = "user_verify_plat";
    private static final String KEY_RED_POINT = "red_point";
    private static final String KEY_REMIND_TIME = "remind_time";
    private static final String KEY_ADVERTISING = "advertising";
    private static final String KEY_TIP_INFO = "tip_info";
    private static final String KEY_POPUP_BANNER = "popup_banner";

    /** 打包在 assets 里、由 MainActivity.checkJs 校验的脚本 */
    private static final String JS_ASSET = "bridge.js";

    /*********************** 本地保存 ***********************/

    private static SharedPreferences prefs(Context context) {
        // Fetched on each call; Android returns the same cached instance for the same name within
        // a process.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, Object bean) {
        // Null means delete, so saveUser(context, null) behaves like clearUser.
        if (bean == null) {
            clear(context, key);
            return;
        }
        // commit writes synchronously on the calling thread. Any read after it returns sees the
        // new value.
        prefs(context).edit().putString(key, JSON.toJSONString(bean)).commit();
    }

    private static <T> T read(Context context, String key, Class<T> clazz) {
        String json = prefs(context).getString(key, null);
        // A missing key and a stored empty string both map to null.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static void clear(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    public static void saveUser(Context context, UserBean user) {
        save(context, KEY_USER, user);
    }

    public static UserBean readUser(Context context) {
        return read(context, KEY_USER, UserBean.class);
    }

    public static void clearUser(Context context) {
        clear(context, KEY_USER);
    }

    public static void saveWalletInfo(Context context, WalletBean walletBean) {
        save(context, KEY_WALLET, walletBean);
    }

    public static WalletBean readWallet(Context context) {
        return read(context, KEY_WALLET, WalletBean.class);
    }

    public static void clearWalletInfo(Context context) {
        clear(context, KEY_WALLET);
    }

    public static void saveUserVerifyPlatInfo(Context context, UserVerifyPlatListBean bean) {
        save(context, KEY_USER_VERIFY_PLAT, bean);
    }

    public static UserVerifyPlatListBean readUserVerifyPlatInfo(Context context) {
        return read(context, KEY_USER_VERIFY_PLAT, UserVerifyPlatListBean.class);
    }

    public static void clearUserVerifyPlatInfo(Context context) {
        clear(context, KEY_USER_VERIFY_PLAT);
    }

    public static void saveRedPointBean(Context context, RedPointBean bean) {
        save(context, KEY_RED_POINT, bean);
    }

    public static RedPointBean readRedPointBean(Context context) {
        return read(context, KEY_RED_POINT, RedPointBean.class);
    }

    public static void clearRedPointBean(Context context) {
        clear(context, KEY_RED_POINT);
    }

    public static void saveRemindTimeBean(Context context, RemindTimeBean bean) {
        save(context, KEY_REMIND_TIME, bean);
    }

    public static RemindTimeBean readRemindTimeBean(Context context) {
        return read(context, KEY_REMIND_TIME, RemindTimeBean.class);
    }

    public static void clearRemindTimeBean(Context context) {
        clear(context, KEY_REMIND_TIME);
    }

    public static void saveAdvertising(Context context, AdvertisingBean bean) {
        save(context, KEY_ADVERTISING, bean);
    }

    public static AdvertisingBean readAdvertising(Context context) {
        return read(context, KEY_ADVERTISING, AdvertisingBean.class);
    }

    public static void clearAdvertising(Context context) {
        clear(context, KEY_ADVERTISING);
    }

    public static void saveTipInfo(Context context, TipBean bean) {
        save(context, KEY_TIP_INFO, bean);
    }

    public static TipBean readTipInfo(Context context) {
        return read(context, KEY_TIP_INFO, TipBean.class);
    }

    public static void savePopupBanner(Context context, BannerBean bean) {
        save(context, KEY_POPUP_BANNER, bean);
    }

    public static BannerBean readPopupBanner(Context context) {
        return read(context, KEY_POPUP_BANNER, BannerBean.class);
    }

    /**
     * 读取 assets 里打包的脚本原文；没有该文件时返回 ""。
     */
    public static String getJs(Context context) {
        // try-with-resources closes the asset stream on every path. A missing asset makes open
        // throw IOException, which lands in the catch.
        try (InputStream in = context.getAssets().open(JS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until end of stream, then decodes all bytes at once as UTF-8.
            // This keeps multi-byte characters that were split across chunks intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /*********************** 数字 ***********************/

    /**
     * 银赏钻等币数：最多 5 位小数（多余的舍去），去掉末尾的 0；null 或空串按 0。
     * 结果仍可用 Double.valueOf 解析。例如 "12.3456789" -> "12.34567"，"3.50000" -> "3.5"。
     */
    public static String getFormatDouble(String num) {
        return format(num, 5, RoundingMode.DOWN, true);
    }

    /**
     * 金额：固定 2 位小数（四舍五入）。例如 "3" -> "3.00"，"1.005" -> "1.01"。
     */
    public static String getFormatDouble2(String num) {
        return format(num, 2, RoundingMode.HALF_UP, false);
    }

    /**
     * 币数：最多 3 位小数（多余的舍去），去掉末尾的 0。例如 "0.12345" -> "0.123"。
     */
    public static String getFormatDouble3(String num) {
        return format(num, 3, RoundingMode.DOWN, true);
    }

    /** 不是数字的串原样返回 */
    private static String format(String num, int scale, RoundingMode mode, boolean stripZeros) {
        BigDecimal value;
        try {
            // Null or empty becomes 0, and surrounding whitespace is trimmed before parsing.
            value = TextUtils.isEmpty(num) ? BigDecimal.ZERO : new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            // For example, "1,000" or "abc" is not a valid BigDecimal and comes back unchanged.
            return num;
        }
        // DOWN truncates toward zero, so -1.239 at scale 2 becomes -1.23. HALF_UP rounds halves
        // away from zero and works on the exact decimal text, so 1.005 becomes 1.01.
        value = value.setScale(scale, mode);
        if (stripZeros) {
            // Zero is replaced with BigDecimal.ZERO so that it always prints as "0".
            value = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
        }
        // toPlainString avoids exponent notation. For example, 1000 after stripTrailingZeros is
        // 1E+3 and prints as "1000".
        return value.toPlainString();
    }

    /**
     * 显示用的数量：一万及以上以"万"为单位；保留 digits 位小数（四舍五入），去掉末尾的 0。
     * 例如 getNum(123, 1) -> "123"，getNum(12345, 1) -> "1.2万"，getNum(9.999, 2) -> "10"。
     */
    public static String getNum(double num, int digits) {
        String unit = "";
        // Compares the absolute value, so negatives get the unit too; -25000 becomes -2.5万. The
        // check uses the unrounded value, so getNum(9999.99, 1) gives "10000" with no unit.
        if (Math.abs(num) >= 10000) {
            num = num / 10000;
            unit = "万";
        }
        // String.valueOf gives the double's shortest decimal text, so the value is rounded as
        // written. For example, 12345 / 10000 = 1.2345 at 1 digit becomes 1.2.
        BigDecimal value = new BigDecimal(String.valueOf(num)).setScale(digits, RoundingMode.HALF_UP);
        value = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
        return value.toPlainString() + unit;
    }

    /**
     * 是否带小数部分，例如 69.5 为 true，70.0 为 false。
     */
    public static boolean isDouble(double num) {
        // NaN and infinities are excluded first. Only a value with a fractional part differs from
        // its floor.
        return !Double.isInfinite(num) && !Double.isNaN(num) && num != Math.floor(num);
    }

    /**
     * 是否是非负的十进制数，例如 "100"、"10.5" 为 true，"abc"、"-1"、"" 为 false。
     */
    public static boolean isNumeric(String str) {
        // The whole string must match, with digits required on both sides of a single dot. So
        // ".5", "5." and "1e3" give false.
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 取链接中某个参数的值，例如 getParams("https://a.example/p?host_id=12&x=1", "host_id") -> "12"；
     * 没有该参数时返回 ""。
     */
    public static String getParams(String url, String name) {
        if (url == null || name == null) return "";
        // The name is quoted, so characters such as '.' match literally. The value runs to the
        // next '&' or '#' and is not URL-decoded. Only the first occurrence is used, and an empty
        // value as in "?a=&b" gives "".
        Matcher matcher = Pattern.compile("[?&]" + Pattern.quote(name) + "=([^&#]*)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /*********************** 文字 ***********************/

    /**
     * 把 text 中所有的 keyword 标成 color（颜色资源 id）的颜色。
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return spannable;
        // color is a resource id, resolved through the application instance; it is not an ARGB
        // value.
        int colorValue = ContextCompat.getColor(WalletApp.getInstance(), color);
        // The keyword is matched literally and case-sensitively, and matches do not overlap. For
        // example, "aa" in "aaa" marks only the first two characters.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (matcher.find()) {
            // A new span object is needed for each match, because setting the same span instance
            // again moves it instead of adding a range.
            spannable.setSpan(new ForegroundColorSpan(colorValue), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
