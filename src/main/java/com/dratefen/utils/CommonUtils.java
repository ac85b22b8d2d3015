/*
 * Stateless helpers that format the current time, round numbers to two decimals, fill {n}
 * placeholders, read trimmed EditText text and check strings against regular expressions. Each
 * method uses only its arguments and the system clock, and compiles its pattern anew on every
 * call.
 */
package com.dratefen.utils;

import android.util.Log;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类
 */
public final class CommonUtils {
    // 手机号码正则
    private static String phonePattern = "^(13[0-9]|15[012356789]|18[012356789]|14[57]|1[679][0-9])[0-9]{8}$";


    /**
     * 应用名
     */
    public static String appName = "EXAMPLE-APP";


    /**
     * 获得当前的日期和
     *
     * @return
     */
    public static String getCurrentDateTime() {
        // A new SimpleDateFormat is built on every call, so no formatter is shared between
        // threads. It formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curTime = new Date(System.currentTimeMillis());
        return sdf.format(curTime);
    }

    /**
     * 四舍五入保留2位小数并转为字符串
     */
    public static String roundTo2Decimals(double val) {
        // Rounds half up, toward positive infinity, by flooring val*100 + 0.5. For example 1.2367
        // gives 124.17, floored to 124, so "1.24"; -0.125 gives -12, so "-0.12". Double.toString
        // drops trailing zeros ("3.0", not "3.00") and switches to exponent form from ten million
        // upward.
        Double result = null;
        try {
            double ex = Math.pow(10, 2);
            result = Math.floor((val * ex) + 0.5) / ex;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return Double.toString(result);
    }

    /**
     * 获取输入框去除首尾空格后的文本
     *
     * @param edit
     * @return
     */
    public static String getText(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * 获取前19位
     *
     * @param cardNo
     * @return
     */
    public static String firstNineteenChars(String cardNo) {
        // Throws StringIndexOutOfBoundsException when cardNo has fewer than 19 characters, and
        // NullPointerException on null.
        return cardNo.substring(0, 19);
    }

    /**
     * 格式化字符串
     *
     * @param template
     * @param args
     * @return
     */
    public static String formatTemplate(String template, Object... args) {
        if (template == null || "".equals(template)) {
            return "";
        }
        if (args.length == 0) {
            return template;
        }
        // Each {n} whose index falls inside args is replaced everywhere by args[n].toString();
        // indexes past the end stay as written. For example "{0}-{1}-{0}" with ("a","b") gives
        // "a-b-a", and with ("a") alone gives "a-{1}-a". A null element throws.
        Pattern p = Pattern.compile("\\{(\\d+)\\}");
        Matcher m = p.matcher(template);
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            if (index < args.length) {
                template = template.replace(m.group(), args[index].toString());
            }
        }
        return template;
    }

    /**
     * 格式化到年月日时分秒的字符串生成文件名后缀
     *
     * @return
     */
    public static String getCompactTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curTime = new Date(System.currentTimeMillis());
        return sdf.format(curTime);
    }

    /**
     * 判断当前字符串是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional sign, then either digits with an optional fraction or a fraction
        // starting with a dot. So "-12", "3.5" and ".5" pass, while "1.", "1e5" and "" fail; null
        // throws.
        Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 格式化到日的日期
     *
     * @return
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curTime = new Date(System.currentTimeMillis());
        return sdf.format(curTime);
    }

    /**
     * 判断字符串为空
     *
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 生成id
     *
     * @return
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        return uuidString;
    }

    /**
     * 判断字符串是否为移动手机
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isMobileNumber(String phoneNumber) {
        Pattern p = Pattern.compile(phonePattern);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


}
