package com.quaroren.net.alinedata;

/**
 * 类 {@code AlineFaceWidthParam} 表示 对齐脸宽入参
 * 
 */
class AlineFaceWidthParam {
    /**
     * 云对齐二期上送参数
     * 
     * @param imei
     *            客户端标识
     * @param faceWidth
     *            脸宽
     * @param pictureWidth
     *            照片宽
     * @param pictureHeight
     *            照片高
     * @param previewWidth
     *            预览宽
     * @param previewHeight
     *            预览高
     * @param brand
     *            手机制造商
     * @param buildIncremental
     *            手机型号二
     * @param model
     *            手机型号一
     * @param cloudAppId
     *            业务平台第三方标识
     * @param cloudUserId
     *            业务平台用户ID
     * @param originPhotoId
     *            业务平台当前照片ID
     */
    public AlineFaceWidthParam(String imei, int faceWidth, int pictureWidth, int pictureHeight, int previewWidth,
            int previewHeight, String brand, String buildIncremental, String model, String cloudAppId,
            String cloudUserId, long originPhotoId) {
        // Twelve-argument form used by ExecAddSystemAlineFaceWidth. It is the only constructor
        // that sets cloudAppId, cloudUserId and originPhotoId.
        super();
        this.imei = imei;
        this.faceWidth = faceWidth;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
        this.cloudAppId = cloudAppId;
        this.cloudUserId = cloudUserId;
        this.originPhotoId = originPhotoId;
    }

    /**
     * Leaves every field at its default, so values must come from the setters.
     */
    public AlineFaceWidthParam() {
        super();
    }

    /**
     * Sets preview size and device strings only; imei stays null, and faceWidth and picture size
     * stay 0.
     */
    public AlineFaceWidthParam(int previewWidth, int previewHeight, String brand, String buildIncremental, String model) {
        super();
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
    }

    /**
     * Sets device strings only; all sizes stay 0.
     */
    public AlineFaceWidthParam(String brand, String buildIncremental, String model) {
        super();
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
    }

    /**
     * The strings come first here but last in the nine-argument form. The four sizes keep the same
     * order in both forms (picture width, picture height, preview width, preview height), and a
     * swap among them still compiles.
     */
    public AlineFaceWidthParam(String brand, String buildIncremental, String model, int pictureWidth,
            int pictureHeight, int previewWidth, int previewHeight) {
        super();
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
    }

    /**
     * Nine-argument form used by ExecAddAlineFaceWidth. cloudAppId and cloudUserId stay null and
     * originPhotoId stays 0.
     */
    public AlineFaceWidthParam(String imei, int faceWidth, int pictureWidth, int pictureHeight, int previewWidth,
            int previewHeight, String brand, String buildIncremental, String model) {
        super();
        this.imei = imei;
        this.faceWidth = faceWidth;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.brand = brand;
        this.buildIncremental = buildIncremental;
        this.model = model;
    }

    /**
     * Fields no constructor sets stay null (strings), 0 (ints and originPhotoId) or false
     * (isEnable).
     */
    private String imei;
    private int faceWidth;
    private int pictureWidth;
    private int pictureHeight;
    private int previewWidth;
    private int previewHeight;
    private String brand;
    private String buildIncremental;
    private String model;

    /**
     * No constructor sets this, so it is false unless setIsEnable is called.
     */
    private boolean isEnable;

    private String cloudAppId;
    private String cloudUserId;
    /**
     * 0 when unset, which cannot be told apart from a real id of 0.
     */
    private long originPhotoId;

    /**
     * @return the imei
     */
    public String getImei() {
        return imei;
    }

    /**
     * @param imei
     *            the imei to set
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the faceWidth
     */
    public int getFaceWidth() {
        return faceWidth;
    }

    /**
     * @param faceWidth
     *            the faceWidth to set
     */
    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    /**
     * @return the pictureWidth
     */
    public int getPictureWidth() {
        return pictureWidth;
    }

    /**
     * @param pictureWidth
     *            the pictureWidth to set
     */
    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    /**
     * @return the pictureHeight
     */
    public int getPictureHeight() {
        return pictureHeight;
    }

    /**
     * @param pictureHeight
     *            the pictureHeight to set
     */
    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    /**
     * @return the previewWidth
     */
    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * @param previewWidth
     *            the previewWidth to set
     */
    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    /**
     * @return the previewHeight
     */
    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * @param previewHeight
     *            the previewHeight to set
     */
    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    /**
     * @return the brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * @param brand
     *            the brand to set
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return the buildIncremental
     */
    public String getBuildIncremental() {
        return buildIncremental;
    }

    /**
     * @param buildIncremental
     *            the buildIncremental to set
     */
    public void setBuildIncremental(String buildIncremental) {
        this.buildIncremental = buildIncremental;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model
     *            the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return isEnable
     */
    public boolean getIsEnable() {
        // Accessor is named getIsEnable, not isEnable.
        return isEnable;
    }

    /**
     * @param isEnable
     *            to set the isEnable
     */
    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * @return the cloudAppId
     */
    public String getCloudAppId() {
        return cloudAppId;
    }

    /**
     * @param cloudAppId
     *            the cloudAppId to set
     */
    public void setCloudAppId(String cloudAppId) {
        this.cloudAppId = cloudAppId;
    }

    /**
     * @return the cloudUserId
     */
    public String getCloudUserId() {
        return cloudUserId;
    }

    /**
     * @param cloudUserId
     *            the cloudUserId to set
     */
    public void setCloudUserId(String cloudUserId) {
        this.cloudUserId = cloudUserId;
    }

    /**
     * @return the originPhotoId
     */
    public long getOriginPhotoId() {
        return originPhotoId;
    }

    /**
     * @param originPhotoId
     *            the originPhotoId to set
     */
    public void setOriginPhotoId(long originPhotoId) {
        this.originPhotoId = originPhotoId;
    }

}
