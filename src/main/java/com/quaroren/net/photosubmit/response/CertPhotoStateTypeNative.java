/*
 * Maps the integer state codes 0, 1, 3, 4 and 5 to named constants. get(int) scans all constants
 * and returns the first whose value matches, or null when none does; for example get(2) returns
 * null because no constant carries 2.
 */
package com.quaroren.net.photosubmit.response;

public enum CertPhotoStateTypeNative {


    WaitUpload(0),
    AnalyseByMachine(1),
    AnalyseByHumen(3),
    Unqualified(4),
    DecorateCred(5);

    private int value;

    private CertPhotoStateTypeNative(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    public static CertPhotoStateTypeNative get(int v) {
        for (CertPhotoStateTypeNative cpstype : CertPhotoStateTypeNative.values()) {
            if (cpstype.getValue() == v) {
                return cpstype;
            }
        }
        return null;
    }

}
