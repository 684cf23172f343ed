// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss;

/** A failure on this side: bad request, unreadable file, or no connection to the server. */
public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
