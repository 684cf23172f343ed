/*
 * Orders SortModelBase items by their letters string, putting "@" first and "#" last, and uses
 * plain string order for everything else.
 */
package com.cy.ychat.android.common;

import com.cy.ychat.android.pojo.SortModelBase;

import java.util.Comparator;

/**
 * 按首字母排序：A-Z 在前，"#" 在最后（"@" 在最前）
 */
public class PinyinComparator implements Comparator<SortModelBase> {

    @Override
    public int compare(SortModelBase o1, SortModelBase o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            // For example, "B" against "D" is negative, so B sorts first.
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
