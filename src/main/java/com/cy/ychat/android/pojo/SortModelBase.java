/*
 * Base for rows in alphabetically indexed lists. Subclasses add the row content, and letters picks
 * the index group the row belongs to.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/**
 * 按首字母排序的列表项（letters 为一个大写字母或 "#"）
 */
public class SortModelBase implements Serializable {

    private String letters;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
