/*
 * Plain data bean for one effective face-width record as returned to callers.
 * AlineFaceWidthEffectiveInfoCloneUtil produces it from the SDK bean of the same name. It pairs
 * device identity with picture and preview dimensions and an average face width. The sizes are
 * held as ints behind getters and setters that do no validation.
 */
package com.quaroren.net.alinedata.response;

public class AlineFaceWidthEffectiveInfo {
	/**
	 * 手机品牌
	 */
	private String brand;
	/**
	 * 固定软件版本信息
	 */
	private String buildIncremental;
	/**
	 * 机型
	 */
	private String model;
	/**
	 * 拍照图片宽度
	 */
	private int pictureWidth;
	/**
	 * 拍照图片高度
	 */
	private int pictureHeight;
	/**
	 * 预览图片宽度
	 */
	private int previewWidth;
	/**
	 * 预览图片高度
	 */
	private int previewHeight;
	/**
	 * 人脸平均宽度
	 */
	private int averageFaceWidth;

    /**
     * Leaves the strings null and every int at 0, so an unset dimension reads as 0 rather than
     * absent.
     */
    public AlineFaceWidthEffectiveInfo() {
    }

    /**
     * The argument order is brand, build incremental and model, then picture width and height,
     * preview width and height, and average face width. All five ints share a type, so swapped
     * arguments still compile.
     */
    public AlineFaceWidthEffectiveInfo(String brand, String buildIncremental, String model, int pictureWidth, int pictureHeight, int previewWidth, int previewHeight, int averageFaceWidth) {
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.averageFaceWidth = averageFaceWidth;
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

	public int getPictureWidth() {
		return pictureWidth;
	}

	public void setPictureWidth(int pictureWidth) {
		this.pictureWidth = pictureWidth;
	}

	public int getPictureHeight() {
		return pictureHeight;
	}

	public void setPictureHeight(int pictureHeight) {
		this.pictureHeight = pictureHeight;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	public int getAverageFaceWidth() {
		return averageFaceWidth;
	}

	/**
	 * Accepts any int, including 0 or a negative value, with no check against the picture or
	 * preview widths.
	 */
	public void setAverageFaceWidth(int averageFaceWidth) {
		this.averageFaceWidth = averageFaceWidth;
	}
}
