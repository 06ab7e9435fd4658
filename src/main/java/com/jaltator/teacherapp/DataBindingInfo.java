/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltator.teacherapp;

public class DataBindingInfo {
}
