package com.quaroren.access.sdk.data.basicdata.credtype;

/**
 * Handling district. getParentCode refers to the parent by its code, so a code change must be made
 * in the parent and in every child that points to it.
 */
public interface ICredHandlingDistrict {

    /**
     * 获取辖区编码。
     *
     * @return
     */
    public String getCode();

    /**
     * 设置辖区编码。
     *
     * @param code
     */
    public void setCode(String code);

    /**
     * 获取辖区名称。
     *
     * @return
     */
    public String getName();

    /**
     * 设置辖区名称。
     *
     * @param name
     */
    public void setName(String name);

    /**
     * 获取辖区级别。
     *
     * @return
     */
    public int getLevel();

    /**
     * 设置辖区级别。
     *
     * @param level
     */
    public void setLevel(int level);

    /**
     * 获取上级辖区编码。
     *
     * @return
     */
    public String getParentCode();

    /**
     * 设置上级辖区编码。
     *
     * @param parentCode
     */
    public void setParentCode(String parentCode);

    /**
     * 获取辖区标准名称。
     *
     * @return
     */
    public String getStandardName();

    /**
     * 设置辖区标准名称。
     *
     * @param standardName
     */
    public void setStandardName(String standardName);

    /**
     * 获取辖区是否生效。
     *
     * @return
     */
    public boolean isEnabled();

    /**
     * 设置辖区是否生效。
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled);

}
