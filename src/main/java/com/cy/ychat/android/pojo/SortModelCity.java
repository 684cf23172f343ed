/*
 * A lettered row holding a province and city pair. letters is inherited and set separately by
 * whoever builds the row.
 */
package com.cy.ychat.android.pojo;

/**
 * 城市列表项
 */
public class SortModelCity extends SortModelBase {

    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
