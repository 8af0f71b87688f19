/*
 * Checked security exception signalling a failed protect-code check; it can be built with or
 * without a message.
 */
package com.xf.sccrj.ms.sdk.security;

import java.security.GeneralSecurityException;

/**
 * 密保码验证出错
 */
public class ProtectCodeException extends GeneralSecurityException {

    private static final long serialVersionUID = -1857057624271186523L;

    public ProtectCodeException()
    {
    }

    public ProtectCodeException(final String msg)
    {
        super(msg);
    }

}
