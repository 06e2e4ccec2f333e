// Stand-in (stubs/, named in the README) for Firebase's instance id, which can't be had here.
package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id: getToken() answers the current token, the one the stand-in
 * push service last handed to onNewToken (null before any).
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
