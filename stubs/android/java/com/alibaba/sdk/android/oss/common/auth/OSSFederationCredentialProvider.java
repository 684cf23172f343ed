// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

/** Credentials the app fetches from its own server when the client needs them (temporary, per user). */
public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {

    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
