package com.quaroren.app.communication;

/**
 * 接口编号集合类
 */
public class FeatureID {
	
	/** 基础数据类接口 */
	public static final String ID9010 = "9010";
	/** 根据区划码获取证件类型集合接口 */
	public static final String ID9011 = "9011";
	/** 根据区划码获取证件类型集合接口 */
	public static final String ID9012 = "9012";
	/** 根据区划码和证件类型ID获取证件类型接口 */
	public static final String ID9013 = "9013";
	/** 根据区划码和证件类型ID获取证件类型样板接口 */
	public static final String ID9020 = "9020";
	/** 根据区划码和证件类型ID获取证件类型图片接口 */
	public static final String ID9021 = "9021";

	/** 短信验证码接口 */
	public static final String ID1011 = "1011";

	/** gettoken接口 */
	public static final String ID2011 = "2011";
}
