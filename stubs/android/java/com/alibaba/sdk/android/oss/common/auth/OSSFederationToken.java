// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * A temporary key, its secret and the security token that goes with them (expiration in seconds since 1970).
 * The stand-in client sends only the security token, which the stub server checks; it signs nothing.
 */
public class OSSFederationToken {

    private final String securityToken;

    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
