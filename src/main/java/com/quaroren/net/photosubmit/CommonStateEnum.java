package com.quaroren.net.photosubmit;

/**
 * States of a photo-submit reply that are not photo states: the heartbeat the server sends while
 * a submission is still being processed (2, the code no photo state uses).
 */
enum CommonStateEnum {
	HEATBEAT(2);

	private final int state;

	CommonStateEnum(int state) {
		this.state = state;
	}

	int getState() {
		return state;
	}
}
