/*
 * Callbacks of the single-point distance calibration: feedback for shaking, too far, too close and
 * an accepted distance, then the result.
 */
package com.quaroren.opencvcamera.framing;

/**
 * Steps of the single-point distance calibration.
 */
interface IDistanceAlineListener {

    void onSinglePointShaking();

    void onSinglePointTooFar();

    void onSinglePointTooClose();

    void onSinglePointDistanceAccept();

    /**
     * Gives the rate together with the preview width and height it was measured at.
     */
    void onSinglePointResult(float rate, int previewWidth, int previewHeight);

}
