/*
 * Serves cut options from a JSON asset file through BufferListWithSQLLite and keeps a copy in the
 * cut database. fetchBuffer returns a new empty list every time and never reads the table.
 * executeOnServer reads and parses the asset, and fetchServerDataListForBuffer calls it again, so
 * each of those calls re-reads the file. write and read copy id, code, domain and enabled between
 * CutOption and the entity, and fulldoseUpdate empties the table before inserting. version()
 * returns the fileVersion passed to the constructor.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.cut.response.CutOption;
import com.quaroren.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载Assets下的裁剪选项文件
 */
public class ExecAssetsCutOption
		extends
		BufferListWithSQLLite<CutOption, ORMLiteBufferCutOptionEntity> {

	private final static String TAG = "ExecAssetsCutOption";

	private Context context;
	private String fileName;
	private long fileVersion;

	private ORMLiteCutOptionDao dao;

	private String versionTag;

	public ExecAssetsCutOption(Context context, String fileName, long fileVersion)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				CutOrmLiteSqliteOpenHelper.class));
		// Cast to ORMLiteCutOptionDao; construction fails if the helper registers another DAO
		// class for the entity.
		dao = (ORMLiteCutOptionDao) OpenHelperManager
				.getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
						ORMLiteBufferCutOptionEntity.class);
		this.context = context;
		this.fileName = fileName;
		this.fileVersion = fileVersion;
	}

	@Override
	protected List<ORMLiteBufferCutOptionEntity> fetchBuffer() throws SQLException {
		// The empty list comes back without a query, so stored rows are never read by this hook.
		return new ArrayList<ORMLiteBufferCutOptionEntity>();
	}

	@Override
	protected ResponseList<CutOption> executeOnServer()
			throws ExecuteException {
		ResponseList<CutOption> result = new ResponseList<CutOption>();

		String json = fectchAssetsFile();

		// Empty asset text leaves the result without data rather than with an empty list.
		if (!StringUtils.isEmpty(json)) {
			Type listType = new TypeToken<List<CutOption>>() {
			}.getType();
			// Gson returns null for a file containing only the JSON literal null, which takes the
			// failure branch.
			List<CutOption> list = (List<CutOption>) GsonFactory.SingleTon
					.create().fromJson(json, listType);
			if (null != list) {
				result.setData(list);
				Log.i(TAG, "Assets获取CutOption的数据Success");
			} else {
				Log.i(TAG, "Assets获取CutOption的数据Failed!");
			}
		}
		return result;
	}

	@Override
	protected ResponseList<CutOption> fetchServerDataListForBuffer()
			throws ExecuteException {
		return executeOnServer();
	}

	@Override
	protected String versionTag() {
		if (versionTag == null) {
			DatabaseTable table = ORMLiteBufferCutOptionEntity.class
					.getAnnotation(DatabaseTable.class);
			versionTag = table.tableName();
		}
		return versionTag;
	}

	@Override
	protected long version() {
		return fileVersion;
	}

	@Override
	protected ORMLiteBufferCutOptionEntity write(CutOption option) {
		if(null == option)
			return null;
		ORMLiteBufferCutOptionEntity entity = new ORMLiteBufferCutOptionEntity();
		entity.setCode(option.getCode());
		entity.setDomain(option.getDomain());
		entity.setEnabled(option.isEnabled());
		// id is copied from the asset record, and read copies it back unchanged.
		entity.setId(option.getId());
		return entity;
	}

	@Override
	protected CutOption read(ORMLiteBufferCutOptionEntity entity) {
		if(null == entity)
			return null;
		CutOption option = new CutOption();
		option.setId(entity.getId());
		option.setEnabled(entity.isEnabled());
		option.setDomain(entity.getDomain());
		option.setCode(entity.getCode());
		return option;
	}

	@Override
	protected void fulldoseUpdate(List<ORMLiteBufferCutOptionEntity> listResource)
			throws SQLException, RuntimeException, ExecuteException {
		// deleteBuilder with no where clause removes every row, so after create the table holds
		// only listResource.
		dao.deleteBuilder().delete();
		dao.create(listResource);
	}

	/**
	 * Uses the same line-joining read as the other asset loaders: lines are concatenated without
	 * newlines, decoded with the default charset, and an IOException becomes ExecuteException.
	 */
	private String fectchAssetsFile() throws ExecuteException {

		StringBuilder sb = new StringBuilder();

		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			throw new ExecuteException();
		} finally {
			if (inputStream != null) {
				try {
					// The underlying stream is closed even when reading fails; a close error is
					// only logged.
					inputStream.close();
				} catch (IOException e) {
					Log.w(TAG, "close assets file failed", e);
				}
			}
		}
		return sb.toString();
	}

}
