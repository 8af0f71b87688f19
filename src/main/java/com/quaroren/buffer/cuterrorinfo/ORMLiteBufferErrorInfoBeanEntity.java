/*
 * Holds one row of the buf_error_info table for ORMLite: a database-generated integer key, the
 * reason text, an example image, a guide link and title, and an integer error code. The class has
 * only plain getters and setters. ORMLite builds instances through the no-argument constructor and
 * fills the annotated fields, and the annotation names the DAO class it creates for this table.
 */
package com.quaroren.buffer.cuterrorinfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/***
 * 异常图数据库实体ORMLite版本
 *
 */
@DatabaseTable(daoClass = ORMLiteErrorInfoBeanDao.class, tableName = "buf_error_info")
public class ORMLiteBufferErrorInfoBeanEntity {

	/**
	 * The database assigns this key on insert, so a new entity keeps 0 until it has been created.
	 */
	@DatabaseField(generatedId=true)
	private int id;           //ID

	@DatabaseField
	private String reason;            //原因

	@DatabaseField
	private String typicalImg;        //示例图片

	@DatabaseField
	private String guideUrl;         //指南URL

	@DatabaseField
	private String guideTitle;       //指南标题

	/**
	 * The column name is set explicitly, so queries on this entity must use errorCode as the
	 * column name.
	 */
	@DatabaseField(columnName = "errorCode")
	private int errorCode;

	/**
	 * ORMLite needs this no-argument constructor to create instances when it reads rows.
	 */
	public ORMLiteBufferErrorInfoBeanEntity(){}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getTypicalImg() {
		return typicalImg;
	}

	public void setTypicalImg(String typicalImg) {
		this.typicalImg = typicalImg;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	public String getGuideTitle() {
		return guideTitle;
	}

	public void setGuideTitle(String guideTitle) {
		this.guideTitle = guideTitle;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
