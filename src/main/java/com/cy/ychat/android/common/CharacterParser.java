package com.cy.ychat.android.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 汉字转拼音：每个一级汉字取其拼音首字母（小写，按 GB2312 区位码范围查得），其它字符原样保留。
 * 例："北京" -> "bj"，"Tom3" -> "Tom3"
 */
public class CharacterParser {

    // GB2312 一级汉字按拼音排序，以下为各首字母起始区位码（区*100+位），最后一项为一级汉字结束
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser mInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return mInstance;
    }

    /**
     * 取拼音（每个汉字取首字母），不能识别的字符原样保留
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            sb.append(c < 128 ? c : getFirstLetter(c));
        }
        return sb.toString();
    }

    private char getFirstLetter(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        if (bytes.length != 2) {
            return c;
        }
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        // 二级汉字、符号等
        return c;
    }

    /**
     * 聊天记录搜索结果：文本消息内容中的关键字标为绿色
     */
    public CharSequence getColoredChattingRecord(String filter, MessageContent content) {
        if (!(content instanceof TextMessage)) {
            return "";
        }
        String text = ((TextMessage) content).getContent();
        if (text == null) {
            return "";
        }
        SpannableString ss = new SpannableString(text);
        if (filter != null && filter.length() > 0) {
            int index = text.indexOf(filter);
            while (index != -1) {
                ss.setSpan(new ForegroundColorSpan(0xFF1AAD19), index, index + filter.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(filter, index + filter.length());
            }
        }
        return ss;
    }
}
