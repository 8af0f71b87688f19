/*
 * Checked exception with a message; the static getErrCode returns the fixed code 806 for all
 * instances.
 */
package com.xf.sccrj.ms.sdk.exception;

public class NoIntServerviceException extends Exception
{

	private static final long serialVersionUID = 1L;

	private static final int ERR_CODE=806;
	
	public NoIntServerviceException(String msg)
	{
		super(msg);
	}

	public static int getErrCode()
	{
		return ERR_CODE;
	}
}
