/*
 * Supplies face-width calibration data for one device, identified by brand, build incremental and
 * model, to the SQLite-backed list buffer, reading it from a bundled JSON asset instead of a
 * server. The local lookup always yields an empty list. Both server hooks parse the asset, keep
 * the first entry that matches all three keys and wrap it in a ResponseList. write and read copy
 * the same eight fields between the response bean and the ORMLite entity, fulldoseUpdate replaces
 * the whole table, and version returns the number given to the constructor.
 */
package com.quaroren.buffer.alinedata;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;
import com.quaroren.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExecAssetsEffectiveFaceWidth extends
		BufferListWithSQLLite<AlineFaceWidthEffectiveInfo, ORMLiteBufferEffectiveFaceWidthEntity> {

	private Context context;
	private Dao<ORMLiteBufferEffectiveFaceWidthEntity, Integer> dao = null;

	private String brand;
	private String buildIncremental;
	private String model;
	/**
	 * Asset path, opened through the context's AssetManager.
	 */
	private String fileName;
	private String versionTag;
	/**
	 * Returned unchanged by version().
	 */
	private long fileVersion;

	private static final String TAG = "ExecAssetsEffectiveFaceWidth";

	public ExecAssetsEffectiveFaceWidth(Context context, String brand, String buildIncremental,
			String model, String fileName, long version) throws SQLException {
		// The same ORMLite helper backs both the base buffer and the table DAO used by
		// fulldoseUpdate.
		super(OpenHelperManager.getHelper(context, AlineDataOrmLiteSqliteOpenHelper.class));
		this.dao = OpenHelperManager.getHelper(context, AlineDataOrmLiteSqliteOpenHelper.class)
				.getDao(ORMLiteBufferEffectiveFaceWidthEntity.class);

		this.context = context;
		this.brand = brand;
		this.buildIncremental = buildIncremental;
		this.model = model;
		this.fileName = fileName;
		this.fileVersion = version;
	}

	@Override
	protected List<ORMLiteBufferEffectiveFaceWidthEntity> fetchBuffer() throws SQLException {
		// Always empty, so this source never answers from the local table.
		return new ArrayList<ORMLiteBufferEffectiveFaceWidthEntity>();
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> executeOnServer() throws ExecuteException {
		Log.w(TAG, "缓存没有查到数据，请求Assets");
		ResponseList<AlineFaceWidthEffectiveInfo> res = new ResponseList<AlineFaceWidthEffectiveInfo>();
		String json = fectchAssetsFile();
		// An empty asset leaves the response with no data set.
		if(!StringUtils.isEmpty(json)){
			// The anonymous TypeToken subclass keeps the generic list type, so Gson builds
			// AssetsEntity items.
			Type listType = new TypeToken<List<AssetsEntity>>() {}.getType(); 
			List<AssetsEntity> assets = GsonFactory.SingleTon.create().fromJson(json, listType);
			
			List<AlineFaceWidthEffectiveInfo> result = new ArrayList<AlineFaceWidthEffectiveInfo>();
			if(assets != null && assets.size() > 0) {
				for(AssetsEntity a : assets) {
					// An entry must match brand on a2, build incremental on a3 and model on a1;
					// for example, with three entries where only the third matches all three, only
					// the third is copied.
					if(!brand.equals(a.getA2())) continue;
					if(!buildIncremental.equals(a.getA3())) continue;
					if(!model.equals(a.getA1())) continue;
					
					AlineFaceWidthEffectiveInfo info = new AlineFaceWidthEffectiveInfo();
					info.setModel(a.getA1());
					info.setBrand(a.getA2());
					info.setBuildIncremental(a.getA3());
					info.setAverageFaceWidth(a.getA4());
					info.setPictureHeight(a.getA5());
					info.setPictureWidth(a.getA6());
					info.setPreviewHeight(a.getA7());
					info.setPreviewWidth(a.getA8());
					
					//仅获取一条数据
					result.add(info);
					// Stopping at the first match keeps at most one item, even if the asset has
					// duplicates.
					break;
				}
			}
			
			res.setData(result);
		}
	
		return res;
	}

	@Override
	protected ResponseList<AlineFaceWidthEffectiveInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		// Refreshing the buffer reads the same asset again.
		return executeOnServer();
	}

	@Override
	protected String versionTag() {
		if (null == versionTag) {
			// The version tag is the entity's table name, read once from its DatabaseTable
			// annotation and then cached.
			versionTag = ORMLiteBufferEffectiveFaceWidthEntity.class.getAnnotation(DatabaseTable.class).tableName();
		}
		return versionTag;
	}

	@Override
	protected long version() {
		return this.fileVersion;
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
		
		// All rows are deleted before the insert, so the table holds only the latest list.
		dao.deleteBuilder().delete();
		dao.create(toCache);
	}

	/**
	 * 从assets文件获取json信息
	 * @return
	 * @throws ExecuteException 
	 */
	private String fectchAssetsFile() throws ExecuteException {
		StringBuilder builder = new StringBuilder();
		InputStream inputStream = null;
		try{
			inputStream = context.getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedreader = new BufferedReader(inputStreamReader);
			String line;
			// readLine drops line breaks, so the lines are joined with no separator.
			while ((line = bufferedreader.readLine()) != null) {
			    builder.append(line);
			}
		}catch(IOException ex){
			// Any read failure comes out as an ExecuteException, without the cause.
			throw new ExecuteException();
		}finally{
			// Closing the raw stream is enough, because the readers only wrap it.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.w(TAG, "close assets stream failed", e);
				}
			}
		}
		
		return builder.toString();
	}

}
