/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltanor.fcm;

public class Globar {
}
