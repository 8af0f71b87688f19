/*
 * Copies bundled face-model assets from the app's asset store into files under app data
 * directories and returns their absolute paths to subclasses. Two caching rules apply. The
 * facefinder, tracker and RTree files are deleted and copied again on every call. Each Haar
 * cascade is copied only when its file is absent, through a temporary file that is then renamed
 * into place. Every copy uses the same buffered stream loop, and any IOException from reading,
 * writing or renaming reaches the caller.
 */
package com.quaroren.opencvcamera.facedetections;

import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TaskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FaceAssetFileAwareDetector extends FaceResultJNIReader {
    /**
     * fd file
     */
    protected String ffdFile() throws IOException {
        final File ffd = new File(JoyeEnvironment.Instance.appDataDir(".train"), "t");

        // The result of delete() is ignored; if the delete fails, the FileOutputStream in
        // copyFastFile still truncates the file before writing.
        if (ffd.exists()) ffd.delete();

        copyFastFile(ffd);

        return ffd.getAbsolutePath();
    }

    /**
     * Streams the asset straight into target with no temporary file, so a failure midway leaves a
     * partial file that the next ffdFile call deletes and rewrites.
     */
    private void copyFastFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {
            is = JoyeEnvironment.Instance.getAssetsFile("facefinder");
            out = new FileOutputStream(target);

            // Reads up to 2048 bytes at a time and writes exactly the n bytes returned, because a
            // read may fill only part of the buffer; a 5000-byte asset might arrive as 2048, 2048
            // and 904 bytes before read returns -1.
            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            // Closing in finally releases both streams whether the copy finishes or throws.
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    /**
     * fft file
     */
    protected String fftFile() throws IOException {
        final File fft = new File(JoyeEnvironment.Instance.appDataDir(".train"), "traceface");

        if (fft.exists()) fft.delete();

        copyTrainFile(fft);
        return fft.getAbsolutePath();
    }

    private void copyTrainFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {
            is = JoyeEnvironment.Instance.getAssetsFile("face2.tracker");
            out = new FileOutputStream(target);

            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    /**
     * haar file
     */
    protected String haarFaceFile() throws IOException {
        // Unlike the tracker files, a Haar cascade is copied once and reused: while the file
        // exists, later calls only return its path, so a changed asset is not picked up until that
        // file is removed.
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "face");
        if (!haar.exists()) {
            // Copying to a .tmp file and then renaming means the final name never holds a
            // half-written cascade; a leftover .tmp from an interrupted copy is overwritten on the
            // next attempt, since FileOutputStream truncates it.
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarFrontfaceFile(tmp);
            moveIntoPlace(tmp, haar);
        }

        return haar.getAbsolutePath();
    }

    /**
     * Same copy-once pattern as haarFaceFile, here for the eye cascade; the left-eye, right-eye,
     * mouth and nose methods below follow it too, each with its own name under .haar.
     */
    protected String haarEyesFile() throws IOException {
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "eyes");
        if (!haar.exists()) {
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarEyeFile(tmp);
            moveIntoPlace(tmp, haar);
        }
        return haar.getAbsolutePath();
    }

    protected String haarLeftEyeFile() throws IOException {
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "lefteye");
        if (!haar.exists()) {
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarLeftEyeFile(tmp);
            moveIntoPlace(tmp, haar);
        }
        return haar.getAbsolutePath();
    }

    protected String haarRightEyeFile() throws IOException {
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "righteye");
        if (!haar.exists()) {
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarRightEyeFile(tmp);
            moveIntoPlace(tmp, haar);
        }
        return haar.getAbsolutePath();
    }

    protected String haarMouthFile() throws IOException {
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "mouth");
        if (!haar.exists()) {
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarMouthFile(tmp);
            moveIntoPlace(tmp, haar);
        }
        return haar.getAbsolutePath();
    }

    protected String haarNoseFile() throws IOException {
        final File haar = new File(JoyeEnvironment.Instance.appDataDir(".haar"), "nose");
        if (!haar.exists()) {
            final File tmp = new File(haar.getPath() + ".tmp");
            copyHaarNoseFile(tmp);
            moveIntoPlace(tmp, haar);
        }
        return haar.getAbsolutePath();
    }

    /** A cascade copied to a temporary file takes its name only once the copy is whole. */
    private static void moveIntoPlace(File tmp, File haar) throws IOException {
        // renameTo reports failure by returning false rather than throwing, so that false result
        // is turned into an IOException here, and the temporary file stays where it is.
        if (!tmp.renameTo(haar))
            throw new IOException("Cannot move Haar file into place: " + haar);
    }

    /**
     * The caller renames the target only after this method returns normally, so an exception here
     * stops the rename and keeps the final name free.
     */
    private void copyHaarEyeFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {

            is = JoyeEnvironment.Instance.getAssetsFile("haarcascade_eye.xml");
            out = new FileOutputStream(target);

            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyHaarFrontfaceFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {

            is = JoyeEnvironment.Instance.getAssetsFile("haarcascade_frontalface_alt.xml");
            out = new FileOutputStream(target);

            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyHaarLeftEyeFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;
        try {
            is = JoyeEnvironment.Instance.getAssetsFile("haarcascade_lefteye_2splits.xml");
            out = new FileOutputStream(target);
            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);
            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyHaarRightEyeFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;
        try {
            is = JoyeEnvironment.Instance.getAssetsFile("haarcascade_righteye_2splits.xml");
            out = new FileOutputStream(target);
            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);
            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyHaarMouthFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;
        try {
            is = JoyeEnvironment.Instance.getAssetsFile("mouth.xml");
            out = new FileOutputStream(target);
            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);
            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyHaarNoseFile(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;
        try {
            is = JoyeEnvironment.Instance.getAssetsFile("nose.xml");
            out = new FileOutputStream(target);
            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);
            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    /**
     * RTree file
     */
    protected String rt0File() throws IOException {
        final File rt = new File(JoyeEnvironment.Instance.appDataDir(".rt"), "t0");

        if (rt.exists()) rt.delete();

        copyValuesTrain0File(rt);

        return rt.getAbsolutePath();
    }

    /**
     * RTree file
     */
    protected String rt1400File() throws IOException {
        final File rt = new File(JoyeEnvironment.Instance.appDataDir(".rt"), "t1400");

        if (rt.exists()) rt.delete();

        copyValuesTrain1400File(rt);

        return rt.getAbsolutePath();
    }

    private void copyValuesTrain0File(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {
            is = JoyeEnvironment.Instance.getAssetsFile("rtree.0.2.4.xml");
            out = new FileOutputStream(target);

            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

    private void copyValuesTrain1400File(File target) throws IOException {
        OutputStream out = null;
        InputStream is = null;

        try {
            is = JoyeEnvironment.Instance.getAssetsFile("rtree_2_level0.1400.0.0.4.xml");
            out = new FileOutputStream(target);

            byte[] p = new byte[2048];
            int n;
            while ((n = is.read(p)) != -1)
                out.write(p, 0, n);

            out.flush();
        } finally {
            TaskUtils.closeSafe(is);
            TaskUtils.closeSafe(out);
        }
    }

}
