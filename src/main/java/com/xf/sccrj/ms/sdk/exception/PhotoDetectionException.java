/*
 * Checked exception with a message and a class-wide code, 1601, read through the static
 * getErrCode.
 */
package com.xf.sccrj.ms.sdk.exception;

public class PhotoDetectionException extends Exception
{

	private static final int ERR_CODE = 1601;

	public PhotoDetectionException(String msg)
	{
		super(msg);
	}
	
	public static int getErrCode()
	{
		return ERR_CODE;
	}
	
}
