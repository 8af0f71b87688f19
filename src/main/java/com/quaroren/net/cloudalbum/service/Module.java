package com.quaroren.net.cloudalbum.service;

/**
 * 错误所属模块: the mode part of a CommResponse error state. The cloud album's is 0, so its error
 * states are the bare codes (101 = wrong album password).
 */
enum Module {
	cloudAlbum(0);

	private final int moduleId;

	Module(int moduleId) {
		this.moduleId = moduleId;
	}

	int getModuleId() {
		return moduleId;
	}
}
