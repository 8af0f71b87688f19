/*
 * Integer status codes shared as plain constants: 0, 1 and 2 for pending, success and not set,
 * negative values for failures, and 10 to 100 for informational notices. The class has no methods,
 * so callers compare a returned int against these fields directly.
 */
package com.quaroren.media;

public class MediaErrReturnCode {

    /**
     * Pending (0), success (1) and not set (2) fall between the error range and the informational
     * range, so a sign test alone does not separate success from every other non-error code.
     */
    public static final int PVMFPending = 0;    /* Pending */
    public static final int PVMFSuccess = 1;    /*Success */
    public static final int PVMFNotSet = 2;    /*Not Set */
    public static final int PVMFFailure = -1;   /* Generic failure */
    /**
     * Cancelled (-2) shares the negative space with the errors below, so a check for "any negative
     * value" also catches a cancelled operation.
     */
    public static final int PVMFErrCancelled = -2;   /* Operation has been cancelled */

    /* Error codes */
    public static final int PVMFErrFirst = -1;
    /**
     * The general failure code -1 doubles as PVMFErrFirst, so the specific errors count down from
     * -3 to -32 inside the band that PVMFErrFirst (-1) and PVMFErrLast (-100) bound.
     */
    public static final int PVMFErrNoMemory = -3;
    public static final int PVMFErrNotSupported = -4;
    public static final int PVMFErrArgument = -5;
    public static final int PVMFErrBadHandle = -6;
    public static final int PVMFErrAlreadyExists = -7;
    public static final int PVMFErrBusy = -8;
    public static final int PVMFErrNotReady = -9;
    public static final int PVMFErrCorrupt = -10;

    public static final int PVMFErrTimeout = -11;
    public static final int PVMFErrOverflow = -12;
    public static final int PVMFErrUnderflow = -13;
    public static final int PVMFErrInvalidState = -14;
    public static final int PVMFErrNoResources = -15;
    public static final int PVMFErrResourceConfiguration = -16;
    public static final int PVMFErrResource = -17;
    public static final int PVMFErrProcessing = -18;

    public static final int PVMFErrPortProcessing = -19;

    public static final int PVMFErrAccessDenied = -20;
    public static final int PVMFErrLicenseRequired = -21;
    public static final int PVMFErrLicenseRequiredPreviewAvailable = -22;
    public static final int PVMFErrContentTooLarge = -23;
    public static final int PVMFErrMaxReached = -24;
    /**
     * It lacks the Err prefix, but -25 lies inside the error band and would pass any range test
     * against PVMFErrFirst and PVMFErrLast.
     */
    public static final int PVMFLowDiskSpace = -25;
    public static final int PVMFErrHTTPAuthenticationRequired = -26;
    public static final int PVMFErrCallbackHasBecomeInvalid = -27;
    public static final int PVMFErrCallbackClockStopped = -28;
    public static final int PVMFErrReleaseMetadataValueNotDone = -29;
    public static final int PVMFErrRedirect = -30;
    public static final int PVMFErrNotImplemented = -31;
    public static final int PVMFErrContentInvalidForProgressivePlayback = -32;

    /**
     * The lower bound of the error band; -33 through -99 have no constant here.
     */
    public static final int PVMFErrLast = -100;

    // Informational codes
    public static final int PVMFInfoFirst = 10;
    /**
     * Equals PVMFInfoFirst (10), so the first informational code is also the lower bound of the
     * informational band.
     */
    public static final int PVMFInfoPortCreated = 10;
    public static final int PVMFInfoPortDeleted = 11;
    public static final int PVMFInfoPortConnected = 12;
    public static final int PVMFInfoPortDisconnected = 13;
    public static final int PVMFInfoOverflow = 14;
    public static final int PVMFInfoUnderflow = 15;
    public static final int PVMFInfoProcessingFailure = 16;
    public static final int PVMFInfoEndOfData = 17;
    public static final int PVMFInfoBufferCreated = 18;
    public static final int PVMFInfoBufferingStart = 19;
    public static final int PVMFInfoBufferingStatus = 20;
    public static final int PVMFInfoBufferingComplete = 21;
    public static final int PVMFInfoDataReady = 22;
    public static final int PVMFInfoPositionStatus = 23;
    public static final int PVMFInfoStateChanged = 24;
    public static final int PVMFInfoDataDiscarded = 25;
    public static final int PVMFInfoErrorHandlingStart = 26;
    public static final int PVMFInfoErrorHandlingComplete = 27;
    public static final int PVMFInfoRemoteSourceNotification = 28;
    public static final int PVMFInfoLicenseAcquisitionStarted = 29;
    public static final int PVMFInfoContentLength = 30;
    public static final int PVMFInfoContentTruncated = 31;
    public static final int PVMFInfoSourceFormatNotSupported = 32;
    public static final int PVMFInfoPlayListClipTransition = 33;
    public static final int PVMFInfoContentType = 34;
    public static final int PVMFInfoTrackDisable = 35;
    public static final int PVMFInfoUnexpectedData = 36;
    public static final int PVMFInfoSessionDisconnect = 37;
    public static final int PVMFInfoStartOfData = 38;
    public static final int PVMFInfoReportObserverRecieved = 39;
    public static final int PVMFInfoMetadataAvailable = 40;
    public static final int PVMFInfoDurationAvailable = 41;
    public static final int PVMFInfoChangePlaybackPositionNotSupported = 42;
    public static final int PVMFInfoPoorlyInterleavedContent = 43;
    public static final int PVMFInfoActualPlaybackPosition = 44;
    public static final int PVMFInfoLiveBufferEmpty = 45;
    public static final int PVMFInfoPlayListSwitch = 46;
    public static final int PVMFMIOConfigurationComplete = 47;
    /**
     * The values here are not in declaration order: 49 is declared before 48. Compare by value,
     * not by position in the list.
     */
    public static final int PVMFInfoSourceOverflow = 49;
    public static final int PVMFInfoVideoTrackFallingBehind = 48;
    public static final int PVMFInfoShoutcastMediaDataLength = 50;
    public static final int PVMFInfoShoutcastClipBitrate = 51;
    public static final int PVMFInfoIsShoutcastSesssion = 52;
    /**
     * The upper bound of the informational band; 53 through 99 have no constant here.
     */
    public static final int PVMFInfoLast = 100;
}
