/*
 * Loads crop mask records from a JSON file in the app assets and stores them in the cut database
 * through the BufferWithSQLLite base. fetchServerDataListForBuffer reads the asset named by
 * fileName and parses it with Gson into a list of CutMaskInfo. write and read delegate entity
 * conversion to NewBufferEntityHelper, and fulldoseUpdate replaces the stored rows. version()
 * reports the fileVersion given to the constructor, and versionTag() reports the entity's table
 * name. executeOnServer and executeOnBuffer each return a new empty ResponseObject, so no mask
 * data comes back through them.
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
import com.quaroren.net.cut.response.CutMaskInfo;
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
public class ExecAssetsCropMask
		extends
		BufferWithSQLLite<CutMaskInfo, ORMLiteBufferCropMaskResource, ResponseObject<CutMaskInfo>> {

	private final static String TAG = "ExecAssetsCropMask";

	private Context context;
	private String fileName;

	private ORMLiteCropMaskResourceDao daoCropMask;
	private long fileVersion;

	private String versionTag;

	public ExecAssetsCropMask(Context context, String fileName, long fileVersion)
			throws SQLException {
		super(OpenHelperManager.getHelper(context,
				CutOrmLiteSqliteOpenHelper.class));
		// The cast requires the DAO registered for ORMLiteBufferCropMaskResource to be an
		// ORMLiteCropMaskResourceDao; otherwise construction fails with ClassCastException.
		daoCropMask = (ORMLiteCropMaskResourceDao) OpenHelperManager
				.getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
						ORMLiteBufferCropMaskResource.class);
		this.context = context;
		this.fileName = fileName;
		this.fileVersion = fileVersion;
	}

	@Override
	protected String versionTag() {
		if (versionTag == null) {
			DatabaseTable table = ORMLiteBufferCropMaskResource.class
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
	protected ResponseObject<CutMaskInfo> executeOnServer()
			throws ExecuteException {
		return new ResponseObject<CutMaskInfo>();
	}

	@Override
	protected ResponseObject<CutMaskInfo> executeOnBuffer() throws SQLException {
		Log.w(TAG, "executeOnBuffer");
		return new ResponseObject<CutMaskInfo>();
	}

	@Override
	protected ResponseList<CutMaskInfo> fetchServerDataListForBuffer()
			throws ExecuteException {
		ResponseList<CutMaskInfo> result = new ResponseList<CutMaskInfo>();

		String json = fectchAssetsFile();

		// An asset with no lines gives an empty string, and the result is then returned with no
		// data set.
		if (!StringUtils.isEmpty(json)) {
			Type listType = new TypeToken<List<CutMaskInfo>>() {
			}.getType();
			// Gson parse errors are not caught here and surface as unchecked exceptions.
			List<CutMaskInfo> list = (List<CutMaskInfo>) GsonFactory.SingleTon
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
	protected ORMLiteBufferCropMaskResource write(CutMaskInfo info) {
		return NewBufferEntityHelper.write(info);
	}

	@Override
	protected CutMaskInfo read(ORMLiteBufferCropMaskResource resource) {
		return NewBufferEntityHelper.read(resource);
	}

	@Override
	protected void fulldoseUpdate(List<ORMLiteBufferCropMaskResource> listResource)
			throws SQLException, RuntimeException, ExecuteException {
		// Removal runs before create, so the rows just inserted are not themselves removed.
		daoCropMask.deleteAll();
		daoCropMask.create(listResource);
	}

	/**
	 * Lines are appended with no separator, so "[{" and "}]" become "[{}]", which is harmless
	 * where the line breaks are only JSON whitespace. The reader uses the platform default
	 * charset.
	 */
	private String fectchAssetsFile() throws ExecuteException {
		
		StringBuilder sb = new StringBuilder();  
		
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			 BufferedReader bufReader = new BufferedReader(inputStreamReader);
			 String line="";
             while((line = bufReader.readLine()) != null){
            	 sb.append(line);
             }      
  
		} catch (IOException e) {
			// An IOException from opening or reading becomes an ExecuteException without its
			// cause.
			throw new ExecuteException();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.w(TAG, "close asset stream failed", e);
				}
			}
		}
		return sb.toString();
	}

}
