/*
 * Two text helpers share one eagerly built instance. getSelling converts Chinese characters to
 * toneless pinyin through pinyin4j. getColoredChattingRecord returns a copy of a text message with
 * every match of a search string colored, or an empty string for content it cannot show.
 */
package com.cy.ychat.android.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：汉字取其全拼（小写，不带声调，由 pinyin4j 查得），其它字符原样保留。
 * 例："北京" -> "beijing"，"Tom3" -> "Tom3"
 */
public class CharacterParser {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static CharacterParser mInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return mInstance;
    }

    /**
     * 取拼音（每个汉字取全拼），不能识别的字符原样保留
     */
    public String getSelling(String chs) {
        // A new format object is built per call; WITH_V writes ü as v, so "女" becomes "nv".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            // The empty separator means syllable boundaries are lost in the result.
            return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return chs;
        }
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
            // The empty-filter check above is needed because indexOf("", i) returns i, so the loop
            // would never advance; matching is case-sensitive.
            int index = text.indexOf(filter);
            while (index != -1) {
                ss.setSpan(new ForegroundColorSpan(0xFF1AAD19), index, index + filter.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resuming after the whole match keeps hits from overlapping: in "aaaa" with
                // filter "aa", the spans cover 0–2 and 2–4, not 1–3.
                index = text.indexOf(filter, index + filter.length());
            }
        }
        return ss;
    }
}
