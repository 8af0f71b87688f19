/*
 * Holds one environment-check score report as plain mutable data: the owner and cloud identifiers,
 * the photo the score belongs to, the overall score, the collection time and a list of per-item
 * scores. Values go in through the all-argument constructor and can be replaced later through the
 * setters. Nothing is validated or derived.
 */
package com.quaroren.net.certanalysis.request;

import java.util.List;

public class EnvCheckScoreParam {
	private long userId;
	private String cloudAppId;
	private long cloudAlbumId; // 该编号对应用户的照片
	private long cloudUserId;
	private long cropPhotoId; // 扣图之后照片在相册中的编号
	private int totalScore; // 相片的总评分
	private long collectTime; // 数据收集的 时间
	/**
	 * The field keeps the very reference the caller passed in, and getItemList returns that same
	 * reference, so changing that list later changes what this object holds; null is accepted.
	 */
	private List<EnvCheckScoreItemInfo> itemList;

	/**
	 * This is the only constructor, so every field has to be supplied when the object is created.
	 */
	public EnvCheckScoreParam(long userId, String cloudAppId,
			long cloudAlbumId, long cloudUserId, long cropPhotoId,
			int totalScore, long collectTime,
			List<EnvCheckScoreItemInfo> itemList) {
		super();
		this.userId = userId;
		this.cloudAppId = cloudAppId;
		this.cloudAlbumId = cloudAlbumId;
		this.cloudUserId = cloudUserId;
		this.cropPhotoId = cropPhotoId;
		this.totalScore = totalScore;
		this.collectTime = collectTime;
		this.itemList = itemList;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getCloudAppId() {
		return cloudAppId;
	}

	public void setCloudAppId(String cloudAppId) {
		this.cloudAppId = cloudAppId;
	}

	public long getCloudAlbumId() {
		return cloudAlbumId;
	}

	public void setCloudAlbumId(long cloudAlbumId) {
		this.cloudAlbumId = cloudAlbumId;
	}

	public long getCloudUserId() {
		return cloudUserId;
	}

	public void setCloudUserId(long cloudUserId) {
		this.cloudUserId = cloudUserId;
	}

	public long getCropPhotoId() {
		return cropPhotoId;
	}

	public void setCropPhotoId(long cropPhotoId) {
		this.cropPhotoId = cropPhotoId;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public long getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(long collectTime) {
		this.collectTime = collectTime;
	}

	public List<EnvCheckScoreItemInfo> getItemList() {
		return itemList;
	}

	public void setItemList(List<EnvCheckScoreItemInfo> itemList) {
		this.itemList = itemList;
	}

}
