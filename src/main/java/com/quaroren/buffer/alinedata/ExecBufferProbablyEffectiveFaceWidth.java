/*
 * Supplies the hooks BufferListWithSQLLite needs to cache face width data per brand in a local
 * ORMLite table. fetchBuffer answers from rows matching the brand and reports a miss by throwing
 * SQLException. executeOnServer and fetchServerDataListForBuffer both send the same brand, model
 * and camera parameter request and wrap its single result in a list. write and read convert
 * between AlineFaceWidthEffectiveInfo and the table entity, and write stamps the creation time
 * that fetchBuffer later checks against a one-day limit. fulldoseUpdate replaces the whole table
 * with the converted rows.
 */
package com.quaroren.buffer.alinedata;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.alinedata.ExecGetProbablyEffectiveFaceWidth;
import com.quaroren.net.alinedata.request.CameraParameter;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按品牌获取可能有效的人脸宽度数据，先查 Buffer，没有时请求服务器（服务器最多返回一条数据）
 */

public class ExecBufferProbablyEffectiveFaceWidth
		extends
		BufferListWithSQLLite<AlineFaceWidthEffectiveInfo, ORMLiteBufferProbablyEffectiveFaceWidthEntity> {
	public ExecBufferProbablyEffectiveFaceWidth(Context context,
			String brand, String model, List<CameraParameter> cameraParamList)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				AlineDataOrmLiteSqliteOpenHelper.class));
		dao = OpenHelperManager.getHelper(context,
				AlineDataOrmLiteSqliteOpenHelper.class)
				.getDao(ORMLiteBufferProbablyEffectiveFaceWidthEntity.class);
		this.context = context;
		this.brand = brand;
		this.cameraParamList = cameraParamList;
		this.model = model;
	}


	private final static String TAG = "ExecBufferProbablyEffectiveFaceWidth";
	/**缓存数据超过此时间间隔后清空*/
	private final static long INTERVAL_TIME = 24 * 60 * 60 * 1000;

	private Dao<ORMLiteBufferProbablyEffectiveFaceWidthEntity, Integer> dao = null;

	private Context context;

	private String brand;
	private String model;
	private List<CameraParameter> cameraParamList;

	private String versionTag;

	@Override
	protected List<ORMLiteBufferProbablyEffectiveFaceWidthEntity> fetchBuffer()
			throws SQLException {
		// Only brand narrows the lookup; model and cameraParamList play no part in a buffer hit.
		List<ORMLiteBufferProbablyEffectiveFaceWidthEntity> listEntity = dao
				.queryBuilder().where().eq("brand", brand).query();
		if ((listEntity == null) || listEntity.isEmpty()) {
			Log.i(TAG, "Buffer中没有查到数据");
			// A miss is signalled by this exception rather than by returning an empty list.
			throw new SQLException();
		}
		// Despite its name this is the last row in query order, and since no ordering is
		// requested, which row that is depends on the database.
		ORMLiteBufferProbablyEffectiveFaceWidthEntity first = listEntity
				.get(listEntity.size() - 1);
		if (null != first ) {
			long interval = System.currentTimeMillis() - first.getCreateTime();
			// Example: a row created at T and read at T + 86,400,000 gives an interval equal to
			// the limit and triggers the wipe. The delete has no where clause, so rows of every
			// brand go, yet the list already loaded is still returned for this call.
			if (interval >= INTERVAL_TIME) {
				dao.deleteBuilder().delete();
			}
		}
		Log.i(TAG, "Buffer中第一条数据：" + first);
		return listEntity;
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> executeOnServer()
			throws ExecuteException {
		Log.i(TAG, "缓存没有查到数据，请求服务器");
		ResponseList<AlineFaceWidthEffectiveInfo> responseList = new ResponseList<AlineFaceWidthEffectiveInfo>();
		ExecGetProbablyEffectiveFaceWidth executor = new ExecGetProbablyEffectiveFaceWidth(
				brand, model, cameraParamList);
		ResponseSingle<AlineFaceWidthEffectiveInfo> response = executor
				.execute();

		if (response.hasException()) {
			Log.i(TAG, "从服务器上拿取数据失败");
			responseList.setState(response.getException().getCode());
			responseList.setMessage(response.getException().getMessage());
		} else {
			AlineFaceWidthEffectiveInfo info = response.getData();
			List<AlineFaceWidthEffectiveInfo> list = new ArrayList<AlineFaceWidthEffectiveInfo>();
			// A successful response with no data yields an empty list, not a null one.
			if (null != info) {
				list.add(info);
			}
			Log.i(TAG, "服务器上获取的第一条数据" + (list.size() > 0 ? list.get(0) : "null"));
			responseList.setData(list);
		}

		// Request number and session key are copied after both the failure and the success branch.
		responseList.setRequestNo(response.getRequestNo());
		responseList.setSessionKey(response.getSessionKey());
		return responseList;
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		return executeOnServer();
	}

	@Override
	protected String versionTag() {
		if (versionTag == null) {
			DatabaseTable table = ORMLiteBufferProbablyEffectiveFaceWidthEntity.class
					.getAnnotation(DatabaseTable.class);
			// Requires the entity class to carry @DatabaseTable; the table name is looked up once
			// and cached in versionTag.
			versionTag = table.tableName();
		}
		return versionTag;
	}

	@Override
	protected ORMLiteBufferProbablyEffectiveFaceWidthEntity write(
			AlineFaceWidthEffectiveInfo info) {
		if (null == info)
			return null;
		ORMLiteBufferProbablyEffectiveFaceWidthEntity res = new ORMLiteBufferProbablyEffectiveFaceWidthEntity();
		res.setAverageFaceWidth(info.getAverageFaceWidth());
		res.setBrand(info.getBrand());
		res.setBuildIncremental(info.getBuildIncremental());
		res.setModel(info.getModel());
		res.setPictureHeight(info.getPictureHeight());
		res.setPictureWidth(info.getPictureWidth());
		res.setPreviewHeight(info.getPreviewHeight());
		res.setPreviewWidth(info.getPreviewWidth());
		// The timestamp is the local time of conversion, not a value from the server, and it is
		// what the one-day expiry measures.
		res.setCreateTime(System.currentTimeMillis());

		return res;
	}

	@Override
	protected AlineFaceWidthEffectiveInfo read(
			ORMLiteBufferProbablyEffectiveFaceWidthEntity entity) {
		// createTime is not carried back, so callers see no age on the returned info.
		if (null == entity)
			return null;
		AlineFaceWidthEffectiveInfo res = new AlineFaceWidthEffectiveInfo();
		res.setAverageFaceWidth(entity.getAverageFaceWidth());
		res.setBrand(entity.getBrand());
		res.setBuildIncremental(entity.getBuildIncremental());
		res.setModel(entity.getModel());
		res.setPictureHeight(entity.getPictureHeight());
		res.setPictureWidth(entity.getPictureWidth());
		res.setPreviewHeight(entity.getPreviewHeight());
		res.setPreviewWidth(entity.getPreviewWidth());

		return res;
	}

	@Override
	protected void fulldoseUpdate(
			List<ORMLiteBufferProbablyEffectiveFaceWidthEntity> alineDataList)
			throws SQLException, RuntimeException, ExecuteException {
		// Emptying first means that after both calls succeed the table holds exactly
		// alineDataList, with the rows of other brands removed as well.
		dao.deleteBuilder().delete();
		dao.create(alineDataList);
	}

	@Override
	protected long version() {
		// A fixed -1, unlike the asset loaders, which return their configured file version.
		return -1;
	}

}
