/*
 * Temporary object-storage credentials. The key id, secret and security token belong together, and
 * expiration marks when all three stop working.
 */
package com.cy.ychat.android.pojo;

/**
 * 对象存储的临时凭证：expiration 为过期时间（秒）
 */
public class ResultOssToken extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * This is a long and counts seconds, so compare it with the current time in seconds, for
         * example System.currentTimeMillis() / 1000.
         */
        private long expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public long getExpiration() {
            return expiration;
        }
    }
}
