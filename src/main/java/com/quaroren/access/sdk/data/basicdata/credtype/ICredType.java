package com.quaroren.access.sdk.data.basicdata.credtype;

import java.util.Collection;

/**
 * Certificate or business type from basic data. Size is stored twice, in millimetres and in
 * pixels, as separate fields. Nothing here keeps the two in step, so set both together when one
 * changes. getTidCount is an int, so it holds a count rather than a list of paper kinds.
 */
public interface ICredType<T extends ICredParamType> {

    /**
     * 证件或业务类型就id
     * @return
     */
	public long getId();

	/**
	 * 设置证件或业务类型就id
	 * @param id
	 */
	public void setId(long id);
	
	/**
	 * 证件或业务类型编码
	 * @return
	 */
	public String getCode();

    /**
     * 设置证件或业务类型编码
     * @param code
     */
	public void setCode(String code);
	
	/**
	 * 证件或业务类型的名称
	 * @return
	 */
	public String getTitle();

    /**
     * 证件或业务类型的名称
     * @param title
     */
	public void setTitle(String title);

    /**
     * 证件或业务类型的所属的平台的id
     * @return
     */
	public long getOwnerPlatformId();

	/**
	 * 设置证件或业务类型的所属的平台的id
	 * @param ownerPlatformId
	 */
	public void setOwnerPlatformId(long ownerPlatformId); 
	
	/**
	 * 基础数据的版本号
	 * @return
	 */
	public String getBaseId();

    /**
     * 设置基础数据的版本号
     * @param baseId
     */
	public void setBaseId(String baseId);

    /**
     * 证件或业务类型成片要求的尺寸的宽（mm）
     * @return
     */

	public int getWidthMm();

    /**
     * 证件或业务类型成片要求的尺寸的宽（mm）
     * @param widthMm
     */
	public void setWidthMm(int widthMm);
	
    /**
     * 证件或业务类型成片要求的尺寸的高（mm）
     * @return
     */

	public int getHeightMm();

    /**
     * 证件或业务类型成片要求的尺寸高（mm）
     * @param heightMm
     */
	public void setHeightMm(int heightMm);

    /**
     * 证件成片的高(像素)
     * @return
     */
	public int getHeightPx();

    /**
     * 证件成片的高(像素)
     * @param heightPx
     */
	public void setHeightPx(int heightPx);

    /**
     * 证件或业务类型成片要求的尺寸的宽（像素）
     * @return
     */
	public int getWidthPx();

    /**
     * 证件或业务类型成片要求的尺寸的宽（像素）
     * @param widthPx
     */
	public void setWidthPx(int widthPx);

    /**
     * 证件或业务类型成片要求的底色。
     * @return
     */
	public int getBgColor();

    /**
     * 证件或业务类型成片要求的底色。
     * @param bgColor
     */
	public void setBgColor(int bgColor);

    /**
     * 证件或业务类型的参数列表
     * @return
     */
	public Collection<T> getParamTypes();

    /**
     * 证件或业务类型的参数列表
     * @param paramTypes
     */
	public void setParamTypes(Collection<T> paramTypes);
	
	/**
	 * 纸张种类
	 * @return
	 */
	public int getTidCount();
	
	/**
	 * 纸张种类
	 * @param tidCount
	 */
	public void setTidCount(int tidCount);
}
