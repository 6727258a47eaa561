// Stand-in for AMap location 1.x's com.amap.api.location.core.AMapLocException: the error of a location
// result, code 0 when the fix succeeded.
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
