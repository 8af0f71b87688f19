/*
 * A single process-wide object wraps one private SharedPreferences file and stores the app's
 * flags, camera size settings, location, selection codes, user and cloud album ids. The static
 * onCreate must run before any instance method, because every accessor dereferences the
 * preferences handle and that handle stays null until onCreate opens the file. onCreate also runs
 * a one-time version upgrade and registers a name-to-album-id map with the cloud album service.
 * Later writes to the user id or either album id rebuild that map and register it again. Most
 * setters write with commit below Gingerbread and with apply otherwise.
 */
package com.xf.sccrj.ms.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;
import com.quaroren.net.cloudalbum.service.CloudAlbum;
import com.quaroren.net.cloudalbum.service.CloudAlbumConfig;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * All state lives in the one instance held by the INSTANCE enum, so every caller reads and writes
 * the same preferences handle and album map.
 */
public class RemPrefEver {
	private static final String TAG = "RemPrefEver";

	/**
	 * Public keys can be used by other code directly; all other keys are private constants
	 * declared further down.
	 */
	public static final String KEY_APP_VERSION_CODE = "key_app_version_code";

	public static final String KEY_APP_BUFFER_DATA_EXTRACT = "key_app_buffer_data_extract";

	public static final String KEY_APP_FACE_WIDTH = "key_app_face_width";
	/**
	 * Stored as a string rather than a boolean; IsClickTaken treats any non-empty value as set.
	 */
	public static final String KEY_IS_CLICK_TAKEN = "key_is_click_taken";

	/**
	 * Also string-valued; IsRestartCred reports true for any non-empty stored text.
	 */
	public static final String KEY_IS_RESTART_CRED = "key_is_restart_cred";

	/**
	 * The instance is built when the enum class is first initialized, which the JVM does once and
	 * thread-safely, but until onCreate runs its preferences handle is still null.
	 */
	public static RemPrefEver get() {
		return INSTANCE.SINGLETON.instance;
	}

	/**
	 * Runs exactly once, while the INSTANCE enum initializes, so the RemMemory.get() call happens
	 * at that moment, before any preferences file has been opened.
	 */
	private RemPrefEver() { // 单例构造
		RemMemory.get();
	}

	/**
	 * Guarded by the null check on the preferences handle, so only the first call has any effect;
	 * later calls are ignored entirely, including any different app id or secret they pass. Steps
	 * run in a fixed order: keep the fallback credentials, open the file, migrate if needed, then
	 * build and register the album map, which needs the open file.
	 */
	public static void onCreate(Context context, String cloudAlbumAppId,
								String cloudAlbumAppSecret) {
		// when no init
		if (null == INSTANCE.SINGLETON.instance.share) {
			// These fields are only the fallbacks used by cloudAlbumAppId() and
			// cloudAlbumAppSecret() when the file has no stored value, so they must be set before
			// the secret is read for the registration below.
			INSTANCE.SINGLETON.instance.cloudAlbumAppId = cloudAlbumAppId;
			INSTANCE.SINGLETON.instance.cloudAlbumAppSecret = cloudAlbumAppSecret;
			// first creation
			INSTANCE.SINGLETON.instance.share = context.getSharedPreferences(
					PREF_NAME, Context.MODE_PRIVATE);
			// Example: on a fresh install the version key is absent, so getInt returns -1; 2 > -1
			// runs onUpgraded, which writes 2. On the next launch 2 > 2 is false, so the upgrade
			// is skipped.
			if (PREF_EVER_VERSION > getPrefEverVersion()) {// when stored pref
				// version is older than current
				onUpgraded();
			}

			// CloudAlbum
			CloudAlbum cloudAlbum = CloudAlbumConfig.instance.getCloudAlbum();
			// Keys are the album names, "yzkz" and "yzkz_origin" unless other names are stored,
			// and values are the stored ids, or -1 when none is stored. If both names were equal,
			// the second put would replace the first and the map would hold one entry.
			INSTANCE.SINGLETON.instance.albums = new HashMap<String, Long>();
			INSTANCE.SINGLETON.instance.albums.put(
					INSTANCE.SINGLETON.instance.getDefaultAlbumName(),
					INSTANCE.SINGLETON.instance.rawAlbumId());
			// The original-album id is read through the private getter, which reads the
			// preferences file in the same way as the public rawAlbumId().
			INSTANCE.SINGLETON.instance.albums.put(
					INSTANCE.SINGLETON.instance.getDefaultOriginAlbumName(),
					INSTANCE.SINGLETON.instance.rawOrignalAlbumId());
			// getUnionID may write to the file here if no union id is stored yet, so the first
			// onCreate can also persist a union id taken from the environment.
			cloudAlbum.onCreate(
					INSTANCE.SINGLETON.instance.cloudAlbumUserId(),
					INSTANCE.SINGLETON.instance.getUnionID(),
					INSTANCE.SINGLETON.instance.cloudAlbumAppSecret(),
					INSTANCE.SINGLETON.instance.albums);
		}
	}

	/**
	 * The version number is written only after the migration step returns, so a process that dies
	 * during migration will try the upgrade again on its next start.
	 */
	private static void onUpgraded() {
		get().onUpgradedRemWxAuthPrefEver();
		setPrefEverVersion(PREF_EVER_VERSION);
	}

	/**
	 * commit writes synchronously, so the new version is on disk before onCreate goes on to the
	 * album setup.
	 */
	private static void setPrefEverVersion(int version) {
		INSTANCE.SINGLETON.instance.share.edit()
				.putInt(KEY_PREF_EVER_VERSION, version).commit();
	}

	/**
	 * Returns a boxed Integer; the comparison in onCreate unboxes it, and the -1 default means no
	 * version has been recorded yet.
	 */
	private static Integer getPrefEverVersion() {
		return INSTANCE.SINGLETON.instance.share.getInt(KEY_PREF_EVER_VERSION,
				NO_VERSION);
	}

	/**
	 * Inverts the stored flag, so with the default false this returns true until devInfoSubmited
	 * has run once.
	 */
	public boolean isDevInfoNotSubmited() {
		return !share.getBoolean(KEY_DEVINFO_SUMITTED, false);
	}

	public void devInfoSubmited() {
		// Editor.apply exists only from API 9 (Gingerbread), so older devices use the synchronous
		// commit. apply updates the in-memory values at once and writes to disk in the background,
		// so reads in this process see the new value straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_DEVINFO_SUMITTED, true).commit();
		} else {
			share.edit().putBoolean(KEY_DEVINFO_SUMITTED, true).apply();
		}
	}

	/**
	 * 标记devinfo已完成扁平化更新
	 */
	public void updateDevInfoFlatten() {
		// A one-way marker: nothing in this class sets the flag back to false except
		// destroyRecord, which clears the whole file.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_UPDATE_FLATTEN, true).commit();
		} else {
			share.edit().putBoolean(KEY_UPDATE_FLATTEN, true).apply();
		}
	}

	public boolean isUpdateDevInfoFlatten() {
		return share.getBoolean(KEY_UPDATE_FLATTEN, false);
	}

	/**
	 * 服务器配置的人脸宽度
	 */
	public int getUploadFaceWidth() {
		// -1 means the server value has never been stored; callers need to treat it as missing.
		return share.getInt(KEY_UPLOAD_FACEWIDTH, -1);

	}

	public void setUploadFaceWidth(int faceWidth) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putInt(KEY_UPLOAD_FACEWIDTH, faceWidth).commit();
		} else {
			share.edit().putInt(KEY_UPLOAD_FACEWIDTH, faceWidth).apply();
		}
	}

	/**
	 * 终端测试后的人脸宽度
	 */
	public int getEffectFaceWidth() {
		// Uses the same -1 default for a width that has not yet been measured on the device.
		return share.getInt(KEY_EFFECTIVE_FACEWIDTH, -1);
	}

	public void setEffectFaceWidth(int faceWidth) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putInt(KEY_EFFECTIVE_FACEWIDTH, faceWidth).commit();
		} else {
			share.edit().putInt(KEY_EFFECTIVE_FACEWIDTH, faceWidth).apply();
		}
	}

	/**
	 * 终端测试后等比的预览帧等比的尺寸
	 */
	public String getEffectPreviewSize() {
		// The stored value has the form "width_height" written by the setter; "" means it was
		// never set or was cleared.
		return share.getString(KEY_EFFECTIVE_PREVIEW_SIZE, "");
	}

	public void setEffectPreviewSize(int width, int height) {

		// Example: width 1280 and height 720 give "1280_720"; callers must split on the underscore
		// to get the numbers back.
		String valueStr = new StringBuffer().append(width).append("_")
				.append(height).toString();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_EFFECTIVE_PREVIEW_SIZE, valueStr)
					.commit();
		} else {
			share.edit().putString(KEY_EFFECTIVE_PREVIEW_SIZE, valueStr)
					.apply();
		}
	}

	/**
	 * 终端测试后等比的图片尺寸
	 */
	public String getEffectPictureSize() {
		// Same "width_height" format as the preview size, with "" when unset.
		return share.getString(KEY_EFFECTIVE_PICTURE_SIZE, "");
	}

	public void setEffectPictureSize(int width, int height) {
		String valueStr = new StringBuffer().append(width).append("_")
				.append(height).toString();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_EFFECTIVE_PICTURE_SIZE, valueStr)
					.commit();
		} else {
			share.edit().putString(KEY_EFFECTIVE_PICTURE_SIZE, valueStr)
					.apply();
		}
	}

	/**
	 * 服务器配置的预览帧等比的尺寸(已有人脸宽度对应的有效信息时保存为空）
	 */
	public String getUploadPreviewSize() {
		return share.getString(KEY_UPLOAD_PREVIEW_SIZE, "");

	}

	/**
	 * When the face-width flag is already true, this stores "" and so erases any earlier size.
	 * Callers that set the flag and the size together therefore get different results depending on
	 * which they call first.
	 */
	public void setUploadPreviewSize(int width, int height) {
		String valueStr = "";
		// Example: flag true, call (640, 480), stored value ""; flag false, the same call stores
		// "640_480".
		if (!isHasFaceWidthEffectiveInfo()) {
			valueStr = new StringBuffer().append(width).append("_")
					.append(height).toString();
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_UPLOAD_PREVIEW_SIZE, valueStr).commit();
		} else {
			share.edit().putString(KEY_UPLOAD_PREVIEW_SIZE, valueStr).apply();
		}
	}

	/**
	 * 服务器配置的图片实际尺寸
	 */
	public String getUploadPictureSize() {
		return share.getString(KEY_UPLOAD_PICTURE_SIZE, "");
	}

	/**
	 * Same rule as the preview size: the size is kept only while no face-width information is
	 * flagged; otherwise "" replaces any stored size.
	 */
	public void setUploadPictureSize(int width, int height) {
		String valueStr = "";
		if (!isHasFaceWidthEffectiveInfo()) {
			valueStr = valueStr = new StringBuffer().append(width).append("_")
					.append(height).toString();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_UPLOAD_PICTURE_SIZE, valueStr).commit();
		} else {
			share.edit().putString(KEY_UPLOAD_PICTURE_SIZE, valueStr).apply();
		}
	}

	/**
	 * 用于判断当前是否有人脸宽度的有效信息
	 */
	public boolean isHasFaceWidthEffectiveInfo() {
		// Read by both upload size setters to decide whether they store the size or an empty
		// string.
		return share.getBoolean(KEY_HAS_FACE_WIDTH_EFFECTIVE_INFO, false);
	}

	/**
	 * 当前是否有人脸宽度的有效信息
	 * @param hasWidthInfo
	 *            当true,表明有人脸的宽度和有效信息 false,表明未提供人脸宽度对应的有效信息
	 */
	public void setHasFaceWidthEffectiveInfo(boolean hasWidthInfo) {
		// Changing this flag does not touch sizes that are already stored; it only affects later
		// calls to the upload size setters.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_HAS_FACE_WIDTH_EFFECTIVE_INFO,
					hasWidthInfo).commit();
		} else {
			share.edit().putBoolean(KEY_HAS_FACE_WIDTH_EFFECTIVE_INFO,
					hasWidthInfo).apply();
		}
	}

	public String getCrashLog() {
		// Returns "" when no crash log has been stored.
		return share.getString(KEY_CRASH_LOG, "");
	}

	public void setCrashLog(String log) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_CRASH_LOG, log).commit();
		} else {
			share.edit().putString(KEY_CRASH_LOG, log).apply();
		}
	}

	/**
	 * Defaults to true, so a new or cleared file reports a first launch until
	 * setFirstLaunched(false) is called.
	 */
	public boolean isFirstLaunch() {
		return share.getBoolean(KEY_USER_IS_FIRST_LAUCHER, true);
	}

	public void setFirstLaunched(boolean isFirstLauch) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_USER_IS_FIRST_LAUCHER, isFirstLauch)
					.commit();
		} else {
			share.edit().putBoolean(KEY_USER_IS_FIRST_LAUCHER, isFirstLauch)
					.apply();
		}
	}

	public boolean isFirstShowGuideDialog() {
		// Defaults to true; the only setter in this class writes false, so once shown, the guide
		// stays marked as shown until the file is cleared.
		return share.getBoolean(KEY_GUIDE_DIALOG_FIRST_SHOW, true);
	}

	public void setGuideDialogHasShow() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_GUIDE_DIALOG_FIRST_SHOW, false)
					.commit();
		} else {
			share.edit().putBoolean(KEY_GUIDE_DIALOG_FIRST_SHOW, false)
					.apply();
		}
	}

	/**
	 * Defaults to false until setHasClickRecoverDlgRetake(true) is called.
	 */
	public boolean hasClickRecoverDlgRetake() {
		return share.getBoolean(KEY_HAS_CLICK_RECOVER_DLG_RETAKE, false);
	}

	public void setHasClickRecoverDlgRetake(boolean clicked) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_HAS_CLICK_RECOVER_DLG_RETAKE, clicked)
					.commit();
		} else {
			share.edit().putBoolean(KEY_HAS_CLICK_RECOVER_DLG_RETAKE, clicked)
					.apply();
		}
	}

	/**
	 * Defaults to false; the setter can switch it either way.
	 */
	public boolean hasCameraStartHint() {
		return share.getBoolean(KEY_CAMERA_START_HINT, false);
	}

	public void setCameraStartHint(boolean clicked) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_CAMERA_START_HINT, clicked).commit();
		} else {
			share.edit().putBoolean(KEY_CAMERA_START_HINT, clicked).apply();
		}
	}

	/**
	 * Takes a boxed Boolean that is unboxed for putBoolean, so passing null throws
	 * NullPointerException.
	 */
	public void setHasNewCart(Boolean hasNewCart) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_HAS_NEACART, hasNewCart).commit();
		} else {
			share.edit().putBoolean(KEY_HAS_NEACART, hasNewCart).apply();
		}
	}

	/**
	 * Returns a boxed Boolean, but the value can never be null because getBoolean has a false
	 * default.
	 */
	public Boolean hasNewCart() {
		return share.getBoolean(KEY_HAS_NEACART, false);
	}

	public void setNewestCartPicNo(String picNo) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_NEWEST_PICNO, picNo).commit();
		} else {
			share.edit().putString(KEY_NEWEST_PICNO, picNo).apply();
		}
	}

	/**
	 * Returns "" when no picture number has been stored.
	 */
	public String getNewestCartPicNo() {
		return share.getString(KEY_NEWEST_PICNO, "");
	}

	public void setSelectCerttypeBaseId(String selectCerttypeBaseId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_SELECT_CERTTYPE_BASE_ID, selectCerttypeBaseId)
					.commit();
		} else {
			share.edit()
					.putString(KEY_SELECT_CERTTYPE_BASE_ID, selectCerttypeBaseId)
					.apply();
		}
	}

	/**
	 * Returns "" when nothing has been selected.
	 */
	public String getSelectCerttypeBaseId() {
		return share.getString(KEY_SELECT_CERTTYPE_BASE_ID, "");
	}

	public String getWeiXinAppId() {
		// Unlike most getters here, the default is null, not "", so callers must check for null.
		return share.getString(KEY_WX_APPID, null);
	}

	public String getUserHeadPhotoPath() {
		return share.getString(HEAD_PHOTO_PATH, "");
	}

	public String getWxNickName() {
		// Also defaults to null when no nickname is stored.
		return share.getString(KEY_NICK_NAME, null);
	}

	public boolean isUserBindWxSuccess() {
		return share
				.getBoolean(KEY_IS_USER_BIND_WX_SUCCESS, false);
	}

	public String getWxBindedOpenID() {
		// Defaults to null when no open id is stored.
		return share.getString(KEY_WX_BINDED_OPENID, null);
	}

	public boolean isWxCredcamRegisted() {
		// Checks only that the key is present; any stored value, even an empty string, makes this
		// true.
		return share.contains(KEY_WX_CREDCAM_UNIONID);
	}

	public Boolean isThirdPartUser() {
		// Returns a constant and never reads the preferences file.
		return false;
	}

	/**
	 * Besides the user id, resets both album ids to -1 and makes the album user id equal to the
	 * new user id. Each of those three writes ends in clearAlbumSetting, so one call registers the
	 * album map with the cloud service three times, and the last registration sees the new user id
	 * with both ids at -1.
	 */
	public void setUserId(long userId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putLong(USER_ID, userId).commit();
		} else {
			share.edit().putLong(USER_ID, userId).apply();
		}
		// This works because apply updates the in-memory copy at once, so the map rebuilt inside
		// these calls already sees the values just written.
		rawAlbumId(-1l);
		rawOrignalAlbumId(-1l);
		albumUserId(userId);
	}

	public long getUserId() {
		// -1 means no user id has been stored.
		return share.getLong(USER_ID, -1l);
	}

	public String getDefaultAlbumName() {
		// Falls back to "yzkz"; this name becomes a key in the album map.
		return share.getString(KEY_DEFAULT_ALBUM_NAME, "yzkz");
	}

	public String getDefaultOriginAlbumName() {
		// Falls back to "yzkz_origin"; if a stored name matched the default album name, both ids
		// would share one map key.
		return share.getString(KEY_DEFAULT_ORIGINALBUM_NAME, "yzkz_origin");
	}

	/**
	 * -1 means no album id is stored; setUserId also writes -1 here on purpose.
	 */
	public long rawAlbumId() {
		return share.getLong(KEY_ALBUMRAW_ID, -1l);
	}

	/**
	 * Package-private setter that overloads the getter's name; every write also rebuilds and
	 * registers the album map.
	 */
	void rawAlbumId(long albumId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putLong(KEY_ALBUMRAW_ID, albumId).commit();
		} else {
			share.edit().putLong(KEY_ALBUMRAW_ID, albumId).apply();
		}
		clearAlbumSetting();
	}

	/**
	 * Private getter for the original-album id; the package-private overload below writes it.
	 */
	private long rawOrignalAlbumId() {
		return share.getLong(KEY_ORIGINAL_ALBUMID, -1l);
	}

	/**
	 * Like rawAlbumId(long), each write ends in a new cloud album registration.
	 */
	void rawOrignalAlbumId(long albumId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putLong(KEY_ORIGINAL_ALBUMID, albumId).commit();
		} else {
			share.edit().putLong(KEY_ORIGINAL_ALBUMID, albumId).apply();
		}
		clearAlbumSetting();
	}

	public Long cloudAlbumUserId() {
		// Defaults to 0, not -1 like getUserId; after setUserId the two values match.
		return share.getLong(KEY_ALBUM_USER_ID, 0l);
	}

	/**
	 * Takes a boxed Long, so the primitive from setUserId is autoboxed; a null argument would fail
	 * when putLong unboxes it.
	 */
	private void albumUserId(Long userId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putLong(KEY_ALBUM_USER_ID, userId).commit();
		} else {
			share.edit().putLong(KEY_ALBUM_USER_ID, userId).apply();
		}
		clearAlbumSetting();
	}

	/**
	 * Despite its name, this clears nothing in the file: it builds a new map from the current
	 * names and ids and registers it with the cloud album service. It needs the preferences
	 * handle, so it fails if called before onCreate.
	 */
	private void clearAlbumSetting() {
		// CloudAlbum
		CloudAlbum cloudAlbum = CloudAlbumConfig.instance.getCloudAlbum();
		// Replaces the field with a new map instead of changing the old one, so a map obtained
		// earlier from getAlbums keeps the old ids.
		INSTANCE.SINGLETON.instance.albums = new HashMap<String, Long>();
		INSTANCE.SINGLETON.instance.albums.put(
				INSTANCE.SINGLETON.instance.getDefaultAlbumName(),
				INSTANCE.SINGLETON.instance.rawAlbumId());
		INSTANCE.SINGLETON.instance.albums.put(
				INSTANCE.SINGLETON.instance.getDefaultOriginAlbumName(),
				INSTANCE.SINGLETON.instance.rawOrignalAlbumId());
		cloudAlbum
				.onCreate(INSTANCE.SINGLETON.instance.cloudAlbumUserId(), get().getUnionID(),
						INSTANCE.SINGLETON.instance.cloudAlbumAppSecret(), INSTANCE.SINGLETON.instance.albums);
	}

	public String cloudAlbumAppId() {
		// A value stored in the file takes precedence; the value passed to onCreate is used only
		// when the key is absent.
		return share.getString(KEY_ALBUM_APP_ID, cloudAlbumAppId);
	}

	public String cloudAlbumAppSecret() {
		// Same rule: stored secret first, otherwise the secret given to onCreate, which may be
		// null if onCreate got null.
		return share.getString(KEY_ALBUM_APP_SECRET, cloudAlbumAppSecret);
	}

	protected Map<String, Long> getAlbums() {
		// Returns the current map itself, not a copy; it is null before onCreate and replaced by
		// each clearAlbumSetting call.
		return albums;
	}

	public String getUnionID() {
		// Reading can cause a write: a blank stored value (null, empty or whitespace only) is
		// replaced by the environment's union id, which is stored for later calls.
		String unionID = share.getString(KEY_UNIONID, "");
		if (StringUtils.isBlank(unionID)){
			unionID = JoyeEnvironment.Instance.getUnionID();
			// If the environment also returns a blank value, that value is stored, and the next
			// call asks the environment again.
			setUnionID(unionID);
		}
		return unionID;
	}

	public void setUnionID(String unionID) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_UNIONID, unionID).commit();
		} else {
			share.edit().putString(KEY_UNIONID, unionID).apply();
		}
	}

	public boolean getAuthenForUser() {
		boolean isAuthened;
		// Defaults to false, meaning not authenticated, until setAuthenForUser(true) is called.
		isAuthened = share.getBoolean(KEY_AUTHEN_USER, false);
		return isAuthened;
	}

	public void setAuthenForUser(boolean isAuthened) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_AUTHEN_USER, isAuthened).commit();
		} else {
			share.edit().putBoolean(KEY_AUTHEN_USER, isAuthened).apply();
		}
	}

	private void onUpgradedRemWxAuthPrefEver() {

	}

	public void setAddress(String address) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_FULL_ADDRESS, address).commit();
		} else {
			share.edit().putString(KEY_LOCATION_FULL_ADDRESS, address).apply();
		}
	}

	public String getAddress() {
		// Location strings all default to "" when nothing is stored.
		return share.getString(KEY_LOCATION_FULL_ADDRESS, "");
	}

	public void setProvince(String provice) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_PROVINCE, provice).commit();
		} else {
			share.edit().putString(KEY_LOCATION_PROVINCE, provice).apply();
		}
	}

	public String getProvince() {
		return share.getString(KEY_LOCATION_PROVINCE, "");
	}

	public void setCity(String city) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_CITY, city).commit();
		} else {
			share.edit().putString(KEY_LOCATION_CITY, city).apply();
		}
	}

	public String getCity() {
		return share.getString(KEY_LOCATION_CITY, "");
	}

	public void setCityCode(String cityCode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_CITYCODE, cityCode).commit();
		} else {
			share.edit().putString(KEY_LOCATION_CITYCODE, cityCode).apply();
		}
	}

	public String getCityCode() {
		// Unlike the other location getters, this returns a fixed non-empty code when nothing is
		// stored, so callers cannot use "" to detect a missing city code.
		return share.getString(KEY_LOCATION_CITYCODE, "257");
	}

	public void setStreet(String street) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_STREET, street).commit();
		} else {
			share.edit().putString(KEY_LOCATION_STREET, street).apply();
		}
	}

	public void setLatitude(double latitude) {
		// Coordinates are stored as text made by Double.toString and turned back into numbers by
		// getLatitude and getLongitude.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_LOCATION_LATITUDE,
							Double.toString(latitude)).commit();
		} else {
			share.edit()
					.putString(KEY_LOCATION_LATITUDE,
							Double.toString(latitude)).apply();
		}
	}

	public double getLatitude() {
		// Example: a stored "31.23" gives 31.23. A missing or blank value gives Double.MAX_VALUE,
		// which callers must test for because it can never be a real latitude.
		String latitude = share.getString(KEY_LOCATION_LATITUDE, null);
		if (StringUtils.isBlank(latitude)) {
			return Double.MAX_VALUE;
		} else {
			// Text that is not a number makes parseDouble throw NumberFormatException; only
			// Double.toString output is written by the setter here.
			return Double.parseDouble(latitude);
		}
	}

	public void setLongitude(double longitude) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_LOCATION_LONGITUDE,
							Double.toString(longitude)).commit();
		} else {
			share.edit()
					.putString(KEY_LOCATION_LONGITUDE,
							Double.toString(longitude)).apply();
		}
	}

	public double getLongitude() {
		// Same scheme as latitude: Double.MAX_VALUE when missing or blank, otherwise the parsed
		// number.
		String longitude = share.getString(KEY_LOCATION_LONGITUDE, null);
		if (StringUtils.isBlank(longitude)) {
			return Double.MAX_VALUE;
		} else {
			return Double.parseDouble(longitude);
		}
	}

	public void setStreetNumber(String streetNumber) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_LOCATION_STREETNUMBER, streetNumber)
					.commit();
		} else {
			share.edit().putString(KEY_LOCATION_STREETNUMBER, streetNumber)
					.apply();
		}
	}

	public String getStreetNumber() {
		return share.getString(KEY_LOCATION_STREETNUMBER, "");
	}

	public void setSelectCityCode(String selectCityCode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_SELECT_CITY_CODE, selectCityCode)
					.commit();
		} else {
			share.edit()
					.putString(KEY_SELECT_CITY_CODE, selectCityCode)
					.apply();
		}
	}

	public String getSelectDistrictCode() {
		// Returns "" when no district has been selected.
		return share.getString(KEY_SELECT_DISTRICT_CODE, "");
	}

	public void setSelectDistrictCode(String selectDistrictCode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_SELECT_DISTRICT_CODE, selectDistrictCode)
					.commit();
		} else {
			share.edit()
					.putString(KEY_SELECT_DISTRICT_CODE, selectDistrictCode)
					.apply();
		}
	}

	public String getSelectCityCode() {
		// Returns "" when no city has been selected.
		return share.getString(KEY_SELECT_CITY_CODE, "");
	}

	public void setSelectCityName(String selectCityName) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_SELECT_CITY_NAME, selectCityName)
					.commit();
		} else {
			share.edit().putString(KEY_SELECT_CITY_NAME, selectCityName).apply();
		}
	}

	public String getSelectCityName() {
		return share.getString(KEY_SELECT_CITY_NAME, "");
	}

	private void setSelectCertTypeDistrictEntityJson(
			String selectCertTypeDistrictEntityJson) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit()
					.putString(KEY_SELECT_CERTTYPE_DISTRICT_ENTITY, selectCertTypeDistrictEntityJson)
					.commit();
		} else {
			share.edit()
					.putString(KEY_SELECT_CERTTYPE_DISTRICT_ENTITY, selectCertTypeDistrictEntityJson)
					.apply();
		}
	}

	private String getSelectCertTypeDistrictEntityJson() {
        // Private, like its setter, so the selected district entity JSON is read and written only
        // inside this class.
        return share.getString(KEY_SELECT_CERTTYPE_DISTRICT_ENTITY, "");
    }

	public void setSelectCertType(String certType) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_SELECT_CERTTYPE_CODE, certType).commit();
		} else {
			share.edit().putString(KEY_SELECT_CERTTYPE_CODE, certType).apply();
		}
	}

	public String getSelectCertType() {
		// Returns "" when no certificate type has been selected.
		return share.getString(KEY_SELECT_CERTTYPE_CODE, "");
	}

	public void setConfigScanURL(String url) {
		// Always uses commit, whatever the SDK level, so the URL is on disk when this returns.
		share.edit().putString(KEY_CONFIG_SCAN_URL, url).commit();
	}

	public String getConfigScanURL() {
		// Falls back to a built-in address when no URL has been stored.
		return share.getString(KEY_CONFIG_SCAN_URL, "http://203.0.113.38");
	}

	public void setUploadResultHistory(String json) {
		// Stores the JSON text exactly as passed, with a synchronous commit.
		share.edit().putString(KEY_UPLOAD_RESULT_HISTORY, json).commit();
	}

	public String getUploadResultHistory() {
		// Defaults to null, not "", when no history has been stored.
		return share.getString(KEY_UPLOAD_RESULT_HISTORY, null);
	}
	
	
	private void setCertLibOriginalInfoJson(String json) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_CERTLIB_ORIGINAL_INFO, json).commit();
		} else {
			share.edit().putString(KEY_CERTLIB_ORIGINAL_INFO, json).apply();
		}
	}
	
	public String getCertlibOriginalInfoJson() {
		// Returns "" when no original info has been stored.
		return share.getString(KEY_CERTLIB_ORIGINAL_INFO, "");
	}

	public void setUploadResultHistorySubmitIndex(int index) {
		// Uses commit like the other history methods, so index and history are written
		// synchronously.
		share.edit().putInt(KEY_UPLOAD_RESULT_HISTORY_INDEX, index).commit();
	}

	public void resetUploadResultHistorySubmitIndex() {
		// Writes -1, the same value the getter returns when the key is missing, so after a reset
		// the key reads the same as when it was never set.
		share.edit().putInt(KEY_UPLOAD_RESULT_HISTORY_INDEX, -1).commit();
	}

	public int getUploadResultHistorySubmitIndex() {
		return share.getInt(KEY_UPLOAD_RESULT_HISTORY_INDEX, -1);
	}

	/**
	 * Removes every key, including the stored version, user id, union id and album ids. The
	 * in-memory fields (the handle, the fallback credentials and the album map) stay as they are
	 * and the cloud album is not registered again. The next process start sees no version and runs
	 * the upgrade once more.
	 */
	public void destroyRecord() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().clear().commit();
		} else {
			share.edit().clear().apply();
		}
	}

	/**
	 * The enum holds the single instance; the JVM creates the field when the enum class is first
	 * loaded.
	 */
	enum INSTANCE {
		SINGLETON;

		RemPrefEver instance = new RemPrefEver();
	}

	public void setIsRestartCred(String isRestartCred) {
		// The Android editor treats putString with null as removing the key, so passing null or ""
		// makes IsRestartCred return false.
		share.edit().putString(KEY_IS_RESTART_CRED, isRestartCred).commit();
	}

	public boolean IsRestartCred() {
		// StringUtils.isEmpty treats both null and "" as empty, so only non-empty text counts as
		// set.
		return !StringUtils.isEmpty(share.getString(KEY_IS_RESTART_CRED, null));
	}

	public void setIsClickTaken(String isClickTaken) {
		// Same string-flag scheme as the restart flag: any non-empty value reads as true.
		share.edit().putString(KEY_IS_CLICK_TAKEN, isClickTaken).commit();
	}

	public boolean IsClickTaken() {
		return !StringUtils.isEmpty(share.getString(KEY_IS_CLICK_TAKEN, null));
	}

	/**
	 * Public so other code can refer to the key; its value is a boolean that defaults to false.
	 */
	public static final String KEY_IS_VERSION_DATA_UPDATE = "key_is_version_data_update";

	/**
	 * 设置版本数据是否已更新
	 * 
	 * @param isFirst
	 */
	public void setVersionDataUpdate(boolean isFirst) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_IS_VERSION_DATA_UPDATE, isFirst)
					.commit();
		} else {
			share.edit().putBoolean(KEY_IS_VERSION_DATA_UPDATE, isFirst)
					.apply();
		}
	}

	/**
	 * Defaults to false until setVersionDataUpdate(true) is called.
	 */
	public boolean isVersionDataUpdate() {
		return share.getBoolean(KEY_IS_VERSION_DATA_UPDATE, false);
	}

	public void setAppExtractSuccess(boolean isExtract){

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_APP_BUFFER_DATA_EXTRACT, isExtract)
					.commit();
		} else {
			share.edit().putBoolean(KEY_APP_BUFFER_DATA_EXTRACT, isExtract)
					.apply();
		}
	}
	public boolean isAppExtractSuccess(){
		// Defaults to false until setAppExtractSuccess(true) is called.
		return share.getBoolean(KEY_APP_BUFFER_DATA_EXTRACT, false);
	}

	public void setFaceWidthInfo(AlineFaceWidthEffectiveInfo alineFaceWidthEffectiveInfo){
		// The object is stored as JSON; getAlineFaceWidth reads it back with the same factory.
		String json = GsonFactory.SingleTon.create().toJson(alineFaceWidthEffectiveInfo);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_APP_FACE_WIDTH, json)
					.commit();
		} else {
			share.edit().putString(KEY_APP_FACE_WIDTH, json)
					.apply();
		}
	}

	public AlineFaceWidthEffectiveInfo getAlineFaceWidth(){
		String json = share.getString(KEY_APP_FACE_WIDTH,null);
		// An absent or empty value gives null before any parsing, so callers must null-check the
		// result.
		if(json==null||json.isEmpty()){
			return null;
		}else {
		   return GsonFactory.SingleTon.create().fromJson(json, AlineFaceWidthEffectiveInfo.class);
		}

	}

	public void setAppVersionCode(int versionCode){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putInt(KEY_APP_VERSION_CODE, versionCode)
					.commit();
		} else {
			share.edit().putInt(KEY_APP_VERSION_CODE, versionCode)
					.apply();
		}
	}

	public int getAppVersionCode(){
		// Defaults to 0 when no version code has been stored.
		return share.getInt(KEY_APP_VERSION_CODE, 0);
	}
	public void setCertLibCertPhotoPath(String certPath) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_CERTLIB_CERT_PHOTO, certPath).commit();
		} else {
			share.edit().putString(KEY_CERTLIB_CERT_PHOTO, certPath).apply();
		}
	}
	
	public String getCertLibCertPhotoPath(){
		// Returns "" when no path has been stored.
		return share.getString(KEY_CERTLIB_CERT_PHOTO, "");
	}
	
	public void setCertOriginalBitmapIsChange(boolean isChange){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putBoolean(KEY_CERTLIB_CERT_PHOTO_CHANGE, isChange).commit();
		} else {
			share.edit().putBoolean(KEY_CERTLIB_CERT_PHOTO_CHANGE, isChange).apply();
		}
	}
	
	public boolean isChangeCertOriginalBitmap(){
		// Defaults to false until setCertOriginalBitmapIsChange(true) is called.
		return share.getBoolean(KEY_CERTLIB_CERT_PHOTO_CHANGE, false);
	}
	
	private void setDefaultDistrictCertTypeJson(String json){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_CERTLIB_DISTRICT_CERT_TYPE, json).commit();
		} else {
			share.edit().putString(KEY_CERTLIB_DISTRICT_CERT_TYPE, json).apply();
		}
	}
	
	public String getDefaultDistrictCertTypeJson(){
		// Public getter for a value whose setter is private, so only this class writes it.
		return share.getString(KEY_CERTLIB_DISTRICT_CERT_TYPE, "");
	}
    
	//========================设置裁图失败的originalId================================
	public void setCutFailOriginalIds(List<String> originalIds){
		// The list is turned into JSON, logged at warning level, and then stored through the
		// private setter.
		String json = GsonFactory.SingleTon.create().toJson(originalIds);
		Log.w(TAG, " setCutFailOriginalIds json : " + json);
		setCutFailOriginalIdsJson(json);
	}
	
	private void setCutFailOriginalIdsJson(String json){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			share.edit().putString(KEY_CERTLIB_CUT_FAIL_ORIGINALID, json).commit();
		} else {
			share.edit().putString(KEY_CERTLIB_CUT_FAIL_ORIGINALID, json).apply();
		}
	}
	
	public List<String> getCutFailOriginalIds(){
		// Reads the stored JSON, or "" when the key is absent, and parses it back into a list of
		// strings.
		String json = share.getString(KEY_CERTLIB_CUT_FAIL_ORIGINALID, "");
		// TypeToken keeps the ArrayList<String> element type that erasure would otherwise lose, so
		// the parser builds a list of strings.
		Type type = new TypeToken<ArrayList<String>>(){}.getType();
		ArrayList<String> listStrs = GsonFactory.SingleTon.create().fromJson(json, type);
		return listStrs;
	}
	
	
	/**
	 * 记录当天上传的次数
	 */
	public void setUploadPictureCount(){
		// The key is today's date text itself, so each day gets its own counter in the same file,
		// and counters from earlier days stay in the file.
		String today = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);
		int count = share.getInt(today, 0);
		SharedPreferences.Editor edit = share.edit();
		// Example: if today's counter holds 2, this stores 3; the first upload of a new day reads
		// the 0 default and stores 1.
		edit.putInt(today, count + 1);
		edit.apply();
	}
	
	/**
	 * 获取当天上传的次数
	 */
	public int getUploadPictureCount(){
		// Builds the same date key as the setter; if the date changes between an upload and this
		// call, the result is the new day's count, usually 0.
		String today = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);
		return share.getInt(today, 0);
	}

	/**
	 * 未记录数据版本号
	 */
	private static final int NO_VERSION = -1;

	/**
	 * 应用保存数据版本号
	 */
	private static final int PREF_EVER_VERSION = 2;

	/**
	 * share偏好名称
	 */
	private static final String PREF_NAME = "creddata";

	/**
	 * 应用保存数据版本号标记
	 */
	private static final String KEY_PREF_EVER_VERSION = "key_pref_ever_version";

	/**
	 * 设备信息提交标记
	 */
	private static final String KEY_DEVINFO_SUMITTED = "devSubmited";

	private static final String KEY_UPDATE_FLATTEN = "update_flatten";
	/**
	 * Despite "width" in its text, this key holds the combined "width_height" string.
	 */
	private static final String KEY_EFFECTIVE_PREVIEW_SIZE = "key_effective_preview_width";

	/**
	 * Holds the combined "width_height" picture size string, not only a height.
	 */
	private static final String KEY_EFFECTIVE_PICTURE_SIZE = "key_effectvie_picture_height";

	private static final String KEY_EFFECTIVE_FACEWIDTH = "key_effective_facewidth";

	/**
	 * Holds the server preview size as "width_height", or "" while face-width information is
	 * flagged.
	 */
	private static final String KEY_UPLOAD_PREVIEW_SIZE = "key_upload_preview_width";

	private static final String KEY_UPLOAD_FACEWIDTH = "key_upload_facewidth";
	
	/**
	 * Holds the server picture size as "width_height", or "" while face-width information is
	 * flagged.
	 */
	private static final String KEY_UPLOAD_PICTURE_SIZE = "key_upload_picture_height";

	/**
	 * Boolean read by the two upload size setters to decide whether they store a size.
	 */
	private static final String KEY_HAS_FACE_WIDTH_EFFECTIVE_INFO = "key_has_face_width_effective_info";
	
	/**
	 * 崩溃日志标记
	 */
	private static final String KEY_CRASH_LOG = "key_crash_log";

	/**
	 * 用户登录标识
	 */
	private static final String USER_ID = "user_id";

	/**
	 * 首次使用应用标识
	 */
	private static final String KEY_USER_IS_FIRST_LAUCHER = "firstlaucher";

	/**
	 * 首次引导层标识
	 */
	private static final String KEY_GUIDE_DIALOG_FIRST_SHOW = "key_guide_dialog_first_show";

	/**
	 * 重拍标记
	 */
	private static final String KEY_HAS_CLICK_RECOVER_DLG_RETAKE = "key_retake";

	/**
	 * 打开摄像头提示功能标记
	 */
	private static final String KEY_CAMERA_START_HINT = "camera_start_hint";

	/**
	 * 上传标识
	 */
	private static final String KEY_HAS_UPLOAD_PROCESS_SUCCESS = "key_has_upload_process_success";

	/**
	 * 取证标识
	 */
	private static final String KEY_HAS_NEACART = "newcart";

	/**
	 * 最新图片号标记
	 */
	private static final String KEY_NEWEST_PICNO = "picno";

	/**
	 * 取证证件所属区域选择的标记
	 */
	private static final String KEY_SELECT_CERTTYPE_BASE_ID = "key_select_certtype_base_id";

	/**
	 * 验证城市字符标识
	 */
	private static final String KEY_SELECT_CITY_CODE = "key_select_city_code";

	/**
	 * 证件区域标识
	 */
	private static final String KEY_SELECT_DISTRICT_CODE = "key_select_district_code";

	/**
	 * 验证城市名字标识
	 */
	private static final String KEY_SELECT_CITY_NAME = "key_select_city_name";

	/**
	 * 验证证件地区标识
	 */

	private static final String KEY_SELECT_CERTTYPE_DISTRICT_ENTITY = "key_select_certtype_district_entity";

	/**
	 * 证件类型标识
	 */
	private static final String KEY_SELECT_CERTTYPE_CODE = "key_select_certType_code";

	/**
	 * 微信平台appid
	 */
	private static final String KEY_WX_APPID = "wx_appid";


	private static final String HEAD_PHOTO_PATH = "head_photo_path";

	private static final String KEY_NICK_NAME = "key_nick_name";

	/**
	 * 用户绑定微信标识
	 */
	private static final String KEY_IS_USER_BIND_WX_SUCCESS = "key_user_bind_wx_success";

	/**
	 * 用户绑定微信后的openid
	 */
	private static final String KEY_WX_BINDED_OPENID = "credcred_wx_openid";

	/**
	 * 当前微信的UNIONID
	 */
	private static final String KEY_WX_CREDCAM_UNIONID = "credcred_wx_unionid";

	/**
	 * 上传后返回结果历史标识
	 */
	private static final String KEY_UPLOAD_RESULT_HISTORY = "key_upload_result_history";

	/**
	 * 上传后返回结果历史索引标识
	 */
	private static final String KEY_UPLOAD_RESULT_HISTORY_INDEX = "key_upload_result_history_index";

	/**
	 * 证件库原始信息标识
	 */
	private static final String KEY_CERTLIB_ORIGINAL_INFO = "key_certlib_original_info";

	/**
	 * 原逻辑保留平台地址配置
	 */
	private static final String KEY_CONFIG_SCAN_URL = "key_config_scan_url";

	/**
	 * 注册认证标识
	 */
	private static final String KEY_AUTHEN_USER = "authen_user";

	/**
	 * 云相册默认相册名称标识
	 */
	private static final String KEY_DEFAULT_ALBUM_NAME = "defaultalbumname";

	/**
	 * 原始图片云相册默认相册名称标识
	 */
	private static final String KEY_DEFAULT_ORIGINALBUM_NAME = "defaultoriginalbumname";

	/**
	 * 云相册默认相册ID标识
	 */
	private static final String KEY_ALBUMRAW_ID = "rawalbumId";

	/**
	 * 原始图片云相册默认相册ID标识
	 */
	private static final String KEY_ORIGINAL_ALBUMID = "orginalalbumId";

	/**
	 * 云相册用户id标识
	 */
	private static final String KEY_ALBUM_USER_ID = "clouduserid";

	/**
	 * 云相册应用id标识
	 */
	private static final String KEY_ALBUM_APP_ID = "cloudappid";

	/**
	 * 云相册应用密钥标识
	 */
	private static final String KEY_ALBUM_APP_SECRET = "cloudappsecret";

	/**
	 * unionID标识 用户所属id
	 */
	private static final String KEY_UNIONID = "key_unionID";

	/**
	 * Latitude and longitude are stored as strings, not floats, and parsed back to doubles when
	 * read.
	 */
	private static final String KEY_LOCATION_LATITUDE = "latitude";

	private static final String KEY_LOCATION_LONGITUDE = "longitude";

	private static final String KEY_LOCATION_PROVINCE = "province";

	private static final String KEY_LOCATION_CITY = "city";

	private static final String KEY_LOCATION_STREET = "street";

	private static final String KEY_LOCATION_FULL_ADDRESS = "address";

	private static final String KEY_LOCATION_STREETNUMBER = "streetnumber";

	/**
	 * Read with a built-in default, unlike the other location keys.
	 */
	private static final String KEY_LOCATION_CITYCODE = "citycode";

	/**
	 * Null until the first onCreate call opens the "creddata" file in private mode; every instance
	 * method uses it.
	 */
	private SharedPreferences share;
	/**
	 * 默认云相册应用id
	 */
	private String cloudAlbumAppId;
	/**
	 * 默认云相册应用密钥
	 */
	private String cloudAlbumAppSecret;
	/**
	 * Null until onCreate builds it; afterwards clearAlbumSetting replaces it with a new map on
	 * each album-related write.
	 */
	private Map<String, Long> albums;

	/**
	 * 证件照片路径
	 */
	private static final String KEY_CERTLIB_CERT_PHOTO = "key_certlib_cert_photo";
	
	/**
	 * 识别的底图是否有更改
	 */
	private static final String KEY_CERTLIB_CERT_PHOTO_CHANGE = "key_certlib_cert_photo_change";
	
	/**
	 * 裁图失败的originalId
	 */
	private static final String KEY_CERTLIB_CUT_FAIL_ORIGINALID = "key_certlib_cut_originalId";
	
	/**
	 * 首页默认证件区域
	 */
	private static final String KEY_CERTLIB_DISTRICT_CERT_TYPE = "key_home_district_cert_type";
}
