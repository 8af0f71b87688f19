/*
 * Picks one of two face width executors when constructed and reuses that choice on every execute()
 * call. The constructor asks the local ORMLite table whether it holds any row. If it holds none,
 * or the query throws, an asset-backed ExecAssetsEffectiveFaceWidth is built and execute() runs it
 * through executeNotIntoNetworkProcess. Otherwise execute() hands the call to
 * ExecBufferEffectiveFaceWidth, which is built in every case. Rows added to the table later do not
 * change the choice for an instance that already exists.
 */
package com.quaroren.buffer.alinedata;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.databuffer.IBufferExecutor;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;

import java.sql.SQLException;
import java.util.List;

public class ExecBufferFaceWidthFactory implements
		IExecutor<ResponseList<AlineFaceWidthEffectiveInfo>> {
	private static final String TAG = "ExecBufferFaceWidthFactory";

	private Context context;
	private String brand;
	private String buildIncremental;
	private String model;
	private String fileName;
	private long fileVersion;

	/**
	 * Used only to test whether the table is empty, so it must be assigned before assignedBuffer
	 * runs.
	 */
	private Dao<ORMLiteBufferEffectiveFaceWidthEntity, Integer> dao = null;

	private IBufferExecutor<ResponseList<AlineFaceWidthEffectiveInfo>> executor;

	/**
	 * Stays null when the table has rows; a non-null value is what routes execute() to the assets
	 * executor.
	 */
	private IBufferExecutor<ResponseList<AlineFaceWidthEffectiveInfo>> executorAssets;

	public ExecBufferFaceWidthFactory(Context context, String brand,
			String buildIncremental, String model, String fileName,
			long fileVersion) throws SQLException {
		this.context = context;
		this.brand = brand;
		this.buildIncremental = buildIncremental;
		this.model = model;
		this.fileName = fileName;
		this.fileVersion = fileVersion;
		executor = new ExecBufferEffectiveFaceWidth(context, brand,
				buildIncremental, model);
		dao = OpenHelperManager.getHelper(context,
				AlineDataOrmLiteSqliteOpenHelper.class).getDao(
				ORMLiteBufferEffectiveFaceWidthEntity.class);
		assignedBuffer();
	}

	private void assignedBuffer() throws SQLException {
		if (!fectchBuffer()) {
			executorAssets = new ExecAssetsEffectiveFaceWidth(context, brand,
					buildIncremental, model, fileName, fileVersion);
		}
	}

	/**
	 * Loads every row with no brand or model filter just to test emptiness, so one cached row for
	 * any device counts as a hit.
	 */
	private boolean fectchBuffer() {
		try {
			List<ORMLiteBufferEffectiveFaceWidthEntity> listEntity = dao
					.queryBuilder().query();
			if ((listEntity == null) || listEntity.isEmpty()) {
				Log.w(TAG, "Buffer中没有查到数据");
				return false;
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public ResponseList<AlineFaceWidthEffectiveInfo> execute()
			throws ExecuteException {
		if (null != executorAssets)
			return executorAssets.executeNotIntoNetworkProcess();
		return executor.execute();
	}

}
