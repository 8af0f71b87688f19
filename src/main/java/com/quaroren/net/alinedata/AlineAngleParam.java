package com.quaroren.net.alinedata;

/**
 * 类{@code AlineAngleParam} 表示 对齐角度入参
 * 
 */
class AlineAngleParam {
    private String imei;
    private int angle;
    private int cameraType;

    public AlineAngleParam() {
        super();
    }

    /**
     * Built by ExecAddAlineAngle. The no-arg constructor leaves imei null and angle and cameraType
     * at 0.
     */
    public AlineAngleParam(String imei, int angle, int cameraType) {
        super();
        this.imei = imei;
        this.angle = angle;
        this.cameraType = cameraType;
    }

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
     * @return the angle
     */
    public int getAngle() {
        return angle;
    }

    /**
     * @param angle
     *            the angle to set
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * @return the cameraType
     */
    public int getCameraType() {
        return cameraType;
    }

    /**
     * @param cameraType
     *            the cameraType to set
     */
    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

}
