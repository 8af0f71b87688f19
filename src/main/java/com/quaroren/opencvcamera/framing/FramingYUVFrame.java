/*
 * Holds preview frames in native buffers. create() returns three native Mat addresses: gray, color
 * and raw data. put() copies raw bytes and marks the frame stale, and gray() or rgba() then run
 * the native rotation once per frame. The mirror flag selects the counterclockwise conversion;
 * otherwise the clockwise one runs. One lock guards the raw buffer and the converted buffers, so
 * readers see a finished conversion.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Matrix;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.core.Mat;

class FramingYUVFrame implements ICvCameraViewFrame {
	private static final String TAG="FramingViewFrame";
	private Mat gray,rgb,rawData;
	private Lock lock;
	private boolean  roate,mirror,transformed;
	private int previewWidth,previewHeight;
	FramingYUVFrame(int previewWidth,int previewHeight,boolean roate,boolean mirror) {
		this.previewWidth=previewWidth;
		this.previewHeight=previewHeight;
		init(previewWidth, previewHeight);
		this.roate=roate;this.mirror=mirror;
		lock=new ReentrantLock();
	}
	
	 @Override
	    public Matrix matrixCanvas() {
	        return null;
	    }

		@Override
		public Mat gray() {
			lock.lock();
			try {
				// transform() locks again; ReentrantLock lets the same thread take the lock twice.
				if(!transformed){
					transform();
				}
				return gray;
			} finally {
				lock.unlock();
			}
		}

		private void transform() {
			lock.lock();
			try{
				if(!transformed){
					if(mirror){
						// The flag takes the native result, so a failed conversion is retried on
						// the next read.
						transformed=bytestomatCounterclockwise();
					}else{
						transformed=bytestomatClockwise();
					}
				}
			}finally{
				lock.unlock();
			}
		}

		@Override
		public Mat rgba() {
			lock.lock();
			try {
				if(!transformed){
					transform();
				}
				return rgb;
			} finally {
				lock.unlock();
			}
		}

		@Override
		public void put(byte[] data) {
			// tryLock drops the incoming frame when a reader holds the lock, rather than blocking
			// the camera callback.
			if(lock.tryLock()){
				try {
					transformed=false;
					// Copies the bytes into the raw Mat from its first element; the conversion
					// reads them on the next gray() or rgba().
					rawData.put(0,0,data);
				} finally {
					lock.unlock();
				}
			}
		}
		
		@Override
		public void release() {
			// Freeing the buffers is done entirely by the native releaseBuffer().
			releaseBuffer();
		}
		
		private void init(int width,int height){
			// The array order is gray, color, then raw data. A null result or an empty Mat aborts
			// construction with a RuntimeException.
			long[] res=create(width, height);
			if(res==null){
				throw new RuntimeException("init mat buffer failure");
			}
	        gray=new Mat(res[0]);
			if(gray.empty()){
				throw new RuntimeException("gray mat buffer failure");
			}
	        rgb=new Mat(res[1]);
			if(rgb.empty()){
				throw new RuntimeException("bgr mat buffer failure");
			}
			rawData=new Mat(res[2]);
			if(rawData.empty()){
				throw new RuntimeException("rawData mat buffer failure");
			}
			Log.w(TAG,"init buffer success");
		}
		private native long[] create(int width,int height);
		private native void releaseBuffer();
	   
		private native boolean bytestomatClockwise();
		private native boolean bytestomatCounterclockwise();
}
