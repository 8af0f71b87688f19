/*
 * Checked exception wrapping a message; its static getErrCode returns 3022, a class-wide constant
 * rather than per-instance data.
 */
package com.xf.sccrj.ms.sdk.exception;

public class OutInterfaceException extends Exception
{

	private static final long serialVersionUID = 8885236642304928433L;

	private static final int ERR_CODE = 3022;

	public OutInterfaceException(String s)
	{
		super(s);
	}

	public static int getErrCode()
	{
		return ERR_CODE;
	}
}
