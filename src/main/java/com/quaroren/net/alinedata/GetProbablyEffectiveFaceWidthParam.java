package com.quaroren.net.alinedata;

import com.quaroren.net.alinedata.request.CameraParameter;

import java.util.List;

/**
 * Payload of the probable-match lookup: brand, model and the device's camera parameters.
 */
class GetProbablyEffectiveFaceWidthParam {
	private String brand;
	private String model;
	private List<CameraParameter> cameraParamList;

	GetProbablyEffectiveFaceWidthParam(String brand, String model, List<CameraParameter> cameraParamList) {
		this.brand = brand;
		this.model = model;
		this.cameraParamList = cameraParamList;
	}
}
