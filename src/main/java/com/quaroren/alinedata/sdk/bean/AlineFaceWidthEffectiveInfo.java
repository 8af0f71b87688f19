package com.quaroren.alinedata.sdk.bean;

/**
 * The face width calibrated for one device make and build, as the server sends it.
 */
public class AlineFaceWidthEffectiveInfo {
	/** 手机品牌 */
	private String brand;
	/** 固定软件版本信息 */
	private String buildIncremental;
	/** 机型 */
	private String model;
	private int pictureWidth;
	private int pictureHeight;
	private int previewWidth;
	private int previewHeight;
	/** 人脸平均宽度 */
	private int averageFaceWidth;

	public String getBrand() {
		return brand;
	}

	public String getBuildIncremental() {
		return buildIncremental;
	}

	public String getModel() {
		return model;
	}

	public int getPictureWidth() {
		return pictureWidth;
	}

	public int getPictureHeight() {
		return pictureHeight;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public int getAverageFaceWidth() {
		return averageFaceWidth;
	}
}
