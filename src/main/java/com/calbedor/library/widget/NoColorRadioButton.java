/*
 * Declares an empty class with no fields or methods.
 */
package com.calbedor.library.widget;

public class NoColorRadioButton {}
