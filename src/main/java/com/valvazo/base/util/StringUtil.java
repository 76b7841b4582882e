/*
 * Static text helpers: pulling the first number out of free text and parsing it, shortening counts
 * with K, M or B suffixes, and checking email syntax.
 */
package com.valvazo.base.util;

import android.content.Context;
import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public final Context context;

    public StringUtil(Context context) {
        this.context = context;
    }

    // 解析包含数字的字符串
    public static double parseNumber(String str) {
        // Example: "$1,000" extracts "1000" and returns 1000.0; text with no digits returns 0.0,
        // the same result as "0".
        String numberStr = extractNumber(str);
        if (numberStr.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.parseDouble(numberStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * 从任意字符串中提取数字（支持逗号分隔和小数点）
     * @param text 输入文本（如 "1,234.55"、"价格：25.5元"、"$1,000"等）
     * @return 提取的数字字符串（如 "1234.55"、"25.5"、"1000"），无数字时返回空字符串
     */
    public static String extractNumber(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        // 正则解释：
        // [-+]?          // 可选符号
        // [0-9]{1,3}     // 带逗号时：开头1-3位数字
        // (?:,[0-9]{3})+ // 分组逗号+3位数字（如 ,234）
        // |[0-9]+        // 或不带逗号的任意位数字
        // (?:\\.[0-9]+)? // 可选的小数部分
        Pattern pattern = Pattern.compile("[-+]?(?:[0-9]{1,3}(?:,[0-9]{3})+|[0-9]+)(?:\\.[0-9]+)?");
        Matcher matcher = pattern.matcher(text);

        // Only the first match counts, so "a 12 b 34" gives "12"; comma groups need exactly three
        // digits, so "1,23" falls back to the plain-digit branch and gives "1".
        if (matcher.find()) {
            String numberStr = matcher.group();
            // 移除逗号并返回
            return numberStr.replace(",", "");
        } else {
            return "";
        }
    }


    public static String formatCount(int count) {
        String suffix = null;
        double value = count;

        // Thresholds are strict, so 1000 stays "1000" while 1001 becomes "1.00K" and exactly
        // 1,000,000 becomes "1000.00K"; negative counts are never shortened, and the default
        // locale picks the decimal separator.
        if (count > 1_000_000_000) {
            value = count / 1_000_000_000.0;
            suffix = "B";
        } else if (count > 1_000_000) {
            value = count / 1_000_000.0;
            suffix = "M";
        } else if (count > 1_000) {
            value = count / 1_000.0;
            suffix = "K";
        }

        return suffix != null ? String.format(Locale.getDefault(), "%.2f%s", value, suffix) : String.valueOf((int)value);
    }

    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }
        // Requires a full match against Android's EMAIL_ADDRESS pattern; null is rejected before
        // matching.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
