/*
 * Certificate type whose twelve constructor arguments go straight into private fields that have no
 * accessors. The pixel and millimetre sizes, counts and parameter types therefore stay fixed after
 * construction. paramTypes is the caller's collection, not a copy.
 */
package com.quaroren.net.certtype.response;

import java.util.Collection;

/**
 * 证件类型
 */
public class CertType {

	private long id;
	private String title;
	private String code;
	private String baseId;
	private int tidCount;
	private int bgColor;
	private int widthPx;
	private int heightPx;
	private int widthMm;
	private int heightMm;
	private long ownerPlatformId;
	private Collection<CertParamType> paramTypes;

	public CertType(long id, String title, String code, String baseId, int tidCount, int bgColor, int widthPx, int heightPx, int widthMm, int heightMm, long ownerPlatformId, Collection<CertParamType> paramTypes) {
		this.id = id;
		this.title = title;
		this.code = code;
		this.baseId = baseId;
		this.tidCount = tidCount;
		this.bgColor = bgColor;
		this.widthPx = widthPx;
		this.heightPx = heightPx;
		this.widthMm = widthMm;
		this.heightMm = heightMm;
		this.ownerPlatformId = ownerPlatformId;
		this.paramTypes = paramTypes;
	}
}
