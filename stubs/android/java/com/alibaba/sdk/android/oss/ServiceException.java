// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss;

/** The storage server answered with an error status. */
public class ServiceException extends Exception {

    private final int statusCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String rawMessage) {
        super("HTTP " + statusCode + (rawMessage == null || rawMessage.isEmpty() ? "" : ": " + rawMessage));
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
