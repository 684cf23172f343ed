package com.cy.ychat.android.pojo;

/**
 * 删除收藏的结果
 */
public class ResultDelCollection extends ResultBase {
}
