/*
 * Latest release data. Comparing the installed version code with versionCode and with
 * enableMinVersionCode tells whether an update exists and whether the installed build is still
 * allowed. For example, installed 5 with versionCode 8 and enableMinVersionCode 6 has an update,
 * and 5 is below the minimum.
 */
package com.cy.ychat.android.pojo;

/**
 * 最新版本信息
 */
public class ResultUpdate extends ResultBase {

    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    /**
     * enableMinVersionCode 为仍可使用的最低版本；createTime 为 yyyy-MM-dd；appSize 单位 MB
     */
    public static class UpdateInfo {
        private int versionCode;
        private String appDescribe;
        /**
         * A date string rather than a timestamp, so it is shown as text or parsed with that
         * pattern.
         */
        private String createTime;
        /**
         * Also text, so a size such as "12.5" is kept as it was sent.
         */
        private String appSize;
        private String appUrl;
        private int enableMinVersionCode;

        public int getVersionCode() {
            return versionCode;
        }

        public String getAppDescribe() {
            return appDescribe;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAppSize() {
            return appSize;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public int getEnableMinVersionCode() {
            return enableMinVersionCode;
        }
    }
}
