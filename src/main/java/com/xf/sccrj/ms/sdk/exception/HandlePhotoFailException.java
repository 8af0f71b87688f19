/*
 * Checked exception with a message; getErrCode is static and always returns 3100, independent of
 * any instance.
 */
package com.xf.sccrj.ms.sdk.exception;

public class HandlePhotoFailException extends Exception
{

	private static final long serialVersionUID = 1L;
	private static final int ERR_CODE = 3100;

	public HandlePhotoFailException(String msg)
	{
		super(msg);
	}

	public static int getErrCode()
	{
		return ERR_CODE;
	}
}
