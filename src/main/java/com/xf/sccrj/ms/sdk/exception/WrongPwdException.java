/*
 * Checked exception, built with or without a message; the static getErrCode returns 101, fixed for
 * the class, so no instance carries its own code.
 */
package com.xf.sccrj.ms.sdk.exception;

public class WrongPwdException extends Exception
{

	private static final long serialVersionUID = 5632801642521478452L;
	private static final int ERR_CODE = 101;

	public WrongPwdException()
	{
		super();
	}
	public WrongPwdException(String message)
	{
		super(message);
	}
	public static int getErrCode()
	{
		return ERR_CODE;
	}
}
