/*
 * Declares a bean contract that pairs a basic-data type identifier string with an integer version
 * number, exposed through matching getter and setter pairs.
 */
package com.quaroren.access.sdk.data.basicdata.dataversion;

public interface IBasicDataVersion {

    /**
     * 获取基础数据标识。
     */
    public String getBasicDataType();

    /**
     * 设置基础数据标识。
     *
     * @param basicDataType
     */
    public void setBasicDataType(String basicDataType);

    /**
     * 获取版本号
     */
    public int getVersion();

    /**
     * 版本号
     *
     * @param version
     */
    public void setVersion(int version);

}
