/*
 * The balance sits one level down in Data. A missing Data reads as null, while a missing
 * smallChange reads as 0 cents.
 */
package com.cy.ychat.android.pojo;

/**
 * 零钱余额（分）
 */
public class ResultSamllCharge extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long smallChange;

        public long getSmallChange() {
            return smallChange;
        }
    }
}
