/*
 * Chooses, once at construction, where error-information lists come from: if the beans table
 * already has rows, execute delegates to ExecBufferGetErrorInfoList, which works through the
 * buffer and the server; otherwise it runs ExecAssetsGetErrorInfoList to load the preset asset
 * file. The choice is not checked again on later execute calls.
 */
package com.quaroren.buffer.cuterrorinfo;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.databuffer.IBufferExecutor;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.sql.SQLException;
import java.util.List;

public class ExecBufferErrorInfoFactory implements IExecutor<ResponseList<ErrorInfoBeans>>{
	private static final String TAG = "ExecBufferErrorInfoFactory";
	private Dao<ORMLiteBufferErrorInfoBeansEntity, Integer> dao = null;
	private IExecutor<ResponseList<ErrorInfoBeans>> executor;
	private IBufferExecutor<ResponseList<ErrorInfoBeans>> executorAssets;
	private String fileName;
	private long fileVersion;
	private Context context;
	
	public ExecBufferErrorInfoFactory(Context context, String fileName, long version) throws SQLException{
		this.context = context;
		this.fileName = fileName;
		this.fileVersion = version;
		executor = new ExecBufferGetErrorInfoList(context);
		dao = OpenHelperManager.getHelper(context,
				ErrorInfoOrmLiteSqliteOpenHelper.class).getDao(
						ORMLiteBufferErrorInfoBeansEntity.class);
		assignedBuffer();
	}
	
	/**
	 * 通过是否有缓存，指定相应的queue
	 */
	private void assignedBuffer() throws SQLException{
		// A query failure counts as an empty table, so the assets executor is created in that case
		// too.
		boolean bufferByAssets = fectchBuffer();
		if(!bufferByAssets){
			executorAssets = new ExecAssetsGetErrorInfoList(context, fileName, fileVersion);//缓存中没有数据,请求Assets中的预置数据
		}		
	}
	
	/**
	 * 读取buffer
	 */
	private boolean fectchBuffer(){
		// Reads every row just to test for emptiness; an SQLException is swallowed and leads to
		// false.
		try {
			List<ORMLiteBufferErrorInfoBeansEntity> list = dao.queryBuilder().query();
			if (list != null && !list.isEmpty()) {				
				return true;
			} else {
				Log.w(TAG, "Buffer中没有查到数据");
			}
		} catch (SQLException e) {
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * @see com.quaroren.app.communication.jsonclient.IExecutor#execute()
	 */
	@Override
	public ResponseList<ErrorInfoBeans> execute() throws ExecuteException {
		// executorAssets is non-null only when the table was empty at construction; it is run
		// through executeNotIntoNetworkProcess instead of execute.
		if(executorAssets != null){
			return executorAssets.executeNotIntoNetworkProcess();
		}
		else{
			return executor.execute();
		}
		
	}	
}
