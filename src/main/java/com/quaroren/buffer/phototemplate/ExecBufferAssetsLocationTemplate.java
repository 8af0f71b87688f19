/*
 * Loads certificate template records bundled as a JSON asset and stores them in the SQLite-backed
 * buffer by overriding the hooks of BufferWithSQLLite. fetchServerDataListForBuffer reads the
 * asset at path through readAssetsFile and parses it with Gson into CertEffectTemplateInfo
 * objects. write maps each object to an ORMLite entity stamped with tag, and fulldoseUpdate
 * replaces the table contents with those entities. version returns the number passed to the
 * constructor and versionTag is the entity's table name, so neither calls a server.
 * executeOnServer and executeOnBuffer each return a new, empty ResponseCollection.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;
import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

public class ExecBufferAssetsLocationTemplate extends
		BufferWithSQLLite<CertEffectTemplateInfo, ORMLiteBufferCertificateTemplateEntity, ResponseCollection<CertEffectTemplateInfo>> {
	/**
	 * Asset-relative path, opened through the Context's AssetManager in readAssetsFile.
	 */
	private String path;
	/**
	 * Caller-supplied version, returned unchanged by version().
	 */
	private long fileVersion;
	private Context context;
	private OrmLiteSqliteOpenHelper helper;
	private ORMLiteBufferCertificateTemplateDao certificateTemplateDao;

	/**
	 * Stamped on every entity by write. ExecBufferLocationTemplate declares the same literal and
	 * filters its reads by it, so rows written here are visible to that class.
	 */
	public final String tag ="TG-20171107";
	private final String TAG = "ExecBufferAssetsLocationTemplate";

	/**
	 * Takes the helper from OpenHelperManager twice: once for the base class and once kept here to
	 * obtain DAOs. The template DAO is handed the position DAO before any write.
	 */
	public ExecBufferAssetsLocationTemplate(Context context,String path,long version) throws SQLException {
		super(OpenHelperManager.getHelper(context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class));
		this.path = path;
		fileVersion=version;
		this.context = context;
		this.helper = OpenHelperManager.getHelper(this.context,
				PhotoTemplateOrmLiteSqliteOpenHelper.class);
		this.certificateTemplateDao = (ORMLiteBufferCertificateTemplateDao) helper
				.getDao(ORMLiteBufferCertificateTemplateEntity.class);

		this.certificateTemplateDao
				.setPhotoPositionInfoDao((ORMLiteBufferCertificateTemplatePositionDao) helper
						.getDao(ORMLiteBufferCertificateTemplatePositionEntity.class));

	}

	@Override
	protected ResponseCollection<CertEffectTemplateInfo> executeOnServer()
			throws ExecuteException {
		return new ResponseCollection();
	}

	@Override
	protected ResponseCollection<CertEffectTemplateInfo> executeOnBuffer()
			throws SQLException {
		return new ResponseCollection<>();
	}

	@Override
	protected ResponseList<CertEffectTemplateInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		// An empty asset leaves this list without data. An IOException from reading is printed and
		// swallowed rather than rethrown, and the result is the same empty list.
		ResponseList<CertEffectTemplateInfo> responseList = new ResponseList<>();
		try {
			String json = this.readAssetsFile();
			Log.w(TAG,"读取证照模板信息json");
			if (!TextUtils.isEmpty(json)) {
				// The anonymous TypeToken subclass keeps the generic List<CertEffectTemplateInfo>
				// type, so Gson builds elements of that class instead of generic maps.
				Type type = new TypeToken<List<CertEffectTemplateInfo>>() {
				}.getType();
				List<CertEffectTemplateInfo> list = GsonFactory.SingleTon.create().fromJson(json,type);
				responseList.setData(list);
				Log.w(TAG,"解析证照模板信息json成功");
				if (list!=null) {
					responseList.setData(list);
				}else {
					Log.w(TAG,"解析证照模板信息json失败");
				}

			}
		}catch (IOException e){
			e.printStackTrace();
		}
		return responseList;
	}

	@Override
	protected String versionTag() {
		// Computed once from the tableName of the entity's @DatabaseTable annotation and cached in
		// the field declared below.
		if (versionTag == null) {
			versionTag = ORMLiteBufferCertificateTemplateEntity.class
					.getAnnotation(DatabaseTable.class).tableName();
		}
		return versionTag;
	}
	private String versionTag;
	@Override
	protected long version() {
		return fileVersion;
	}

	@Override
	protected ORMLiteBufferCertificateTemplateEntity write(
			CertEffectTemplateInfo dataModel) {
		// Both credTypeBaseId and baseId receive getCredTypeBaseId(). localCertPhotoUrl is not
		// copied here, so rows loaded from the asset start without a local URL.
		ORMLiteBufferCertificateTemplateEntity entity = new ORMLiteBufferCertificateTemplateEntity();
		entity.setCredTypeBaseId(dataModel.getCredTypeBaseId());
		entity.setCredTypeId(dataModel.getCredTypeId());
		entity.setCertPhotoUrl(dataModel.getCertPhotoUrl());
		entity.setBaseId(dataModel.getCredTypeBaseId());
		entity.setSort(dataModel.getSort());
		entity.setName(dataModel.getName());
		entity.setTag(tag);

		// The position entity is attached only when the model has positions. Otherwise the entity
		// keeps its default positions value.
		ORMLiteBufferCertificateTemplatePositionEntity photoPositions = new ORMLiteBufferCertificateTemplatePositionEntity();
		TemplatePositionInfo position = dataModel.getPhotoPositions();
		if (position!=null) {
			photoPositions.setType(position.getType());
			photoPositions.setPtran(position.getPtran());
			photoPositions.setPhotoWidth(position.getPhotoWidth());
			photoPositions.setPhotoHight(position.getPhotoHight());
			photoPositions.setPhotoX(position.getPhotoX());
			photoPositions.setPhotoY(position.getPhotoY());
			entity.setPhotoPositions(photoPositions);
		}

		return entity;
	}

	@Override
	protected CertEffectTemplateInfo read(
			ORMLiteBufferCertificateTemplateEntity entity) {
		// Reverses write but also copies localCertPhotoUrl, and positions go through
		// EntityTransformUtil. The entity must be non-null, because there is no guard.
		CertEffectTemplateInfo dataModel = new CertEffectTemplateInfo();
		dataModel.setCredTypeId(entity.getCredTypeId());
		dataModel.setCredTypeBaseId(entity.getCredTypeBaseId());
		dataModel.setPhotoPositions(EntityTransformUtil.oCertificateTemplatePositionEntity2PhotoPositionInfoEntity(entity.getPhotoPositions()));
		dataModel.setCertPhotoUrl(entity.getCertPhotoUrl());
		dataModel.setSort(entity.getSort());
		dataModel.setLocalCertPhotoUrl(entity.getLocalCertPhotoUrl());
		dataModel.setName(entity.getName());

		return dataModel;
	}

	@Override
	protected void fulldoseUpdate(
			List<ORMLiteBufferCertificateTemplateEntity> buffereds)
			throws SQLException, RuntimeException, ExecuteException {
		// The DAO's deleteAll runs before create, so the freshly inserted rows are not among those
		// removed. Reversing the two calls would empty the table.
		certificateTemplateDao.deleteAll();
		certificateTemplateDao.create(buffereds);
	}

	private String readAssetsFile() throws IOException {
		// Joins lines with no separator, because readLine strips line terminators. The reader uses
		// the platform default charset.
		StringBuffer stringBuffer = new StringBuffer();
		InputStream inputStream = context.getAssets().open(this.path);
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		try {
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}
		} finally {
			// Closing the BufferedReader also closes the wrapped stream, even when reading throws.
			// If open fails, the exception is thrown before the try block and nothing needs
			// closing.
			bufferedReader.close();
		}
		return stringBuffer.toString();
	}
}
