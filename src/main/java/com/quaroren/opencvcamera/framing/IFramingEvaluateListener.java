package com.quaroren.opencvcamera.framing;

/**
 * Told after each evaluated frame with a face, with the current evaluation rate.
 */
public interface IFramingEvaluateListener {

    void onEvaluateRate(float rate);

}
