/*
 * Declares an empty public class with no fields or methods.
 */
package com.quaroren.util;

public class CacheManager{
	
}
