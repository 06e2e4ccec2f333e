package com.veltanor.module;

/**
 * Receives an HttpAsyncTask's reply body on the main thread; "" when the request failed.
 */
public interface HttpInterface {
    void onResult(String result);
}
