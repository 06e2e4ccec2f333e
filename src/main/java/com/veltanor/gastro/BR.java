/*
 * Holds a single public int constant, _all, whose value is zero.
 */
package com.veltanor.gastro;

public class BR {
    public static final int _all = 0;
}
