/*
 * Request body holding the brand, build incremental and model for the exact face-width lookup,
 * which ExecGetEffectiveFaceWidthInneral creates through the three-argument constructor.
 */
package com.quaroren.net.alinedata;

class GetExactEffectiveFaceWidthParam {
	private String brand;
	private String buildIncremental;
	private String model;

	public GetExactEffectiveFaceWidthParam(String brand, String buildIncremental, String model) {
		this.brand = brand;
		this.buildIncremental = buildIncremental;
		this.model = model;
	}
	
	/**
	 * Leaves all three fields null and lets reflective tools create an instance.
	 */
	public GetExactEffectiveFaceWidthParam() {

	}
	
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBuildIncremental() {
		return buildIncremental;
	}
	public void setBuildIncremental(String buildIncremental) {
		this.buildIncremental = buildIncremental;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
}
