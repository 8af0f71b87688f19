/*
 * Enumerates the processing states of a credential photo, each bound to a fixed integer code that
 * get maps back to its constant.
 */
package com.quaroren.access.sdk.common;

/**
 * 证件照的当前处理状态。
 */
public enum CredPhotoStateType {
    /**
     * 等待上传。
     */
    WaitUpload(0),
    /**
     * 机器分析中。
     */
    AnalyseByMachine(1),
    /**
     * 人工分析中。
     */
    AnalyseByHumen(3),
    /**
     * 审核不合格。
     */
    Unqualified(4),
    /**
     * 制作中。
     */
    DecorateCred(5);

    private int value;

    CredPhotoStateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches; a
     * code no constant carries, such as 2, yields null, so callers must check the result.
     */
    public static com.quaroren.access.sdk.common.CredPhotoStateType get(int value) {
        for (com.quaroren.access.sdk.common.CredPhotoStateType type : com.quaroren.access.sdk.common.CredPhotoStateType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
