package com.quaroren.camera;

public interface ITakenPicListener {

	/**
	 * @return 是否只获取JPEG图片数据，如果true，{@link #onNV21Data(byte[], boolean, int, int, int)}永远不会被调用。
	 *         否则两在个回调都有可能被调用。
	 */
	public abstract boolean isJpegOnly();

	/**
	 * @return true to retain the image data, false to dismiss.
	 */
	public abstract boolean onNV21Data(byte[] nv21data, boolean front, int dataWidth1024,
			int dataHeight1024, int displayOrientation);

	/**
	 * May be called whatever isJpegOnly returns, and unlike onNV21Data it returns no retain flag.
	 */
	public abstract void onJPEGData(byte[] jpegData, boolean front, int dataWidth1024,
			int dataHeight1024, int displayOrientation);

}
