package com.quaroren.opencvcamera.utils;

/**
 * An error code reported by the native evaluation and crop (e.g. 5000 no face, 99 training file
 * not found). Thrown from native methods, so it is unchecked.
 */
public class IllegalErrCodeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int errCode;

    public IllegalErrCodeException(int errCode) {
        super("err code " + errCode);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
