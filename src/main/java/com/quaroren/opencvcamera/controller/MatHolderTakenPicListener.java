/*
 * Receives a taken picture as NV21 preview data or as JPEG bytes and turns it into an OpenCV Mat
 * on a new worker thread, one per picture. Both paths rotate and mirror the image to match the
 * camera orientation. The worker thread then hands the Mat to onTakenMat, or an exception to
 * onSaveFailure. With jpegOnly set, NV21 data is refused and only the JPEG path runs.
 */
package com.quaroren.opencvcamera.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quaroren.camera.ITakenPicListener;
import com.quaroren.opencvcamera.utils.CameraProfile;
import com.quaroren.opencvcamera.utils.YUV420Utils;
import com.quaroren.util.ImageUtils;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class MatHolderTakenPicListener implements ITakenPicListener {

	public static final String TAG = "MatHolderTakenPicListener";
	private IMatHolderTakenPicListener listener;
	private final boolean jpegonly;

	public MatHolderTakenPicListener(IMatHolderTakenPicListener photoListener, boolean jpegOnly) {
		this.listener = photoListener;
		this.jpegonly = jpegOnly;
	}

	@Override
	public boolean onNV21Data(byte[] NV21, boolean mirror, int cameraOrientation,int width,int height) {
		// Returns false without starting a thread when only JPEG is wanted, and true once
		// conversion of the NV21 frame has begun.
		if (jpegonly)
			return false;
		ThreadYUVN21Saver thread = new ThreadYUVN21Saver(NV21, mirror, cameraOrientation,
				listener, width, height);
		thread.start();
		return true;
	}

	@Override
	public void onJPEGData(byte[] JpgData, boolean mirrored, int cameraOrientation,int width,int height) {
		ThreadJpgSaver thread = new ThreadJpgSaver(JpgData, mirrored, cameraOrientation, listener);
		thread.start();
	}

	@Override
	public boolean isJpegOnly() {
		return jpegonly;
	}

	static class ThreadJpgSaver extends Thread {

		private byte[] data;
		private int cameraOrientation;
		private boolean mirror;
		private IMatHolderTakenPicListener listener;

		ThreadJpgSaver(byte[] data, boolean mirror, int cameraOrientation,
				IMatHolderTakenPicListener listener) {
			super();
			this.data = data;
			this.cameraOrientation = cameraOrientation;
			this.mirror = mirror;
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				Bitmap bitmap = decodeDataInBitmap();
				Mat mat = new Mat();
				// bitmapToMat copies the ARGB_8888 bitmap into a four-channel 8-bit Mat, so the
				// bitmap can be recycled right after.
				Utils.bitmapToMat(bitmap, mat,false);
				bitmap.recycle();
				// The conversion drops the fourth channel, so listeners get a three-channel Mat.
				if (mat.type() == CvType.CV_8UC4)
					Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGRA2BGR);
				CameraProfile.get().alinePictureRotate(mat);
				listener.onTakenMat(mat);
			} catch (Exception e) {
				listener.onSaveFailure(e);
			}catch (OutOfMemoryError e) {
				listener.onSaveFailure(new Exception(e));
			}
		}

		private Bitmap decodeDataInBitmap() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			Log.w(TAG, "jpeg take pic: width:" + options.outWidth + " ,height:" + options.outHeight
					+ " ,datalenght:" + data.length);
			// A null result means the bytes could not be decoded; the thrown exception reaches run
			// and is reported through onSaveFailure.
			if (result == null)
				throw new RuntimeException("can't decode bitmap for taken pic");

			Bitmap rotateBitmap = ImageUtils.adjustPhotoRotation(result, mirror, cameraOrientation);
			// When rotation produced a new bitmap, the original is recycled at once so that two
			// full-size bitmaps are not kept alive together.
			if (rotateBitmap != result) {
				result.recycle();
				result = rotateBitmap;
			} else {
				result = rotateBitmap;
			}
			return result;
		}
	}

	static class ThreadYUVN21Saver extends Thread {

		private byte[] data;
		private int width;
		private int height;
		private int cameraOrientation;
		private boolean mirror;
		private IMatHolderTakenPicListener listener;

		ThreadYUVN21Saver(byte[] data, boolean mirror, int cameraOrientation,
				IMatHolderTakenPicListener listener, int width, int height) {
			super();
			this.data = data;
			this.width = width;
			this.height = height;
			this.cameraOrientation = cameraOrientation;
			this.mirror = mirror;
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				// Only 90 and 270 degree orientations swap the output sides: a 640x480 frame at 90
				// degrees becomes 480 wide and 640 high. At 0 and 180 degrees the data is left
				// unrotated.
				boolean shouldRotated = cameraOrientation % 180 != 0;
				int dstWidth = shouldRotated ? height : width;
				int dstHeight = shouldRotated ? width : height;
				if (shouldRotated) {
					// rotation takes the source frame size
					if (mirror)
						data = YUV420Utils.rotateYUV420SPDegree90AntiMirror(data, dstHeight,
								dstWidth);
					else
						data = YUV420Utils.rotateYUV240SP_Clockwise(data, dstHeight, dstWidth);
				}
				// The NV21 bytes are encoded to JPEG and decoded back by OpenCV, which yields a
				// three-channel BGR Mat; that Mat is then swapped to RGB order.
				byte[] jpegData = YUV420Utils.saveNv21ToJpeg(data, dstWidth, dstHeight);
				MatOfByte jpegMat = new MatOfByte(jpegData);
				Mat mat = Imgcodecs.imdecode(jpegMat, Imgcodecs.IMREAD_COLOR);
				jpegMat.release();
				Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2RGB);
				listener.onTakenMat(mat);
			} catch (Exception e) {
				listener.onSaveFailure(e);
			}
		}
	}

}
