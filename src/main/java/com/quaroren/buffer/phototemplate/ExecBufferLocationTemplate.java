/*
 * Caches the server's license library template list in the certificate template table under the
 * fixed tag, by overriding the hooks of BufferWithSQLLite. fetchServerDataListForBuffer reuses
 * executeOnServer and copies its items into a ResponseList. write stamps each item with tag, and
 * fulldoseUpdate removes that tag's rows through deleteBuffData before inserting the new ones.
 * executeOnBuffer reads the rows back, either for the given credTypeIds or for everything under
 * tag. version comes from the server's LicenseLibraryTemplate key, and versionTag is the bare
 * table name, the same tag ExecBufferAssetsLocationTemplate uses.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;
import com.quaroren.net.phototemplate.ExecGetCredEffectLicenseLibraryTemplateList;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExecBufferLocationTemplate extends
		BufferWithSQLLite<CertEffectTemplateInfo, ORMLiteBufferCertificateTemplateEntity, ResponseCollection<CertEffectTemplateInfo>> {

	private OrmLiteSqliteOpenHelper helper;
	private ORMLiteBufferCertificateTemplateDao certificateTemplateDao;
	/**
	 * Null when built with the single-argument constructor, in which case executeOnBuffer returns
	 * every row under tag.
	 */
	private List<String> credTypeIds;

	/**
	 * Same literal as in ExecBufferAssetsLocationTemplate, so reads and deletes by this tag also
	 * cover rows that class writes.
	 */
	public final String tag ="TG-20171107";
	private final String TAG = "ExecBufferStandardTemplate";

	/**
	 * Both constructors obtain the helper for the base class and for DAO access, and link the
	 * position DAO to the template DAO. The only difference is whether credTypeIds is set.
	 */
	public ExecBufferLocationTemplate(Context context)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class));
		this.helper = OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class);
		this.certificateTemplateDao = (ORMLiteBufferCertificateTemplateDao) helper
				.getDao(ORMLiteBufferCertificateTemplateEntity.class);

		this.certificateTemplateDao
				.setPhotoPositionInfoDao((ORMLiteBufferCertificateTemplatePositionDao) helper
						.getDao(ORMLiteBufferCertificateTemplatePositionEntity.class));

	}

	public ExecBufferLocationTemplate(Context context,List<String> credTypeIds)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class));
		this.helper = OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class);
		this.credTypeIds = credTypeIds;
		this.certificateTemplateDao = (ORMLiteBufferCertificateTemplateDao) helper
				.getDao(ORMLiteBufferCertificateTemplateEntity.class);

		this.certificateTemplateDao
				.setPhotoPositionInfoDao((ORMLiteBufferCertificateTemplatePositionDao) helper
						.getDao(ORMLiteBufferCertificateTemplatePositionEntity.class));

	}

	@Override
	protected ResponseCollection<CertEffectTemplateInfo> executeOnServer()
			throws ExecuteException {
		return new ExecGetCredEffectLicenseLibraryTemplateList().execute();
	}

	@Override
	protected ResponseCollection<CertEffectTemplateInfo> executeOnBuffer()
			throws SQLException {

		ResponseCollection<CertEffectTemplateInfo> responseCollection = new ResponseCollection<>();
		List<CertEffectTemplateInfo> list = new ArrayList<>();
		List<ORMLiteBufferCertificateTemplateEntity> entities = null;
		// size() is never negative, so any non-null list, even an empty one, takes the batch
		// query. Only a null list selects queryAllByTag.
		if (credTypeIds!=null && credTypeIds.size()>=0) {
			entities = certificateTemplateDao.getBatchCertPhotoTemplateInfoEntity(tag,credTypeIds);
		}else {
			entities = certificateTemplateDao.queryAllByTag(tag);
		}
		// If the DAO returns null, the collection's data is left unset rather than set to an empty
		// list.
		if (entities!=null) {
			for (ORMLiteBufferCertificateTemplateEntity entity:entities) {
				list.add(read(entity));
			}
			responseCollection.setData(list);
		}
		return responseCollection;
	}

	@Override
	protected ResponseList<CertEffectTemplateInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		// Goes through executeOnServer, so fetching for the buffer and direct server reads use the
		// same request. Items are copied into a fresh ArrayList for the ResponseList.
		ResponseCollection<CertEffectTemplateInfo> list = this.executeOnServer();
		ResponseList<CertEffectTemplateInfo> responseList = new ResponseList<>();
		List<CertEffectTemplateInfo> list1 = new ArrayList<>();
		list1.addAll(list.getData());
		responseList.setData(list1);
		return responseList;
	}

	@Override
	protected String versionTag() {
		if (versionTag == null) {
			versionTag = ORMLiteBufferCertificateTemplateEntity.class
					.getAnnotation(DatabaseTable.class).tableName();
		}
		return versionTag;
	}
	private String versionTag;
	@Override
	protected long version() {
		// Falls back to -1 when the request throws, reports an exception or yields no data;
		// otherwise the Integer is widened to long.
		ExecGetVersion getVersion = new ExecGetVersion(
				BasicDataUpdateTypeEnum.LicenseLibraryTemplate.getKey());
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
	protected ORMLiteBufferCertificateTemplateEntity write(
			CertEffectTemplateInfo dataModel) {
		// A null model yields a null entity. Unlike the asset loader, this copies
		// localCertPhotoUrl and always sets the positions through EntityTransformUtil, whatever
		// that conversion returns.
		if (dataModel == null) {
			return null;
		}
		ORMLiteBufferCertificateTemplateEntity entity = new ORMLiteBufferCertificateTemplateEntity();

		entity.setCertPhotoUrl(dataModel.getCertPhotoUrl());
		entity.setCredTypeId(dataModel.getCredTypeId());
		entity.setCredTypeBaseId(dataModel.getCredTypeBaseId());
		entity.setBaseId(dataModel.getCredTypeBaseId());
		entity.setSort(dataModel.getSort());
		entity.setLocalCertPhotoUrl(dataModel.getLocalCertPhotoUrl());
		entity.setName(dataModel.getName());
		entity.setTag(tag);
		entity.setPhotoPositions(EntityTransformUtil
				.photoPositionInfoEntity2CertificateTemplatePositionEntity(dataModel
						.getPhotoPositions()));
		return entity;
	}

	@Override
	protected CertEffectTemplateInfo read(
			ORMLiteBufferCertificateTemplateEntity entity) {
		// A null entity gives null. Otherwise it copies the same fields write stored, except
		// baseId and tag, which the model does not carry.
		if (entity == null) {
			return null;
		}
		CertEffectTemplateInfo dataModel = new CertEffectTemplateInfo();
		dataModel.setCertPhotoUrl(entity.getCertPhotoUrl());
		dataModel.setCredTypeBaseId(entity.getCredTypeBaseId());
		dataModel.setCredTypeId(entity.getCredTypeId());
		dataModel.setLocalCertPhotoUrl(entity.getLocalCertPhotoUrl());
		dataModel.setSort(entity.getSort());
		dataModel.setName(entity.getName());

		dataModel.setPhotoPositions(EntityTransformUtil
				.oCertificateTemplatePositionEntity2PhotoPositionInfoEntity(entity
						.getPhotoPositions()));
		return dataModel;
	}

	@Override
	protected void fulldoseUpdate(
			List<ORMLiteBufferCertificateTemplateEntity> buffereds)
			throws SQLException, RuntimeException, ExecuteException {
		// A null list leaves the table untouched. The position DAO is fetched and attached again
		// before the delete and insert.
		if (buffereds == null) {
			return;
		}
		ORMLiteBufferCertificateTemplatePositionDao dao = (ORMLiteBufferCertificateTemplatePositionDao) helper
				.getDao(ORMLiteBufferCertificateTemplatePositionEntity.class);
		this.certificateTemplateDao
				.setPhotoPositionInfoDao(dao);
		// Deletion is scoped by tag and by the given entities. The count it returns is only
		// logged, and the rows are then recreated from the same list.
		int num = this.certificateTemplateDao.deleteBuffData(tag,buffereds);
		Log.d(TAG, "fulldoseUpdate: "+num);
		this.certificateTemplateDao.create(buffereds);
	}
}
