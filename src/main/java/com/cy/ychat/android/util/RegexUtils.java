/*
 * Checks strings against mobile-number and email formats. A null input always gives false.
 */
package com.cy.ychat.android.util;

/**
 * 格式校验
 */
public class RegexUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobilePhoneNumber(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isEmail(String str) {
        // matches requires the whole string to fit the pattern, and the domain needs at least one
        // dot, so "a@b" fails.
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
