package com.quaroren.access.sdk.data.credphoto;

/**
 * 证件办理参数键值对
 */
public interface ICertParamKeyValue {

    /**
     * 证件办理参数key
     *
     * @return
     */
    public String getKey();

    /**
     * 证件办理参数key
     *
     * @param key
     */
    public void setKey(String key);

    /**
     * 获取证件办理参数Value
     *
     * @return
     */
    public String getValue();

    /**
     * 设置证件办理参数Value
     *
     * @param value
     */
    public void setValue(String value);

}
