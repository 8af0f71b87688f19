/*
 * Caches the photo template for one certificate type code by overriding the hooks of
 * BufferWithSQLLite. executeOnServer and fetchServerDataListForBuffer both request
 * ExecGetCertEffectTemplateByCertTypeBaseId with certTypeCode, and the latter wraps the single
 * result in a one-element ResponseList for storage. write turns that result into an entity keyed
 * by certTypeCode and fulldoseUpdate stores it. executeOnBuffer looks the entity up by the same
 * code and converts it back with read. versionTag joins the table name with the code, so each code
 * gets its own tag, while version asks the server for the CertPhotoEffect data version.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;
import com.quaroren.net.phototemplate.ExecGetCertEffectTemplateByCertTypeBaseId;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExecBufferCertPhotoTemplate extends
		BufferWithSQLLite<CertEffectTemplateInfo,ORMLiteBufferCertPhotoTemplateInfoEntity, ResponseObject<CertEffectTemplateInfo>> {
	/**
	 * Serves as the request parameter, the entity's baseId, the buffer lookup key and the suffix
	 * of the version tag.
	 */
	private String certTypeCode;

	private OrmLiteSqliteOpenHelper helper;
	
	private ORMLiteBufferCertPhotoTemplateInfoDao dao;
	
	private final static String TAG="ExecBufferCertTemplate";

	/**
	 * The helper is fetched for the base class and again for local DAO access. The template DAO is
	 * given the position DAO so that positions can be stored alongside templates.
	 */
	public ExecBufferCertPhotoTemplate(Context context, String certTypeCode)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class));
		this.helper = OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class);
		this.certTypeCode = certTypeCode;
		this.dao = (ORMLiteBufferCertPhotoTemplateInfoDao) helper
				.getDao(ORMLiteBufferCertPhotoTemplateInfoEntity.class);
		this.dao
				.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper
						.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));
	}

	@Override
	protected ResponseObject<CertEffectTemplateInfo> executeOnServer() throws ExecuteException {
		ExecGetCertEffectTemplateByCertTypeBaseId exec = new ExecGetCertEffectTemplateByCertTypeBaseId(certTypeCode);
		// Only the data is copied from the ResponseSingle into the ResponseObject; its state and
		// message are not carried over.
		ResponseSingle<CertEffectTemplateInfo> responseSingle = exec.execute();
		ResponseObject<CertEffectTemplateInfo> responseObject = new ResponseObject<CertEffectTemplateInfo>();
		responseObject.setData(responseSingle.getData());
		Log.v(TAG, "getCertPhotoTemplateInfo from server is"
				+ responseObject.isSuccess());
		Log.v(TAG,
				"getCertPhotoTemplateInfo from server data is:"
						+ responseObject.toString());
		return responseObject;
	}

	@Override
	protected ResponseObject<CertEffectTemplateInfo> executeOnBuffer()
			throws SQLException {
		// A missing row is turned into an SQLException, so an absent cache entry surfaces as a
		// buffer failure rather than as null data.
		ORMLiteBufferCertPhotoTemplateInfoEntity entity = this.dao.getCertPhotoTemplateInfoEntityFromBaseId(certTypeCode);
		Log.v(TAG, "getPhotoImagePosition from buffer");
		if (null == entity) {
			throw new SQLException();
		}
		return getResponseObject(entity);
	}

	private ResponseObject<CertEffectTemplateInfo> getResponseObject(
			ORMLiteBufferCertPhotoTemplateInfoEntity entity) {
		CertEffectTemplateInfo certPhotoTemplateInfo = read(entity);
		ResponseObject<CertEffectTemplateInfo> responseObj = new ResponseObject<CertEffectTemplateInfo>();
		responseObj.setData(certPhotoTemplateInfo);
		return responseObj;
	}

	@Override
	protected ResponseList<CertEffectTemplateInfo> fetchServerDataListForBuffer() throws ExecuteException {
		ExecGetCertEffectTemplateByCertTypeBaseId exec = new ExecGetCertEffectTemplateByCertTypeBaseId(certTypeCode);
		ResponseSingle<CertEffectTemplateInfo> responseSingle = exec.execute();
		ResponseObject<CertEffectTemplateInfo> responseObject = new ResponseObject<CertEffectTemplateInfo>();
		responseObject.setData(responseSingle.getData());
		Log.v(TAG, "getCertPhotoTemplateInfo from server"
				+ responseObject.isSuccess());
		return getResponseListData(responseObject);
	}

	/**
	 * Produces three outcomes. A null response or null data gives an empty list with default
	 * state. An unsuccessful response gives state 1 plus its message. Otherwise the result is a
	 * one-element list holding the data.
	 */
	private ResponseList<CertEffectTemplateInfo> getResponseListData(
			ResponseObject<CertEffectTemplateInfo> responseObject) {
		ResponseList<CertEffectTemplateInfo> responseList = new ResponseList<CertEffectTemplateInfo>();
		if(responseObject==null||responseObject.getData()==null){
			return responseList;
		}
		if(responseObject.isSuccess()==false){
			responseList.setState(1);
			responseList.setMessage(responseObject.getMessage());
		}
		else{
			ArrayList<CertEffectTemplateInfo> dataList = new ArrayList<CertEffectTemplateInfo>();
			dataList.add(responseObject.getData());
			responseList.setData(dataList);
		}
		return responseList;
	}

	@Override
	protected String versionTag() {
		// The tag is built once and cached. For example, table name T and code "A1" give "T_A1",
		// so each code's version is tracked under its own tag.
		if(versionTag==null){
			versionTag = ORMLiteBufferCertPhotoTemplateInfoEntity.class
					.getAnnotation(DatabaseTable.class).tableName()
					+ "_"
					+ certTypeCode;
		}
		return versionTag;
	}
	private String versionTag;
	@Override
	protected long version() {
		// Returns -1 when the request throws, reports an exception or returns null data; otherwise
		// the Integer is widened to long. The key does not depend on certTypeCode, so every code's
		// tag is compared against the same server number.
		ExecGetVersion getVersion = new ExecGetVersion(
				BasicDataUpdateTypeEnum.CertPhotoEffect.getKey());
		try {
			ResponseSingle<Integer> single = getVersion.execute();
			if (!single.hasException() && single.getData() != null)
				return single.getData();
		} catch (ExecuteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	protected ORMLiteBufferCertPhotoTemplateInfoEntity write(
			CertEffectTemplateInfo serverBean) {
		// Null input yields a null entity. Only baseId, URL and positions are persisted, so fields
		// such as name and sort are lost on the round trip through read.
		if (serverBean == null) {
			return null;
		}
		ORMLiteBufferCertPhotoTemplateInfoEntity entity = new ORMLiteBufferCertPhotoTemplateInfoEntity();
		entity.setBaseId(certTypeCode);
		entity.setCertPhotoUrl(serverBean.getCertPhotoUrl());
		entity.setPhotoPositions(EntityTransformUtil.photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(serverBean.getPhotoPositions()));		
		return entity;
	}

	@Override
	protected CertEffectTemplateInfo read(
			ORMLiteBufferCertPhotoTemplateInfoEntity buffered) {
		// Returns a model holding only certPhotoUrl and positions, matching what write stores.
		if(buffered ==null){
			return null;
		}
		CertEffectTemplateInfo photoTemplateInfo = new CertEffectTemplateInfo();
		photoTemplateInfo.setCertPhotoUrl(buffered.getCertPhotoUrl());
		photoTemplateInfo.setPhotoPositions(EntityTransformUtil.oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(buffered.getPhotoPositions()));				
		return photoTemplateInfo;
	}

	@Override
	protected void fulldoseUpdate(
			List<ORMLiteBufferCertPhotoTemplateInfoEntity> buffereds)
			throws SQLException, RuntimeException, ExecuteException {
		// A null list leaves the table untouched. The position DAO is attached again before
		// deleting and creating, and only the given entities are passed to delete, not the whole
		// table.
		if(buffereds==null){
			return ;
		}
		this.dao
				.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) this.helper
						.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));
		this.dao.delete(buffereds);
	 	this.dao.create(buffereds);
	}

}
