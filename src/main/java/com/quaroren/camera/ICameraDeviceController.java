/*
 * Camera device abstraction used by focus controllers and camera-opening threads in this package.
 * Callers attach a preview surface or texture, choose preview and picture sizes and formats, and
 * tune exposure, white balance, focus and zoom. They then run the preview, capture, and finally
 * release the device. Many settings pair a boolean isAbility query with a setter of the same stem,
 * such as isAbilityWhiteBalanceShade and whiteBalanceShade. Preview frames arrive through
 * IPreviewCallback, focus results through IAutoFocusCallback, and captures through
 * IShutterCallback and ITakenPicListener. release, startPreview and stopPreview report hardware
 * failures as CameraHardwareException.
 */
package com.quaroren.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public interface ICameraDeviceController {

	void release() throws CameraHardwareException;

	void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException;

	void setPreviewDisplay(SurfaceHolder holder) throws IOException;

	/**
	 * Registers the receiver of raw preview frames, each delivered with an int format code.
	 */
	void setPreviewCallback(IPreviewCallback cb);

	/**
	 * Areas use the legacy android.hardware.Camera.Area type, which ties implementations to that
	 * camera API.
	 */
	void setFocusAreas(List<Camera.Area> areas);

	void setMeteringAreas(List<Camera.Area> areas);

	void setPictureSize(Point size);

	boolean setCameraISO(int iso);

	boolean setPreviewSize(Point size);

	int getCameraOrientation();

	boolean isFront();

	boolean isAbilityPreviewFormatNv21();

	boolean isAbilityPreviewFormatJpeg();

	boolean isAbilityPreviewFormatFlexRgb888();

	boolean isAbilityPreviewFormatFlexRgba8888();

	boolean isAbilityPreviewFormatNv16();

	boolean isAbilityPreviewFormatYuy2();

	boolean isAbilityPreviewFormatYv12();

	boolean isAbilityPreviewFormatY8();

	boolean isAbilityPreviewFormatY16();

	boolean isAbilityPreviewFormatRgb565();

	boolean isAbilityPreviewFormatRawSensor();

	boolean isAbilityPreviewFormatYuv420888();

	boolean isAbilityPreviewFormatYuv422888();

	boolean isAbilityPreviewFormatYuv444888();

	boolean isAbilityPreviewFormatRaw10();

	boolean isAbilityPreviewFormatRaw12();

	boolean isAbilityPreviewFormatDepth16();

	boolean isAbilityPicFormatNv21();

	boolean isAbilityPicFormatJpeg();

	boolean isAbilityPicFormatYuy2();

	boolean isAbilityExposureCompensation();

	boolean isAbilityWhiteBalance();

	boolean isAlibltyWhiteBalanceAuto();

	boolean isAbilityWhiteBalanceIncandescent();

	boolean isAbilityWhiteBalanceFluorescent();

	boolean isAbilityWhiteBalanceWarmFluorescent();

	boolean isAbilityWhiteBalanceDayLight();

	boolean isAbilityWhiteBalanceCloudyDayLight();

	boolean isAbilityWhiteBalanceTwilight();

	boolean isAbilityWhiteBalanceShade();

	boolean isAbilityFocusModeFixed();

	boolean isAbilityFocusAreas();

	boolean isAbilityMeteringAreas();

	boolean isAbilityFocusModeAuto();

	boolean isAbilityZoomer();

	void previewFormatNv21();

	void previewFormatJpeg();

	void previewFormatFlexRgb888();

	void previewFormatFlexRgba8888();

	void previewFormatNv16();

	void previewFormatYuy2();

	void previewFormatYv12();

	void previewFormatY8();

	void previewFormatY16();

	void previewFormatRgb565();

	void previewFormatRawSensor();

	void previewFormatYuv420888();

	void previewFormatYuv422888();

	void previewFormatYuv444888();

	void previewFormatRaw10();

	void previewFormatRaw12();

	void previewFormatDepth16();

	int maxExposureCompensation();

	int minExposureCompensation();

	/**
	 * Reads the current compensation value; the int overload below writes it, and the min, max and
	 * step methods describe its scale.
	 */
	int exposureCompensation();

	void exposureCompensation(int compensation);

	float getExposureCompensationStep();

	int getMaxNumMeteringAreas();

	void whiteBalanceAuto();

	void whiteBalanceIncandescent();

	void whiteBalanceFluorescent();

	void whiteBalanceWarmFluorescent();

	void whiteBalanceDayLight();

	void whiteBalanceCloudyDayLight();

	void whiteBalanceTwilight();

	void whiteBalanceShade();

	void focusModeFixed();

	void focusModeAuto();

	/**
	 * Zoom takes untyped varargs, so what any extra arguments mean is decided by the
	 * implementation, not by this interface.
	 */
	void zoomIn(Object... objects);

	void zoomOut(Object... objects);

	/**
	 * Capture notifies the shutter callback and then the picture listener, whose isJpegOnly answer
	 * decides whether NV21 data may be delivered besides JPEG.
	 */
	void takeRawPicture(IShutterCallback shutm, ITakenPicListener picl);

	void autoFocus(IAutoFocusCallback callback);

	void cancelFocus();

	/**
	 * These three report the focus mode currently in effect, whereas the isAbility queries report
	 * what the device supports.
	 */
	boolean isfocusInFixedMode();

	boolean isfocusInInfinityMode();

	boolean isfocusInEdofMode();

	void picFormatNv21();

	/**
	 * Only the JPEG variant takes a quality value; the NV21 and YUY2 variants take none.
	 */
	void picFormatJpeg(int quality);

	void picFormatYuy2();

	void sceneModeHdr();

	void startPreview() throws CameraHardwareException;

	void stopPreview() throws CameraHardwareException;

	/**
	 * Hands a caller-allocated byte array to the device to hold preview frame data.
	 */
	void addCallbackBuffer(byte[] cbBuffer);

	String flatten();

	Point previewSize();

	Point pictureSizes();

	int previewFormat();

	int intrinsicOrientation();

	boolean isCameraConnect();

	boolean isScenenModeHdr();

	Point[] smallerPictureSizeForFixScale(int w, int h, int result);

	boolean enableAutoFocusForFaceDetect();

}
