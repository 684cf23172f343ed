/*
 * Static display formatters for amounts stored in fen and for masking account, phone and email
 * strings.
 */
package com.cy.ychat.android.common;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额、账号的显示格式
 */
public class FormatString {

    /**
     * 分 -> 元，两位小数，无分组，例：1234 -> "12.34"
     */
    public static String formatMoney(long money) {
        // The exact decimal shift avoids double rounding, and negative amounts keep their sign,
        // e.g. -5 -> "-0.05".
        return BigDecimal.valueOf(money).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * 只显示首尾字符，例："张三丰" -> "张*丰"，"张三" -> "*三"；null 或空串原样返回
     */
    public static String hideAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int len = account.length();
        if (len <= 2) {
            // Length 1 gets zero stars, so a one-character account comes back unchanged.
            return stars(len - 1) + account.substring(len - 1);
        }
        return account.substring(0, 1) + stars(len - 2) + account.substring(len - 1);
    }

    /**
     * 例："13812345678" -> "138****5678"
     */
    public static String hidePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return hideAccount(phone);
        }
        // Longer input still shows only the first three and last four characters, e.g. 13 digits
        // -> 3 + **** + 4.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 例："abcdef@qq.com" -> "a***@qq.com"
     */
    public static String hideEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        // No '@', or an '@' at index 0, falls back to hideAccount; null returns null.
        if (at <= 0) {
            return hideAccount(email);
        }
        return email.substring(0, 1) + "***" + email.substring(at);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
