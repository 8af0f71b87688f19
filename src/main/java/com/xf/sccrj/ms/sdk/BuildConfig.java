package com.xf.sccrj.ms.sdk;

/**
 * Build flags of the SDK (the Android build tools generate this class; this build has none).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
