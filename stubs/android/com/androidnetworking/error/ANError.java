package com.androidnetworking.error;

/**
 * Stand-in for the android-networking client's error: why a request failed.
 */
public class ANError extends Exception {

    public ANError(String detail) {
        super(detail);
    }

    public String getErrorDetail() {
        return getMessage();
    }
}
