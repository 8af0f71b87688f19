/*
 * Serializable credential type tied to one district. It carries the same fields as GeneralCredType
 * plus parentBaseId, and every value is set once by the sixteen-argument constructor.
 */
package com.quaroren.net.certtype.response;

import java.io.Serializable;
import java.util.List;

/**
 * 地区特有证件类型
 */
public class SpecialCredType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseId;
	private int bgColor;
	private String icon;
	private String code;
	private String name;
	private List<CredTypeParamType> paramTypes;
	private int tidCount;
	private int sort;
	private int hot;
	private int heightMm;
	private int widthMm;
	private boolean hasReceipt;
	private boolean enable;
	private String districtCode;
	private String districtName;
	private String parentBaseId;

	/**
	 * Here districtCode comes before districtName, the opposite of GeneralCredType, and since both
	 * are Strings the compiler cannot catch a swap. paramTypes is stored by reference and must be
	 * a Serializable list for the object to serialize.
	 */
	public SpecialCredType(String baseId, int bgColor, String icon, String code, String name, List<CredTypeParamType> paramTypes, int tidCount, int sort, int hot, int heightMm, int widthMm, boolean hasReceipt, boolean enable, String districtCode, String districtName, String parentBaseId) {
		this.baseId = baseId;
		this.bgColor = bgColor;
		this.icon = icon;
		this.code = code;
		this.name = name;
		this.paramTypes = paramTypes;
		this.tidCount = tidCount;
		this.sort = sort;
		this.hot = hot;
		this.heightMm = heightMm;
		this.widthMm = widthMm;
		this.hasReceipt = hasReceipt;
		this.enable = enable;
		this.districtCode = districtCode;
		this.districtName = districtName;
		this.parentBaseId = parentBaseId;
	}
}
