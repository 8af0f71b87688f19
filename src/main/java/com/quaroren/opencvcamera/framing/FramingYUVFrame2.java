/*
 * Converts NV21 preview bytes to OpenCV matrices through a JPEG round trip. YuvImage compresses
 * the full frame at quality 50 into a reused stream, and BitmapFactory decodes the bytes. The
 * bitmap becomes an RGBA Mat, from which a gray Mat and a three-channel RGB Mat are derived. put()
 * holds a lock for the whole conversion, while rgba() and gray() return the shared Mats directly.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class FramingYUVFrame2 implements ICvCameraViewFrame{
        private Bitmap bitmap;
        private Mat gray;
        private Mat rgb;
        private ByteArrayOutputStream baos;  
        private YuvImage mYuvImage = null;
        private int width, height; 
        private Lock mLock;

        FramingYUVFrame2(int width,int height,boolean roate,boolean mirror){
            // The bitmap allocated here is replaced by the decoded bitmap on the first put().
            bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            rgb=new Mat();
         	gray=new Mat();
            mLock = new ReentrantLock();
            baos = new ByteArrayOutputStream();
            this.width = width;  
            this.height = height; 

        }
        

        @Override
        public Mat rgba() {
            return rgb;
        }

        @Override
        public Mat gray() {
            return gray;
        }

        @Override
        public void put(byte[] data) {
        	mLock.lock();
             try {  

                // The data is read as an NV21 frame of the size given to the constructor.
                mYuvImage = new YuvImage(data, ImageFormat.NV21,width, height, null);  
                // reset() makes the stream hold only the current frame's JPEG while reusing its
                // internal array.
                baos.reset();
                // Quality 50 is lossy, so pixel values differ slightly from the raw preview.
                mYuvImage.compressToJpeg(new Rect(0, 0, width, height), 50, baos);
                byte[] rawImage = baos.toByteArray(); 

                // decodeByteArray allocates a new bitmap for every frame.
                bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);  
                Utils.bitmapToMat(bitmap,rgb);

                // The gray Mat is computed from the four-channel Mat before its alpha channel is
                // removed.
                Imgproc.cvtColor(rgb,gray,Imgproc.COLOR_RGB2GRAY);
                // After this, rgb holds three-channel RGB.
                Imgproc.cvtColor(rgb,rgb,Imgproc.COLOR_RGBA2RGB);

            } finally {
        		mLock.unlock();
        	}
              

        }

        @Override
        public void release(){
            if(bitmap!=null&&!bitmap.isRecycled())
                bitmap.recycle();
            
            if(baos != null){
                try {
                    // close() declares IOException, so it must be caught; the error is only
                    // printed.
                    baos.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }


            rgb.release();
            gray.release();
        }
        
 
    @Override
    public Matrix matrixCanvas() {  
        return null;
    }
}
