package com.quaroren.opencvcamera.controller;

/**
 * A framing that can run the single-point distance calibration; a null listener ends it.
 */
public interface ISinglePointAlineAware {

	void setAlineListener(ISinglePointAlineListener listener);

}
