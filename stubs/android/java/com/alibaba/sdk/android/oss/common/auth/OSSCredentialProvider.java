// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss.common.auth;

/** Supplies the credentials an OSS client uploads with. */
public interface OSSCredentialProvider {
}
