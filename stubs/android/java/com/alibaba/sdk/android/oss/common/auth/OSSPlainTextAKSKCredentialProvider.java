// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss.common.auth;

/** A plain access key id and secret; the stub server asks for none. */
public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
