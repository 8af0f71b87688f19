/*
 * Turns captured camera frames, given either as raw NV21 bytes or as JPEG bytes, into an upright
 * image on a new background thread per frame. Each thread looks for a face with an OpenCV detector
 * run on a grayscale copy, crops to the detected area when one is found, and writes a JPEG file.
 * onNV21Data rotates the buffer on the calling thread and swaps width and height before starting
 * ThreadYUVN21Saver, while ThreadJpgSaver fixes rotation itself. Both threads share the detection,
 * cropping and saving helpers of ThreadFaceCropSaver, and they call the listener on the saver
 * thread.
 */
package com.quaroren.opencvcamera.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.quaroren.camera.ITakenPicListener;
import com.quaroren.opencvcamera.facedetections.Face;
import com.quaroren.opencvcamera.facedetections.FaceFramingDetector;
import com.quaroren.opencvcamera.quality.EvaluateResult;
import com.quaroren.opencvcamera.utils.RectUtils;
import com.quaroren.opencvcamera.utils.Storage;
import com.quaroren.opencvcamera.utils.YUV420Utils;
import com.quaroren.util.ImageUtils;
import com.quaroren.util.TaskUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class Yuv420spRawDataHandler implements ITakenPicListener {

    private boolean debug;
    private IFileTakenPicListener listener;

    @Override
    public boolean isJpegOnly() {
        // When this is true, onNV21Data refuses every frame by returning false, so only the JPEG
        // path produces files.
        return jpegonly;
    }

    private final boolean jpegonly;
    private final int jpegQuality;

    /**
     * jpegQuality is later passed straight to Bitmap.compress, which accepts values from 0 to 100.
     */
    public Yuv420spRawDataHandler(IFileTakenPicListener listener, boolean debug, int jpegQuality, boolean jpegonly) {
        this.listener = listener;
        this.debug = debug;
        this.jpegonly = jpegonly;
        this.jpegQuality = jpegQuality;
    }

    @Override
    public boolean onNV21Data(byte[] data, boolean mirror, int cameraOrientation, int width, int height) {
        // Returning false tells the caller that this NV21 frame was not consumed.
        if (jpegonly){
            return false;
        }
        // Orientations of 90 or 270 (and -90, since -90 % 180 is -90) count as rotated, so 640x480
        // at 90 gives rw=480 and rh=640.
        boolean rotateData = cameraOrientation % 180 != 0; // 旋转了
        final int rw = rotateData ? height : width;
        final int rh = rotateData ? width : height;

        // The rotation direction does not depend on whether the orientation is 90 or 270; only the
        // mirror flag chooses between the two routines. data is replaced by the rotated buffer
        // before the thread sees it.
        if (rotateData){
            if (mirror){
                data = YUV420Utils.rotateYUV420SPDegree90AntiMirror(data, width, height);
            }else{
                data = YUV420Utils.rotateYUV240SP_Clockwise(data, width, height);
            }
        }
        // The swapped rw and rh are passed because the thread decodes the buffer as already
        // upright.
        new ThreadYUVN21Saver(data, mirror, cameraOrientation, this.listener, rw, rh, jpegQuality, debug).start();
        return true;
    }

    @Override
    public void onJPEGData(byte[] data, boolean mirror, int cameraOrientation, int width, int height) {
        // This path does not check jpegonly, and rotation is left to the saver thread.
        new ThreadJpgSaver(data, mirror, cameraOrientation, this.listener, jpegQuality, debug).start();
    }

    /**
     * Holds one frame's bytes and capture settings; each subclass supplies run().
     */
    static abstract class ThreadFaceCropSaver extends Thread {
        protected final String TAG;
        protected final byte[] data;
        protected final boolean mirror;
        protected final int cameraOrientation;
        protected final IFileTakenPicListener listener;
        protected final boolean debug;
        /**
         * jQuality is used only as the compression quality in saveData.
         */
        private final int jQuality;

        ThreadFaceCropSaver(byte[] data, boolean mirror, int cameraOrientation, IFileTakenPicListener listener, int jQuality, boolean debug) {
            // The tag comes from the runtime class, so log lines name the concrete subclass.
            this.TAG = this.getClass().getSimpleName();
            this.data = data;
            this.listener = listener;
            this.mirror = mirror;
            this.cameraOrientation = cameraOrientation;
            this.debug = debug;
            this.jQuality = jQuality;
        }

        /**
         * Recycles the bitmap right after compressing, whether or not that succeeded, then reports
         * either onTakenPic with the file URI or onSaveFailure. Only a missing or unopenable file
         * is caught here.
         */
        protected void saveData(Bitmap data, EvaluateResult result, File file){
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream( file );
                boolean saved = data.compress(Bitmap.CompressFormat.JPEG, jQuality, fos );
                data.recycle();
                if (saved) {
                    listener.onTakenPic(Uri.fromFile(file), result);
                } else {
                    listener.onSaveFailure(new IOException("compress jpeg file " + Uri.fromFile(file).toString()));
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, "save jpeg file " + Uri.fromFile(file).toString(), e);
                listener.onSaveFailure(e);
            }finally {
                TaskUtils.closeSafe( fos );
            }
        }

        /**
         * Copies the raw frame bytes to the file in 10 KB chunks. Failures are only logged, and
         * the listener is not told.
         */
        protected void saveOrginalData(EvaluateResult result, File file){
            OutputStream os = null;
            ByteArrayInputStream is = null;
            try {
                os = new FileOutputStream(file);
                is = new ByteArrayInputStream(data);
                final byte[] buffer = new byte[10240];
                int count;
                while ((count = is.read(buffer)) != -1){
                    os.write(buffer, 0, count);
                }
                Log.w(TAG, "save orginal file " + Uri.fromFile(file).toString() );
            } catch (FileNotFoundException e){
                Log.e(TAG, "save orginal file " + Uri.fromFile(file).toString(), e );
            }catch (IOException e) {
                Log.e(TAG, "save orginal file " + Uri.fromFile(file).toString(), e );
            }finally {
                TaskUtils.closeSafe(os);
                TaskUtils.closeSafe(is);
            }
        }

        /**
         * Expects a grayscale Mat and sizes the detector from its width: width 480 gives a minimum
         * of 24 and a maximum of 480/3*2 = 320. It returns null if initialisation fails or no face
         * is found. A found face is stored in result as both the face and the original face, then
         * converted through RectUtils into an Android Rect. destroy runs even when detection
         * throws.
         */
        protected Rect cvFaceArea(Mat mRgba, EvaluateResult result) throws Exception {
            FaceFramingDetector ffd = new FaceFramingDetector();
            try {
                if (!ffd.initTraning(-1, mRgba.width() / 20, mRgba.width() / 3 * 2)) {
                    return null;
                }
                if (ffd.detect(mRgba)){
                    Face face = ffd.face();
                    result.setFace(face);
                    result.setOrignalFace(face);
                    return RectUtils.rectf(RectUtils.cafrect(RectUtils.credOrginalSize(mRgba.size(), face)));
                }else {
                    return null;
                }
            } finally {
                ffd.destroy();
            }
        }

        /**
         * The identity-scale matrix and disabled filtering give a plain copy of the region. The
         * rect must lie inside the bitmap, or createBitmap throws IllegalArgumentException.
         */
        protected Bitmap subBitmap(Bitmap signedBitmap, Rect faceRect) {
            Matrix m = new Matrix();
            m.setScale(1f, 1f);
            return Bitmap.createBitmap(signedBitmap, faceRect.left, faceRect.top, faceRect.width(), faceRect.height(), m, false);
        }

        /**
         * Only in debug mode, outlines the head box as four line segments given as drawLines
         * coordinate pairs.
         */
        protected void indicate(EvaluateResult result, Bitmap bitmap){
            if (!debug){
                return;
            }
            Face face = result.getFace();
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(2f);
            paint.setColor(Color.BLUE);
            // The alpha is set after setColor because setColor replaces the whole ARGB value.
            paint.setAlpha(128);
            RectF head = RectUtils.cafrect(face.head);
            canvas.drawLines(new float[]{
                    head.left, head.top, head.right, head.top,
                    head.right, head.top, head.right, head.bottom,
                    head.right, head.bottom, head.left, head.bottom,
                    head.left, head.bottom, head.left, head.top}, paint);
        }

        /**
         * Draws the same head outline on a Mat with four Imgproc.line calls; the Scalar is read in
         * the Mat's own channel order.
         */
        protected void indicate(EvaluateResult result, Mat mat){
            if (!debug){
                return;
            }
            Face face = result.getFace();
            Scalar color = new Scalar(128, 0, 255, 128);
            Point start = face.head.tl();
            Point end = face.head.br();
            Point p = new Point(end.x, start.y);
            Imgproc.line(mat, start, p, color, 2);
            Imgproc.line(mat, p, end, color, 2);
            p = new Point(start.x, end.y);
            Imgproc.line(mat, end, p, color, 2);
            Imgproc.line(mat, p, start, color, 2);
        }
    }

    /**
     * Expects data that is already upright NV21 of frameWidth by frameHeight.
     */
    static class ThreadYUVN21Saver extends ThreadFaceCropSaver {

        private int frameWidth;
        private int frameHeight;

        ThreadYUVN21Saver(byte[] data, boolean mirror, int cameraOrientation, IFileTakenPicListener listener, int frameWidth, int frameHeight, int jQuality, boolean debug) {
            super(data, mirror, cameraOrientation, listener, jQuality, debug);
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }

        @Override
        public void run() {
            EvaluateResult result = new EvaluateResult();
            result.setFrameWidth(frameWidth);
            result.setFrameHeight(frameHeight);

            // The NV21 buffer is encoded to JPEG and decoded by OpenCV to get a BGR Mat. It is
            // then converted to RGB in place so that matToBitmap yields correct colours.
            MatOfByte jpegMat = new MatOfByte(YUV420Utils.saveNv21ToJpeg(data, frameWidth, frameHeight));
            final Mat src = Imgcodecs.imdecode(jpegMat, Imgcodecs.IMREAD_COLOR);
            jpegMat.release();
            Imgproc.cvtColor(src, src, Imgproc.COLOR_BGR2RGB);

            Mat tmpMat = new Mat();
            // Detection works on a gray copy, while src keeps the colour pixels for cropping.
            Imgproc.cvtColor(src, tmpMat , Imgproc.COLOR_RGB2GRAY);
            Rect faceRect = null;
            // Any exception from detection is printed and treated as no face, so the whole frame
            // is saved.
            try {
                faceRect = cvFaceArea(tmpMat, result);
            }catch (IOException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            result.setCropRect(faceRect);
            tmpMat.release();
            Bitmap bitmap = null;
            if (faceRect != null){

                // subMat is a view into src's memory, so src must stay alive until matToBitmap has
                // copied the pixels; it is released only after saving.
                org.opencv.core.Rect r = new org.opencv.core.Rect(faceRect.left, faceRect.top, faceRect.width(), faceRect.height());
                Mat subMat = new Mat(src, r);
                bitmap = Bitmap.createBitmap(subMat.width(), subMat.height(), Bitmap.Config.ARGB_8888);
                org.opencv.android.Utils.matToBitmap(subMat, bitmap);
                subMat.release();
            }else {
                // Without a face rect, the full frame becomes the bitmap.
                bitmap = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
                org.opencv.android.Utils.matToBitmap(src, bitmap);
            }
            // saveData has already recycled the bitmap by the time the next recycle call runs.
            saveData(bitmap, result, Storage.picFilePath());
            src.release();
            bitmap.recycle();
        }
    }

    static class ThreadJpgSaver extends ThreadFaceCropSaver {

        ThreadJpgSaver(byte[] data, boolean mirror, int cameraOrientation, IFileTakenPicListener listener, int jQuality, boolean debug) {
            super(data, mirror, cameraOrientation, listener, jQuality, debug);
        }

        @Override
        public void run() {
            Bitmap bitmap = decodeDataInBitmap();
            EvaluateResult evaluateResult = new EvaluateResult();
            // The frame size is recorded after rotation, so it matches the coordinates the
            // detector sees.
            evaluateResult.setFrameWidth(bitmap.getWidth());
            evaluateResult.setFrameHeight(bitmap.getHeight());
            Mat mat = new Mat();
            // The colour Mat is released straight after the gray conversion, since only the gray
            // copy is needed for detection.
            Utils.bitmapToMat(bitmap, mat, false);
            Mat tmpMat = new Mat();
            Imgproc.cvtColor(mat, tmpMat , Imgproc.COLOR_RGB2GRAY);
            mat.release();
            Rect faceRect = null;
            try {
                faceRect = cvFaceArea(tmpMat, evaluateResult);
            }catch (IOException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

            evaluateResult.setCropRect(faceRect);
            tmpMat.release();

            // The uncropped bitmap is recycled once the cropped copy exists, and the name now
            // points to the crop.
            if (faceRect != null){
                Bitmap subBitmap = subBitmap(bitmap, faceRect);
                bitmap.recycle();
                bitmap = subBitmap;
            }
            saveData(bitmap, evaluateResult, Storage.picFilePath());
            bitmap.recycle();
        }

        private Bitmap decodeDataInBitmap() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses half the memory of ARGB_8888 and carries no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap orgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            Bitmap resultBitmap = ImageUtils.adjustPhotoRotation(orgBitmap, mirror, cameraOrientation);
            // The original is recycled only when the rotation helper returned a different bitmap,
            // so the returned one is never recycled.
            if (resultBitmap != orgBitmap) {
                orgBitmap.recycle();
                orgBitmap = resultBitmap;
            }
            return orgBitmap;
        }
    }



}
