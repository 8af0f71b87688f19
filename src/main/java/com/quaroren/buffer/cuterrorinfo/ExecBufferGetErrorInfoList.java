/*
 * Keeps the full error-information list in an SQLite buffer and fetches it from the server when
 * the buffer is empty, using the BufferListWithSQLLite base class. fetchBuffer returns all beans
 * rows; executeOnServer downloads the list and splits it into one ErrorInfoBeans per error code.
 * write and read convert between those items and ORMLiteBufferErrorInfoBeansEntity rows, each row
 * holding one code and its details, and fulldoseUpdate swaps the table contents for a new batch.
 * version() reads the list version from the server, and ExecBufferErrorInfoFactory uses this class
 * once the buffer has rows.
 */
package com.quaroren.buffer.cuterrorinfo;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.cuterrorinfo.ExecGetErrorInfoListAtNew;
import com.quaroren.net.cuterrorinfo.ExecGetErrorInfoVersion;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecBufferGetErrorInfoList extends
		BufferListWithSQLLite<ErrorInfoBeans, ORMLiteBufferErrorInfoBeansEntity> {
	private static final String TAG = "ExecBufferGetErrorInfoList";
	private ORMLiteErrorInfoBeansDao dao;
	private ORMLiteErrorInfoBeanDao beanDao;
	private String versionTag;

	public ExecBufferGetErrorInfoList(Context context) throws SQLException {
		super(OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class));
		dao = OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class).getDao(
				ORMLiteBufferErrorInfoBeansEntity.class);
		beanDao = OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class).getDao(
				ORMLiteBufferErrorInfoBeanEntity.class);
		// The bean DAO is handed to the beans DAO before any query or write in this class uses
		// dao.
		dao.setDao(beanDao);
	}

	@Override
	protected List<ORMLiteBufferErrorInfoBeansEntity> fetchBuffer()
			throws SQLException {
		// No filter is applied, so every stored code is returned; an empty table is signalled by
		// throwing SQLException.
		List<ORMLiteBufferErrorInfoBeansEntity> list = dao.queryBuilder().query();
		if (list == null || list.isEmpty()) {
			Log.i(TAG, "Buffer中没有查到数据");
			throw new SQLException();
		}
		Log.i(TAG, "Buffer中第一条数据：" + list.get(0).getErrorCode());
		return list;
	}

	@Override
	protected ResponseList<ErrorInfoBeans> executeOnServer()
			throws ExecuteException {
		Log.i(TAG, "缓存没有查到数据，请求服务器");
		ExecGetErrorInfoListAtNew exec = new ExecGetErrorInfoListAtNew();
		// On a server failure the response below carries the server's message and state code
		// instead of data.
		ResponseSingle<ErrorInfoBeans> serverResp = exec.execute();	
		//转换成ResponseList<ErrorInfoBeans>
		ResponseList<ErrorInfoBeans> resp = new ResponseList<ErrorInfoBeans>();
		if(!serverResp.hasException()){
			ErrorInfoBeans erBeans = serverResp.getData();
			List<ErrorInfoBeans> list = new ArrayList<ErrorInfoBeans>();
			// Turns one map of many codes into many single-code items: version 2 with {300: P,
			// 301: Q} becomes [{300: P}, {301: Q}], each later stored as its own entity.
			for(Map.Entry<Integer, ErrorInfoBean> item : erBeans.getErrs().entrySet()){
				ErrorInfoBeans errorInfoBeans = new ErrorInfoBeans(); 
				errorInfoBeans.setVersion(erBeans.getVersion());
				Map<Integer, ErrorInfoBean> map = new HashMap<Integer, ErrorInfoBean>();
				map.put(item.getKey(), item.getValue());
				errorInfoBeans.setErrs(map);
				list.add(errorInfoBeans);
			}
			resp.setData(list);
			Log.i(TAG, "服务器上获取的数据成功");
		}
		else{
			resp.setMessage(serverResp.getException().getMessage());
			resp.setState(serverResp.getException().getCode());
			Log.i(TAG, "从服务器上拿取数据失败");
		}
		// These two values are set whatever the outcome, so callers can correlate even a failed
		// request.
		resp.setSessionKey(serverResp.getSessionKey());
		resp.setRequestNo(serverResp.getRequestNo());
		return resp;
	}

	@Override
	protected ResponseList<ErrorInfoBeans> fetchServerDataListForBuffer()
			throws ExecuteException {
		return executeOnServer();
	}

	@Override
	protected String versionTag() {
		if (this.versionTag == null) {
			DatabaseTable table = ORMLiteBufferErrorInfoBeansEntity.class
					.getAnnotation(DatabaseTable.class);
			this.versionTag = table.tableName();
		}
		return this.versionTag;
	}

	@Override
	protected long version() {
		// Queried from the server on every call; a parsed string such as "8" gives 8, and an
		// exception or null data gives -1.
		ExecGetErrorInfoVersion exec = new ExecGetErrorInfoVersion();
		try {
			ResponseSingle<String> response = exec.execute();
			if (!response.hasException() && response.getData() != null) {
				return Integer.parseInt(response.getData());
			}
		} catch (ExecuteException e) {
			e.printStackTrace();
		}
		return -1;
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
		// Because executeOnServer leaves one entry per item, this loop runs once and the entity
		// stores that code with its guide title, URL, reason and typical image.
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
		// Rebuilds a one-entry map keyed by the stored error code; if the entity has no value,
		// errs is set to an empty map instead of null.
		ORMLiteBufferErrorInfoBeanEntity bufferBean = entity.getValue();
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
		// Removing all rows first means the table afterwards holds only the entities passed in,
		// with no leftovers from an earlier version.
		DeleteBuilder<ORMLiteBufferErrorInfoBeansEntity, Integer> deleteBuilder = dao.deleteBuilder();
		deleteBuilder.delete();
		dao.create(entitys);
	}

}
