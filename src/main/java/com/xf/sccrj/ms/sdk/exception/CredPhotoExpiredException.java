/*
 * Checked exception carrying only a message; its code 816 is static, shared by every instance
 * rather than set per throw.
 */
package com.xf.sccrj.ms.sdk.exception;

public class CredPhotoExpiredException extends Exception
{

	private static final long serialVersionUID = 5413165646548L;
	private static final int ERR_CODE = 816;

	public CredPhotoExpiredException(String msg)
	{
		super(msg);
	}

	public static int getErrCode()
	{
		return ERR_CODE;
	}
}
