// Stand-in (stubs/, named in the README) for the android-networking client's error, which can't be had here.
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
