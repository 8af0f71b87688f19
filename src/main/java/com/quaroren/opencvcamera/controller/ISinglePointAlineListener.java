package com.quaroren.opencvcamera.controller;

/**
 * Told when a single-point calibration has a result; the callback stores it in the profile.
 */
public interface ISinglePointAlineListener {

	void onResult(ISinglePointTakeCallback callback);

	interface ISinglePointTakeCallback {
		void save();
	}

}
