/*
 * Part of the stand-in for the project's missing native library (see CredcamJni). It does no face
 * analysis: the "subject" is the largest region that stands out from the picture's border colour,
 * and a fixed face layout (head, eyes, nose, mouth, jaw) is laid on its upper part.
 */
package credcamjni;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Subject {

    /** Grey levels a pixel must differ from the border colour by to belong to the subject. */
    private static final int THRESHOLD = 30;
    /** The region is searched in a copy at most this wide. */
    private static final int SEARCH_WIDTH = 240;

    final MatOfPoint contour;
    final Rect box;
    final Rect head;

    private Subject(MatOfPoint contour) {
        this.contour = contour;
        this.box = Imgproc.boundingRect(contour);
        this.head = new Rect(box.x, box.y, box.width, Math.min(box.height, (int) Math.round(box.width * 1.3)));
    }

    /** The subject of a gray, RGB or RGBA picture, or null when nothing stands out. */
    static Subject find(Mat image) {
        if (image.empty()) {
            return null;
        }
        Mat gray = gray(image);
        double scale = Math.min(1d, SEARCH_WIDTH / (double) gray.cols());
        Mat small = new Mat();
        Imgproc.resize(gray, small, new Size(), scale, scale, Imgproc.INTER_AREA);
        Mat diff = new Mat();
        Core.absdiff(small, new Scalar(borderMedian(small)), diff);
        Imgproc.threshold(diff, diff, THRESHOLD, 255, Imgproc.THRESH_BINARY);
        Imgproc.morphologyEx(diff, diff, Imgproc.MORPH_OPEN, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(diff, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        MatOfPoint largest = null;
        double area = small.total() / 100d;
        for (MatOfPoint c : contours) {
            double a = Imgproc.contourArea(c);
            if (a >= area) {
                area = a;
                largest = c;
            }
        }
        if (largest == null) {
            return null;
        }
        Point[] points = largest.toArray();
        for (Point p : points) {
            p.x = Math.round(p.x / scale);
            p.y = Math.round(p.y / scale);
        }
        return new Subject(new MatOfPoint(points));
    }

    static Mat gray(Mat image) {
        if (image.channels() == 1) {
            return image;
        }
        Mat gray = new Mat();
        Imgproc.cvtColor(image, gray, image.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_RGB2GRAY);
        return gray;
    }

    private static double borderMedian(Mat gray) {
        int w = gray.cols();
        int h = gray.rows();
        byte[] row = new byte[w];
        List<Integer> values = new ArrayList<>();
        for (int y : new int[]{0, h - 1}) {
            gray.get(y, 0, row);
            for (byte b : row) {
                values.add(b & 0xff);
            }
        }
        byte[] one = new byte[1];
        for (int y = 1; y < h - 1; y++) {
            for (int x : new int[]{0, w - 1}) {
                gray.get(y, x, one);
                values.add(one[0] & 0xff);
            }
        }
        Collections.sort(values);
        return values.get(values.size() / 2);
    }

    /** 255 inside the subject, 0 elsewhere, of the given size. */
    Mat mask(Size size) {
        Mat mask = Mat.zeros(size, CvType.CV_8UC1);
        Imgproc.fillPoly(mask, Collections.singletonList(contour), new Scalar(255));
        return mask;
    }

    Point headTop() {
        return new Point(head.x + head.width / 2, head.y);
    }

    Point[] eyes() {
        int y = head.y + head.height * 45 / 100;
        return new Point[]{new Point(head.x + head.width * 3 / 10, y), new Point(head.x + head.width * 7 / 10, y)};
    }

    Point jaw() {
        return new Point(head.x + head.width / 2, head.y + head.height * 95 / 100);
    }

    /**
     * Hands the face layout to a FaceResultJNIReader through its put* callbacks, in coordinates
     * multiplied by scale.
     */
    void report(Object reader, double scale) {
        Point[] eyes = eyes();
        Rect face = new Rect(head.x + head.width * 15 / 100, head.y + head.height * 25 / 100, head.width * 70 / 100, head.height * 70 / 100);
        Rect mouth = new Rect(head.x + head.width * 35 / 100, head.y + head.height * 72 / 100, head.width * 30 / 100, head.height * 8 / 100);
        Point nose = new Point(head.x + head.width / 2, head.y + head.height * 62 / 100);
        CredcamJni.call(reader, "putHead", (Object) ints(scale, head.x, head.y, head.width, head.height));
        CredcamJni.call(reader, "putFace", (Object) ints(scale, face.x, face.y, face.width, face.height));
        CredcamJni.call(reader, "putEyes", (Object) ints(scale, eyes[0].x, eyes[0].y, eyes[1].x, eyes[1].y));
        CredcamJni.call(reader, "putNose", (Object) ints(scale, nose.x, nose.y));
        CredcamJni.call(reader, "putMouth", (Object) ints(scale, mouth.x, mouth.y, mouth.width, mouth.height));
        CredcamJni.call(reader, "putJaw", (Object) ints(scale, jaw().x, jaw().y));
        CredcamJni.call(reader, "putHeadtop", (Object) ints(scale, headTop().x, headTop().y));
        // 66 outline points on the ellipse inside the head
        double[] features = new double[132];
        for (int i = 0; i < 66; i++) {
            double angle = 2 * Math.PI * i / 66;
            features[2 * i] = (head.x + head.width / 2d * (1 + Math.cos(angle))) * scale;
            features[2 * i + 1] = (head.y + head.height / 2d * (1 + Math.sin(angle))) * scale;
        }
        CredcamJni.call(reader, "putFeatures", (Object) features);
    }

    private static int[] ints(double scale, double... values) {
        int[] ints = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            ints[i] = (int) Math.round(values[i] * scale);
        }
        return ints;
    }
}
