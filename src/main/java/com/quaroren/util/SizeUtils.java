package com.quaroren.util;

/**
 * Size util
 *
 */
public class SizeUtils {
	/** 2^10 **/
	public final static long KB_2_BYTE = 1024 * 1;

    /**
     * MB exchange byte
     */
    public final static long MB_2_BYTE = 1024 * KB_2_BYTE;

    /**
     * GB exchange byte
     */
    public final static long GB_2_BYTE = 1024 * MB_2_BYTE;

    /**
     * This always throws, so even reflective construction fails. GB_2_BYTE works out to
     * 1073741824.
     */
    private SizeUtils(){
	        /* cannot be instantiated */
	        throw new AssertionError();
   }
}
