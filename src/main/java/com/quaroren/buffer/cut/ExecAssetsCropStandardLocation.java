/*
 * Reads standard crop location records from a JSON asset file and stores them in the cut database
 * through BufferWithSQLLite. fetchServerDataListForBuffer loads the asset text, parses it with
 * Gson as a list of CutStandardInfo and wraps it in a ResponseList. It leaves data unset when the
 * text is empty or parses to null. write and read hand conversion to NewBufferEntityHelper,
 * fulldoseUpdate swaps the stored rows for the new list, and version() returns the constructor's
 * fileVersion. executeOnServer and executeOnBuffer return a fresh empty ResponseObject without
 * reading the database or the asset.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.cut.response.CutStandardInfo;
import com.quaroren.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

/**
 * 加载Assets下的裁剪规则文件
 */
public class ExecAssetsCropStandardLocation
		extends
		BufferWithSQLLite<CutStandardInfo, ORMLiteBufferCropStandardLocation, ResponseObject<CutStandardInfo>> {

	private final static String TAG = "ExecAssetsCropStandardLocation";

	private Context context;
	private String fileName;

	private ORMLiteCropStandardLocationDao daoCropStandard;
	private long fileVersion;

	private String versionTag;

	public ExecAssetsCropStandardLocation(Context context, String fileName,
			long fileVersion) throws SQLException {
		super(OpenHelperManager.getHelper(context,
				CutOrmLiteSqliteOpenHelper.class));
		// Cast from the helper's DAO, so the DAO class registered for the entity must be
		// ORMLiteCropStandardLocationDao or the constructor throws.
		daoCropStandard = (ORMLiteCropStandardLocationDao) OpenHelperManager
				.getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
						ORMLiteBufferCropStandardLocation.class);
		this.context = context;
		this.fileName = fileName;
		this.fileVersion = fileVersion;
	}

	@Override
	protected String versionTag() {
		// The tag is the entity's @DatabaseTable name, looked up once and then cached.
		if (versionTag == null) {
			DatabaseTable table = ORMLiteBufferCropStandardLocation.class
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
	protected ResponseObject<CutStandardInfo> executeOnServer()
			throws ExecuteException {
		return new ResponseObject<CutStandardInfo>();
	}

	@Override
	protected ResponseObject<CutStandardInfo> executeOnBuffer()
			throws SQLException {
		return new ResponseObject<CutStandardInfo>();
	}

	@Override
	protected ResponseList<CutStandardInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		ResponseList<CutStandardInfo> result = new ResponseList<CutStandardInfo>();
		Log.w(TAG, "fetchServerDataListForBuffer()，请求Assets");
		String json = fectchAssetsFile();

		if (!StringUtils.isEmpty(json)) {
			Type listType = new TypeToken<List<CutStandardInfo>>() {
			}.getType();
			// A file holding only the JSON literal null parses to null and lands in the failure
			// branch; malformed JSON throws from Gson instead.
			List<CutStandardInfo> list = (List<CutStandardInfo>) GsonFactory.SingleTon
					.create().fromJson(json, listType);
			if (null != list) {
				result.setData(list);
				Log.w(TAG, "Assets获取CutMaskInfo的数据Success");
			} else {
				Log.w(TAG, "Assets获取CutMaskInfo的数据Failed!");
			}
		}
		return result;
	}

	@Override
	protected ORMLiteBufferCropStandardLocation write(CutStandardInfo info) {
		return NewBufferEntityHelper.write(info);
	}

	@Override
	protected CutStandardInfo read(ORMLiteBufferCropStandardLocation resource) {
		return NewBufferEntityHelper.read(resource);
	}

	@Override
	protected void fulldoseUpdate(List<ORMLiteBufferCropStandardLocation> listResource)
			throws SQLException, RuntimeException, ExecuteException {
		// The old rows are dealt with first, so the new list is not caught by the removal.
		daoCropStandard.deleteAll();
		daoCropStandard.create(listResource);
	}

	/**
	 * Joins readLine results without newlines and decodes with the default charset. A missing
	 * asset makes open throw IOException, which is reported as ExecuteException.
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
			// The stream is closed on both success and failure; a close error is logged without
			// the exception.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.w(TAG, "close asset stream failed");
				}
			}
		}
		return sb.toString();
	}

}
