/*
 * Declares an empty class with no fields or methods.
 */
package com.xf.sccrj.ms.sdk.entity;

public class AppyPersonBaseInfo {
}
