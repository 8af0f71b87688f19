/*
 * Turns a raw ARGB_8888 pixel buffer into OpenCV matrices. put() copies the bytes into a
 * preallocated bitmap, converts it to a four-channel Mat, derives a gray Mat and then reduces the
 * color Mat to three channels in place. rgba() and gray() return those same Mats, which each put()
 * overwrites.
 */
package com.quaroren.opencvcamera.framing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class FramingRgbaFrame implements ICvCameraViewFrame{
        private Bitmap bitmap;
        private Mat gray;
        private Mat rgb;
        FramingRgbaFrame(int width,int height,boolean roate,boolean mirror){
            bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            rgb=new Mat();
         	gray=new Mat();
        }
        
        @Override
        public Matrix matrixCanvas() {
            return null;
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
          // data must hold at least width*height*4 bytes; copyPixelsFromBuffer throws if the
          // buffer is smaller.
          ByteBuffer bf= ByteBuffer.wrap(data);
            bitmap.copyPixelsFromBuffer(bf);
            Utils.bitmapToMat(bitmap,rgb,false);
            // The gray Mat is taken from the four-channel Mat before the alpha channel is dropped
            // on the next line.
            Imgproc.cvtColor(rgb,gray,Imgproc.COLOR_RGB2GRAY);
            Imgproc.cvtColor(rgb,rgb,Imgproc.COLOR_RGBA2RGB);
        }

        @Override
        public void release(){
            // A guarded recycle lets release() be called twice without failing on the bitmap.
            if(bitmap!=null&&!bitmap.isRecycled())
                bitmap.recycle();
            rgb.release();
            gray.release();
        }
}
