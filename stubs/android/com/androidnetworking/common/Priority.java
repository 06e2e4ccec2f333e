// Stand-in (stubs/, named in the README) for the android-networking client's request priority, which can't be had here.
package com.androidnetworking.common;

/**
 * Stand-in for the android-networking client's request priority; the stand-in sends every request
 * at once, whatever its priority.
 */
public enum Priority {
    LOW
}
