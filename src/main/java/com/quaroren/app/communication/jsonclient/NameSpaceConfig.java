package com.quaroren.app.communication.jsonclient;

import com.quaroren.app.communication.EndPointRouter;

/**
 * The app domain the loaded endpoint routes name.
 */
public enum NameSpaceConfig {
	instance;

	public String getNamespace() {
		return EndPointRouter.get().append("").namespace;
	}
}
