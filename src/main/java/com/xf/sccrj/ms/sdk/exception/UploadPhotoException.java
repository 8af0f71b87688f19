/*
 * Subtype of the imported ExecuteException that adds no fields or error code of its own; both
 * constructors pass straight to the parent's.
 */
package com.xf.sccrj.ms.sdk.exception;

import com.quaroren.app.communication.jsonclient.ExecuteException;

public class UploadPhotoException extends ExecuteException
{


	private static final long serialVersionUID = 5658721640214635478L;

	public UploadPhotoException()
	{
		super();
	}

	public UploadPhotoException(String message)
	{
		super(message);
	}
}
