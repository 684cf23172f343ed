/*
 * Holds province and city lists parsed from the JSON resource. The field names are the JSON keys,
 * so renaming a field breaks parsing.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 省市数据（R.string.citys）：{"provinces":[{"provinceName":"..","citys":[{"citysName":".."}]}]}
 */
public class Citys {

    private List<Provinces> provinces;

    public List<Provinces> getProvinces() {
        return provinces;
    }

    public static class Provinces {

        private String provinceName;
        private List<City> citys;

        public String getProvinceName() {
            return provinceName;
        }

        public List<City> getCitys() {
            return citys;
        }
    }

    public static class City {

        /**
         * Spelled citysName to match the key in the data.
         */
        private String citysName;

        public String getCitysName() {
            return citysName;
        }
    }
}
