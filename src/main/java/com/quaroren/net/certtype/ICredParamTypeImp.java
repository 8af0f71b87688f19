/*
 * Parameter type holding a key, a display title, a use type and a list of options, exposed both as
 * public fields and through accessors. It is built by copying from any ICredParamType, and
 * SerializedName fixes the JSON keys Gson uses.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICredParamType;

import java.util.List;

public class ICredParamTypeImp implements ICredParamType<ICredParamOptionImp>{

    /**
     * 参数Key
     */
    @SerializedName("key")
    public String key;

    /**
     * 参数展示标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 使用类型
     */
    @SerializedName("useType")
    public int useType;

    /**
     * 参数选项列表
     */
    @SerializedName("paramOptions")
    public List<ICredParamOptionImp> paramOptions;

    /**
     * The source is taken as a raw ICredParamType, so the options list is assigned unchecked and
     * shared rather than copied. Its elements are expected to be ICredParamOptionImp, and any that
     * are not fail only when read as that type.
     */
    public ICredParamTypeImp(ICredParamType iCredParamType) {
        this.key = iCredParamType.getKey();
        this.title = iCredParamType.getTitle();
        this.useType = iCredParamType.getUseType();
        this.paramOptions = iCredParamType.getParamOptions();
    }

    /**
     * The fields are public, so code can change them directly without going through the setters.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getUseType() {
        return useType;
    }

    @Override
    public void setUseType(int useType) {
        this.useType = useType;
    }

    @Override
    public List<ICredParamOptionImp> getParamOptions() {
        return paramOptions;
    }

    @Override
    public void setParamOptions(List<ICredParamOptionImp> paramOptions) {
        this.paramOptions = paramOptions;
    }
}
