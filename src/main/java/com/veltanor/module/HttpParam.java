package com.veltanor.module;

/**
 * One field of an HttpAsyncTask request. The field named "url" is the address; the others are posted.
 */
public class HttpParam {
    public String key;
    public String value;

    public HttpParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
