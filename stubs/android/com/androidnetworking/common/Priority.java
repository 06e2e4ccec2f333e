package com.androidnetworking.common;

/**
 * Stand-in for the android-networking client's request priority; the stand-in sends every request
 * at once, whatever its priority.
 */
public enum Priority {
    LOW
}
