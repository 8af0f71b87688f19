/*
 * Callbacks through which the framing component reports detection progress, capture steps, camera
 * opening and release, size configuration results, preview scale and errors to its host.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Point;

import com.quaroren.camera.ICameraDeviceController;
import com.quaroren.opencvcamera.facedetections.Face;

public interface IFramingAssemblyListener {
	
	//开始
	void onDetectStarted();
	//找到人脸
	void onFaceDetected(Face face);
	
	//停止人脸检测
	void onDetectStop();
	
	//开始采集图像
	void beforeCapture();
	
	
	void onShutter();
	
	//异常
	void onError(Exception e);

	//摄像机打开成功
	void onCameraOpened(ICameraDeviceController camera);

	//摄像机释放
	void onCameraReleased();

	void onSetPictureSizeAndPrevieSizeFail();
	
	void onOpenCameraFail(Exception e);
	
	void configureCameraSizeFinish(Point pictureSize, Point previewSize);
	
	//预览缩放比例
	void previewIntrinsicScale(float intrinsicScale);
	

}
