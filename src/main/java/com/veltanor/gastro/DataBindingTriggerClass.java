/*
 * Declares an empty public class with no members of its own.
 */
package com.veltanor.gastro;

public class DataBindingTriggerClass {
}
