/*
 * Holds one cached certificate-type node as Gson reads it from JSON, with each field bound to the
 * key of the same name. The class names itself as the child type of ICacheCertType, so children
 * nest to any depth, and a tree is walked by calling getChildren on each node. Every accessor
 * simply reads or writes its field, with no checks or copying.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICacheCertType;

import java.util.Collection;
import java.util.List;

/**
 * {@link ICacheCertType}的实现类，需要Gson反序列化
 */
class ICacheCertTypeImp implements ICacheCertType<ICacheCertParamTypeImp, ICacheCertTypeImp> {

    @SerializedName("baseId")
    private String baseId;
    @SerializedName("bgColor")
    private int bgColor;
    @SerializedName("icon")
    private String icon;
    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;
    @SerializedName("districtCode")
    private String districtCode;
    /**
     * This field and children are declared as Collection, so Gson chooses the concrete collection
     * class when filling them. A missing key leaves them null, so callers must check before
     * iterating.
     */
    @SerializedName("paramTypes")
    private Collection<ICacheCertParamTypeImp> paramTypes;
    @SerializedName("sort")
    private int sort;
    @SerializedName("hot")
    private int hot;
    /**
     * hasReceipt is not a parameter of the all-fields constructor, so an object built that way
     * reports false until setHasReceipt is called.
     */
    @SerializedName("hasReceipt")
    private boolean hasReceipt;
    /**
     * Holds nodes of this same class, as the self-referential second type argument of
     * ICacheCertType requires.
     */
    @SerializedName("children")
    private Collection<ICacheCertTypeImp> children;
    @SerializedName("certTypeId")
    private long certTypeId;
    @SerializedName("heightMm")
    private int heightMm;
    @SerializedName("widthMm")
    private int widthMm;

    /**
     * Gson builds instances through this constructor. Fields whose keys are absent keep Java
     * defaults: 0 for the ints and certTypeId, false for hasReceipt, and null for the strings and
     * collections.
     */
    public ICacheCertTypeImp() {
    }

    /**
     * The Lists are stored directly in the Collection fields without copying, so later changes to
     * the caller's lists show through this object.
     */
    public ICacheCertTypeImp(String baseId, int bgColor, String icon, String code, String title, String districtCode, List<ICacheCertParamTypeImp> paramTypes, int sort, int hot, List<ICacheCertTypeImp> children, long certTypeId, int heightMm, int widthMm) {
        this.baseId = baseId;
        this.bgColor = bgColor;
        this.icon = icon;
        this.code = code;
        this.title = title;
        this.districtCode = districtCode;
        this.paramTypes = paramTypes;
        this.sort = sort;
        this.hot = hot;
        this.children = children;
        this.certTypeId = certTypeId;
        this.heightMm = heightMm;
        this.widthMm = widthMm;
    }

    @Override
    public String getBaseId() {
        return baseId;
    }

    @Override
    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    @Override
    public int getBgColor() {
        return bgColor;
    }

    @Override
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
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
    public String getDistrictCode() {
        return districtCode;
    }

    @Override
    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * Returns the stored reference, so changes made through it alter this node.
     */
    @Override
    public Collection<ICacheCertParamTypeImp> getParamTypes() {
        return paramTypes;
    }

    @Override
    public void setParamTypes(Collection<ICacheCertParamTypeImp> paramTypes) {
        this.paramTypes = paramTypes;
    }

    @Override
    public int getSort() {
        return sort;
    }

    @Override
    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int getHot() {
        return hot;
    }

    @Override
    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * A leaf may return null when its JSON omitted the key, or an empty collection when the key
     * held an empty array. Tree walkers must handle both.
     */
    @Override
    public Collection<ICacheCertTypeImp> getChildren() {
        return children;
    }

    @Override
    public void setChildren(Collection<ICacheCertTypeImp> children) {
        this.children = children;
    }

    @Override
    public long getCertTypeId() {
        return certTypeId;
    }

    @Override
    public void setCertTypeId(long certTypeId) {
        this.certTypeId = certTypeId;
    }

    @Override
    public int getHeightMm() {
        return heightMm;
    }

    @Override
    public void setHeightMm(int heightMm) {
        this.heightMm = heightMm;
    }

    @Override
    public int getWidthMm() {
        return widthMm;
    }

    @Override
    public void setWidthMm(int widthMm) {
        this.widthMm = widthMm;
    }

    /**
     * The getter keeps the "is" prefix on the field name hasReceipt. Gson binds the field
     * directly, so renaming this method does not affect parsing.
     */
    @Override
    public boolean isHasReceipt() {
        return hasReceipt;
    }

    @Override
    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }
}
