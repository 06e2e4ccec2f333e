// Stand-in (stubs/, named in the README) for the android-networking client's listener, which can't be had here.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Stand-in for the android-networking client's listener: the reply body, or the error.
 */
public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
