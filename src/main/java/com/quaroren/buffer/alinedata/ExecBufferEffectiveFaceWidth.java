/*
 * Caches face-width calibration data from the server for one device, keyed by brand, build
 * incremental and model, in an ORMLite SQLite table run by the list buffer base class. When no
 * local rows match, the lookup throws SQLException, and the server hook fetches a single record
 * and wraps it as a one-item list. The haveFectchServer flag, set by fetchServerDataListForBuffer,
 * makes later executeOnServer calls return state 10 without a request. version asks the server for
 * the current data version and gives -1 when that fails.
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
import com.quaroren.net.alinedata.ExecGetEffectiveFaceWidth;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸矫正数据的缓存
 * 
 *
 */
public class ExecBufferEffectiveFaceWidth extends
		BufferListWithSQLLite<AlineFaceWidthEffectiveInfo, ORMLiteBufferEffectiveFaceWidthEntity> {

	private Context context;
	private Dao<ORMLiteBufferEffectiveFaceWidthEntity, Integer> dao = null;

	private String brand;
	private String buildIncremental;
	private String model;
	private String versionTag;

	/**
	 *  用于区分本次和上次从服务器读取
	 */
	private boolean haveFectchServer;

	private static final String TAG = "ExecBufferEffectiveFaceWidth";

	public ExecBufferEffectiveFaceWidth(Context context, String brand, String buildIncremental,
			String model) throws SQLException {
		// The same ORMLite helper backs both the base buffer and the table DAO.
		super(OpenHelperManager.getHelper(context, AlineDataOrmLiteSqliteOpenHelper.class));
		this.dao = OpenHelperManager.getHelper(context, AlineDataOrmLiteSqliteOpenHelper.class)
				.getDao(ORMLiteBufferEffectiveFaceWidthEntity.class);

		this.context = context;
		this.brand = brand;
		this.buildIncremental = buildIncremental;
		this.model = model;

	}

	@Override
	protected List<ORMLiteBufferEffectiveFaceWidthEntity> fetchBuffer() throws SQLException {
		// All three columns must match; the column names are given as strings and must match the
		// entity's columns.
		List<ORMLiteBufferEffectiveFaceWidthEntity> res = dao.queryBuilder().where().eq("brand", brand).and().eq("buildIncremental", this.buildIncremental).and().eq("model", this.model).query();
		if(res == null || res.isEmpty()){
			Log.i(TAG, "Buffer中没有查到数据");
			// An empty result is reported by throwing, not by returning an empty list.
			throw new SQLException();
		}
		Log.i(TAG, "Buffer中第一条数据：" + res.get(0));
		return res;
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> executeOnServer() throws ExecuteException {
		Log.i(TAG, "缓存没有查到数据，请求服务器");
		ResponseList<AlineFaceWidthEffectiveInfo> res = new ResponseList<AlineFaceWidthEffectiveInfo>();
		
		//只查询一次服务器，后面缓存产生写入
		if(haveFectchServer){
			res.setState(10);
			return res;
		}
		
		ExecGetEffectiveFaceWidth exec = new ExecGetEffectiveFaceWidth(this.brand, this.buildIncremental, this.model);
		ResponseSingle<AlineFaceWidthEffectiveInfo> response = exec.execute();
		if(response.hasException()) {
			Log.i(TAG, "从服务器上拿取数据失败");
			// On failure the exception's code and message are copied in, and the data stays unset.
			res.setState(response.getException().getCode());
			res.setMessage(response.getException().getMessage());
		}else {
			AlineFaceWidthEffectiveInfo info = response.getData();
			List<AlineFaceWidthEffectiveInfo> out = new ArrayList<AlineFaceWidthEffectiveInfo>();
			// A null record gives an empty list rather than a list holding null.
			if(info != null) out.add(info);
			
			Log.i(TAG,
					"服务器上获取的第一条数据" + (out.size() > 0 ? out.get(0) : "null"));
			res.setData(out);
		}
		
		// The request number and session key are copied in both branches.
		res.setRequestNo(response.getRequestNo());
		res.setSessionKey(response.getSessionKey());
		
		return res;
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		ResponseList<AlineFaceWidthEffectiveInfo> res = executeOnServer();
		// The flag is set even when the request failed, so executeOnServer makes no further
		// request on this instance.
		haveFectchServer = true;
		return res;
	}

	@Override
	protected String versionTag() {
		if (null == versionTag) {
			versionTag = ORMLiteBufferEffectiveFaceWidthEntity.class.getAnnotation(DatabaseTable.class).tableName();
		}
		return versionTag;
	}

	@Override
	protected long version() {
		ExecGetVersion exec = new ExecGetVersion(BasicDataUpdateTypeEnum.AlineFaceWidth.getKey());
		try {
			// The raw cast treats the response data as Integer; the int then widens to the long
			// return type.
			ResponseSingle<Integer> data = (ResponseSingle) exec.execute();
			if(!data.hasException() && data.getData() != null) {
				return (Integer)(data.getData());
			}else {
				// -1 stands for an unknown version, both for an error response and after an
				// ExecuteException.
				return -1;
			}
		} catch (ExecuteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	protected ORMLiteBufferEffectiveFaceWidthEntity write(AlineFaceWidthEffectiveInfo t) {
		if (null == t) return null;
		
		ORMLiteBufferEffectiveFaceWidthEntity res = new ORMLiteBufferEffectiveFaceWidthEntity();
		
		res.setAverageFaceWidth(t.getAverageFaceWidth());
		res.setBrand(t.getBrand());
		res.setBuildIncremental(t.getBuildIncremental());
		res.setModel(t.getModel());
		res.setPictureHeight(t.getPictureHeight());
		res.setPictureWidth(t.getPictureWidth());
		res.setPreviewHeight(t.getPreviewHeight());
		res.setPreviewWidth(t.getPreviewWidth());
		
		return res;
	}

	@Override
	protected AlineFaceWidthEffectiveInfo read(ORMLiteBufferEffectiveFaceWidthEntity t) {
		if (null == t) return null;
		
		AlineFaceWidthEffectiveInfo res = new AlineFaceWidthEffectiveInfo();
		res.setAverageFaceWidth(t.getAverageFaceWidth());
		res.setBrand(t.getBrand());
		res.setBuildIncremental(t.getBuildIncremental());
		res.setModel(t.getModel());
		res.setPictureHeight(t.getPictureHeight());
		res.setPictureWidth(t.getPictureWidth());
		res.setPreviewHeight(t.getPreviewHeight());
		res.setPreviewWidth(t.getPreviewWidth());
		
		return res;
	}

	@Override
	protected void fulldoseUpdate(List<ORMLiteBufferEffectiveFaceWidthEntity> toCache)
			throws SQLException, RuntimeException, ExecuteException {
		// Full replacement: all rows are deleted, then the new list is inserted.
		dao.deleteBuilder().delete();
		dao.create(toCache);
	}

}
