// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo: the outcome of an upload, the HTTP
// status (or a negative code when no answer came) and an error text, null on success.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** The SDK's code for a request that got no HTTP answer. */
    public static final int NetworkError = -1;
    /** The SDK's code for a file that could not be read. */
    public static final int InvalidFile = -3;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
