/*
 * Serves preset error-information records from a JSON file in the app's assets, in the same
 * one-code-per-item shape the server-backed executors use, so an empty SQLite buffer can still be
 * filled. executeOnServer reads the asset through fectchAssetsFile, parses it with Gson and splits
 * the errs map into single-entry ErrorInfoBeans. write turns each of these into one
 * ORMLiteBufferErrorInfoBeansEntity, read turns a stored entity back, and fulldoseUpdate replaces
 * the whole table. The buffer version is the fileVersion given to the constructor rather than one
 * fetched from a server.
 */
package com.quaroren.buffer.cuterrorinfo;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;
import com.quaroren.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecAssetsGetErrorInfoList extends
		BufferListWithSQLLite<ErrorInfoBeans, ORMLiteBufferErrorInfoBeansEntity> {
	private static final String TAG = "ExecAssetsGetErrorInfoList";
	private ORMLiteErrorInfoBeansDao dao;
	private ORMLiteErrorInfoBeanDao beanDao;
	private String versionTag;
	private Context context;
	private String fileName;
	/**
	 * Returned by version(); set once in the constructor and never changed.
	 */
	private long fileVersion;

	public ExecAssetsGetErrorInfoList(Context context, String fileName, long version)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class));
		// Both DAOs come from the same ErrorInfoOrmLiteSqliteOpenHelper handed to the superclass,
		// and beanDao is passed to dao through setDao before any other method uses dao.
		dao = OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class).getDao(
				ORMLiteBufferErrorInfoBeansEntity.class);
		beanDao = OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class).getDao(
				ORMLiteBufferErrorInfoBeanEntity.class);
		dao.setDao(beanDao);
		this.context = context;
		this.fileName = fileName;
		this.fileVersion = version;
	}

	@Override
	protected List<ORMLiteBufferErrorInfoBeansEntity> fetchBuffer()
			throws SQLException {
		// Returns an empty list without querying, so this executor supplies no stored rows itself;
		// ExecBufferErrorInfoFactory only creates it after finding the table empty.
		return new ArrayList<ORMLiteBufferErrorInfoBeansEntity>();
	}

	@Override
	protected ResponseList<ErrorInfoBeans> executeOnServer()
			throws ExecuteException {
		Log.i(TAG, "缓存没有查到数据，请求Assets");		
		ResponseList<ErrorInfoBeans> resp = new ResponseList<ErrorInfoBeans>();		
		// Throws ExecuteException if the asset cannot be opened or read; an empty text skips
		// parsing and returns resp with no data set.
		String jsonData = fectchAssetsFile();
		if(!StringUtils.isEmpty(jsonData)){			
			Gson myGson = GsonFactory.SingleTon.create();
			ErrorInfoBeans erBeans_ = myGson.fromJson(jsonData,
					new TypeToken<ErrorInfoBeans>() {
					}.getType());
			if(erBeans_ != null){
				Log.i(TAG, "Assets中获取的数据成功");
				List<ErrorInfoBeans> list = new ArrayList<ErrorInfoBeans>();
				// Splits the parsed map into one single-entry ErrorInfoBeans per code, each with
				// the shared version: version 3 with errs {101: A, 102: B} gives two items, {101:
				// A} and {102: B}, one for each entity write() builds.
				for(Map.Entry<Integer, ErrorInfoBean> mapEntry : erBeans_.getErrs().entrySet()){
					ErrorInfoBeans one = new ErrorInfoBeans();
					one.setVersion(erBeans_.getVersion());
					Map<Integer, ErrorInfoBean> map = new HashMap<Integer, ErrorInfoBean>();
					map.put(mapEntry.getKey(), mapEntry.getValue());
					one.setErrs(map);
					list.add(one);
				}
				resp.setData(list);
			}
			else{
				Log.i(TAG, "Assets中获取的数据失败");
			}
		}
		return resp;
	}

	@Override
	protected ResponseList<ErrorInfoBeans> fetchServerDataListForBuffer()
			throws ExecuteException {
		return executeOnServer();
	}

	@Override
	protected String versionTag() {
		// Computed on first use and cached; every executor over ORMLiteBufferErrorInfoBeansEntity
		// gets the same tag from the same annotation.
		if (this.versionTag == null) {
			DatabaseTable table = ORMLiteBufferErrorInfoBeansEntity.class
					.getAnnotation(DatabaseTable.class);
			this.versionTag = table.tableName();
		}
		return this.versionTag;
	}

	@Override
	protected long version() {
		return fileVersion;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.quaroren.databuffer.BufferListWithSQLLite#write(java.lang.Object)
	 */
	@Override
	protected ORMLiteBufferErrorInfoBeansEntity write(ErrorInfoBeans data) {
		if(data == null) return null;
		ORMLiteBufferErrorInfoBeansEntity entity = new ORMLiteBufferErrorInfoBeansEntity();
		entity.setVersion(data.getVersion());
		// After the split in executeOnServer each item holds one code, so this loop runs once; the
		// entity keeps a single code and value, those of the last entry iterated.
		for(Map.Entry<Integer, ErrorInfoBean> item : data.getErrs().entrySet())
		{
			entity.setErrorCode(item.getKey());
			ORMLiteBufferErrorInfoBeanEntity values = new ORMLiteBufferErrorInfoBeanEntity();			
			values.setErrorCode(item.getKey());
			values.setGuideTitle(item.getValue().getGuideTitle());
			values.setGuideUrl(item.getValue().getGuideUrl());
			values.setReason(item.getValue().getReason());
			values.setTypicalImg(item.getValue().getTypicalImg());
			entity.setValue(values);
		}
		return entity;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.quaroren.databuffer.BufferListWithSQLLite#read(java.lang.Object)
	 */
	@Override
	protected ErrorInfoBeans read(ORMLiteBufferErrorInfoBeansEntity entity) {
		if(entity == null) return null;
		ErrorInfoBeans errDatas = new ErrorInfoBeans();
		errDatas.setVersion(entity.getVersion());
		Map<Integer, ErrorInfoBean> errs = new HashMap<Integer, ErrorInfoBean>();
		ORMLiteBufferErrorInfoBeanEntity bufferBean = entity.getValue();
		// An entity without a stored value yields an ErrorInfoBeans whose errs map is empty rather
		// than null.
		if(bufferBean != null){
			ErrorInfoBean item = new ErrorInfoBean();
			item.setTypicalImg(bufferBean.getTypicalImg());
			item.setReason(bufferBean.getReason());
			item.setGuideUrl(bufferBean.getGuideUrl());
			item.setGuideTitle(bufferBean.getGuideTitle());
			errs.put(entity.getErrorCode(), item);
		}
		errDatas.setErrs(errs);
		return errDatas;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.quaroren.databuffer.BufferListWithSQLLite#fulldoseUpdate(java.util.List
	 * )
	 */
	@Override
	protected void fulldoseUpdate(List<ORMLiteBufferErrorInfoBeansEntity> entitys)
			throws SQLException, RuntimeException, ExecuteException {
		// Every row of the beans table is deleted before the new entities are inserted, so rows
		// from an older version do not remain after a full update.
		DeleteBuilder<ORMLiteBufferErrorInfoBeansEntity, Integer> deleteBuilder = dao.deleteBuilder();
		deleteBuilder.delete();
		dao.create(entitys);
	}
	
	/**
	 * 获取Aseets文件夹里的文件的内容
	 * @throws ExecuteException
	 */
	private String fectchAssetsFile() throws ExecuteException{
		StringBuilder builder = new StringBuilder();
		BufferedReader buffer = null;
		try {
			// Opens fileName in the assets folder with the platform default charset; lines are
			// joined without separators, which keeps JSON meaning because newlines there are only
			// whitespace.
			InputStream stream = context.getAssets().open(fileName);
			InputStreamReader reader = new InputStreamReader(stream);
			buffer = new BufferedReader(reader);
			String line = null;
			while ((line = buffer.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			throw new ExecuteException();
		} finally {
			// Closing the BufferedReader also closes the wrapped reader and asset stream; an error
			// while closing is ignored so the text already read is still returned.
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException ignored) {
				}
			}
		}
		return builder.toString();
	}
}
