/*
 * Shows a web page about a failed photo analysis and supplies that page with a composite image of
 * the user's credential photo. onCreate reads the page URL, photo Uri, baseId and district code
 * from the activity's intent, and onCreateContentView then uses them. The photo is decoded,
 * center-cropped into a window of a bundled background picture, and written as a JPEG to the cache
 * directory. A NanoHTTPD server on a random port serves that JPEG at a random path, and its
 * address is appended to the page URL as query parameters. A JavaScript bridge named "xf" lets the
 * page finish the activity with RESULT_CODE_SHOOT, and onDestroy stops the server, deletes the
 * JPEG and destroys the WebView.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.module.BannerOnePageFragment;
import com.xf.sccrj.ms.sdk.module.EmptyActivity;
import com.xf.sccrj.ms.sdk.widget.QuarorenAlertDialog;
import com.quaroren.asynctask.ProgressGifDialog;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.NanoHTTPD;
import com.quaroren.net.NetworkHelper;
import com.quaroren.util.TaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class AnalyseFailureFragment extends
        BannerOnePageFragment implements EmptyActivity.IFragmentOnKeyDownHandler {

    private final static  String TAG = "AnalyseFailureFragment";

    private static final int INTENT_PREVIEW_IMAGE = 1;

    public final static String EXTRA_URL = "failuremsg_url";

    public static final String EXTRA_DISTRICT_CODE = "extra_district_code";

    public final static String EXTRA_BASEID = "extra_baseid";

    public final static String EXTRA_CREDPHOTO_URI = "credphotouri";

    public static final String EXTRA_ANALYSE_FAILURE_MSG  = "failuremsg";


    public static final String EXTRA_FAIL_IDS = "fail_ids";

    public static final String EXTRA_FAIL_URL = "fail_url";

    public static final String EXTRA_ERROR_CODE = "extra_error_code";

    public final static int RESULT_CODE_GO_HOME = 4389;
    public final static int RESULT_CODE_SHOOT = 4390;
    public final static int RESULT_CODE_GUIDE = 4391;




    private String failH5Url;


    private WebView webView;
    private TextView netErrTv;

    private String murl;

    private String param;
    private String baseId;

    /**
     * Fractions of the background's width and height giving the left, top, right and bottom edges
     * of the window the photo fills; for a 1000x760 background they give the rectangle (70, 60,
     * 930, 639).
     */
    private float[] failImageInerScale = new float[]{.07f, .07895f, .93f, .8421f};

    private NanoHTTPD httpd;
    private ProgressAsyncTask<Void, Integer, ResponseSingle<Boolean>> task;
    private File tmpMergFile;

    private Uri credUri;

    private String districtCode;

    /**
     * Created along with the fragment, so posted Runnables run on the looper of the thread that
     * built it; WebView callbacks use it to change view visibility.
     */
    private Handler handler = new Handler();

    private int enumIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read only when EXTRA_URL is present; otherwise failH5Url, credUri, baseId and
        // districtCode stay null.
        Intent intent = getActivity().getIntent();
        if(intent.hasExtra(EXTRA_URL)){
            failH5Url = intent.getStringExtra(EXTRA_URL);
            credUri = intent.getParcelableExtra(EXTRA_CREDPHOTO_URI);
            baseId = intent.getStringExtra(EXTRA_BASEID);
            districtCode = intent.getStringExtra(EXTRA_DISTRICT_CODE);
        }


        removeFailureHistory();


    }


    /**
     * Exposed to the page as window.xf; takePhoto hands RESULT_CODE_SHOOT back to the caller and
     * closes the screen.
     */
    public class MyJavascriptInterface{
        private Context context;

        @JavascriptInterface
        public void takePhoto(){
            getActivity().setResult(RESULT_CODE_SHOOT);
            getActivity().finish();
        }

        @JavascriptInterface
        public void openWindow(String url){
        }

        @JavascriptInterface
        public void closeWindow(){
        }


        @JavascriptInterface
        public void previewImage(final Object picObjectList){

        }

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreateContentView(ViewStub stub) {


        stub.setLayoutResource(R.layout.xf_c_handler_failed);
        View view = stub.inflate();
        webView = WebView.class.cast(view.findViewById(R.id.webView));



        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(getActivity()));
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.addJavascriptInterface(new MyJavascriptInterface(),"xf");
        // The composite is built before the network check, so the cached JPEG exists even when the
        // page is not loaded.
        tmpMergFile = getFailImageSource(credUri);

        netErrTv = TextView.class.cast(view.findViewById(R.id.web_net_err_tv));
        netErrTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(murl);
            }
        });

        //没有网络时直接显示
        if(!NetworkHelper.get().isConnected()){
            Toast.makeText(getActivity(), getActivity().getString(R.string.at_err_network_abnormal), Toast.LENGTH_SHORT).show();
            return;
        }

        // The server has to be started before populateParam, which reads its listening port.
        try {
            httpd = new NanoHTTPDImpl(tmpMergFile);
            httpd.start();
            populateParam();
            murl = failH5Url + param;
            webView.loadUrl(murl);
        } catch (IOException e) {

            // A failed start, such as a port already in use, gets one more attempt; the new
            // instance draws a fresh random port and path, and populateParam rebuilds param from
            // it.
            try {
                httpd = new NanoHTTPDImpl(tmpMergFile);
                httpd.start();
                populateParam();
                murl = failH5Url + param;
                webView.loadUrl(murl);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();
        }

    }




    //显示网络正常
    private void showNetworkFine(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(null != webView)
                    webView.setVisibility(View.VISIBLE);
                if(null != netErrTv)
                    netErrTv.setVisibility(View.GONE);
            }
        });
    }




    //显示网络异常，网络异常时的显示
    private void showNetworkErr(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showErrorMessage(getString(R.string.load_err));
                if(null != webView)
                    webView.setVisibility(View.GONE);
                if(null != netErrTv)
                    netErrTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showErrorMessage(String msg) {

        QuarorenAlertDialog dialog = new QuarorenAlertDialog(getActivity(), msg,
                new QuarorenAlertDialog.OnAlertDialogBtnClickListener(){
            @Override
            public void onClick(View v) {


            }
        });
        dialog.show();
    }

    /**
     * Ties a progress dialog to page loading and switches between the WebView and the error text
     * on load results.
     */
    private class MyWebViewClient extends WebViewClient {
        ProgressGifDialog dialog = null;


        public  MyWebViewClient(Activity activity){
            dialog = new ProgressGifDialog(activity);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load hides the error text again, so a retry from netErrTv restores the page
            // view.
            showNetworkFine();
            if(!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e(TAG,"onLoadResource url " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the WebView with the clickable error text and shows an
            // alert.
            showNetworkErr();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d(TAG, "title:" + title);
            super.onReceivedTitle(view, title);
        }
    }

    private void populateParam(){
        String nanoHttpdUrl = "127.0.0.1";
        String ipAddress = null;
        try {
            ipAddress = getIpAddress();
            Log.w(TAG, "IP:" + ipAddress);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        ipAddress = (null != ipAddress && !"".equals(ipAddress))? ipAddress : nanoHttpdUrl;

        nanoHttpdUrl = "http://" + ipAddress  + ":"+ httpd.getListeningPort() + ((NanoHTTPDImpl) httpd).servePath;

        param = "&picPath=" + URLEncoder.encode(nanoHttpdUrl);
        Log.w(TAG, " baseId : " + baseId);
        if(!TextUtils.isEmpty(baseId)){
            param += "&baseid=" + baseId;
        }

        param += "&districtcode=" + districtCode;


    }




    @Override
    public void onDestroy() {
        // The task, server and temp file are released before super.onDestroy; the WebView is
        // destroyed afterwards and its field cleared.
        TaskUtils.stop(task, TAG);
        if(null != httpd) {
            httpd.stop();
        }
        if(null != tmpMergFile)
            FileUtils.deleteQuietly(tmpMergFile);

        super.onDestroy();
        if(null != webView){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Serves one file at one unguessable path; each matching request opens a new FileInputStream
     * on the file.
     */
    static class NanoHTTPDImpl extends NanoHTTPD {

        private final File mergeFile;

        private final String servePath;

        private static int getPort(){
            // nextInt(5000) yields 0 to 4999, which the modulo by 5001 leaves unchanged, so ports
            // fall between 4000 and 8999; for instance 1234 gives port 5234.
            return new SecureRandom().nextInt(5000) % (6000 - 5000 + 1) + 4000;
        }


        public NanoHTTPDImpl(File mergFile){
            super(getPort());
            this.mergeFile = mergFile;
            // A dash-free random UUID is 32 hex characters, so the image is reachable only through
            // the path placed in the page URL.
            this.servePath = "/" + UUID.randomUUID().toString().replace("-", "");
        }

        @Override
        public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {

            // Any other path, or a null file when saving failed, yields null instead of a
            // response.
            if (!servePath.equals(uri) || null == mergeFile) {
                return null;
            }

            try {
                return new ImageResponse(new ImageSuccessStatus(), "image/jpeg", new FileInputStream(mergeFile), mergeFile.length());
            } catch (IOException e) {

                Log.e(TAG, " load fail image ", e);
                return null;
            }

        }
    }

    /**
     * Returns null if either bitmap is null. Otherwise it scales the photo to cover the window
     * rectangle, crops the overflow equally from both sides and draws it over the background on a
     * new RGB_565 bitmap the size of the background.
     */
    private Bitmap mergeBitmap(Bitmap background, Bitmap destable){
        if(null == background || null == destable) return null;

        int bw = background.getWidth();
        int bh = background.getHeight();

        float bitmapleftInner =  (float) (bw * failImageInerScale[0]);
        float bitmaptopInner = (float) (bh * failImageInerScale[1]);
        float bitmapRightInner = (float) (bw * failImageInerScale[2]);
        float bitmapBottomInner=  (float) (bh * failImageInerScale[3]);

        Rect dst = new Rect(((int)bitmapleftInner),
                ((int)bitmaptopInner),
                ((int)bitmapRightInner),
                ((int)bitmapBottomInner));

        //计算内部框内容需要填充的宽高
        int destWidth = (int) bitmapRightInner  - (int) bitmapleftInner;
        int dstHeight = (int) bitmapBottomInner - (int) bitmaptopInner;

        //计算图片移动的距离
        float tx, ty;
        int dw = destable.getWidth();
        int dh = destable.getHeight();
        float scale;


        Matrix matrix = new Matrix();
        // Comparing cross products compares the aspect ratios without division: true means the
        // photo is relatively wider than the window, so it is scaled to the window's height and
        // the width overflows.
        if (dw * dstHeight > destWidth * dh) {  //长图
            //左右缩放，
            scale = (float) dstHeight / (float) dh;
            // tx is negative or zero here; it is half the width overflow after scaling, and the
            // crop below removes that amount from each side.
            tx = (destWidth - dw * scale) * 0.5f;
            ty = 0;

        } else {  // 宽图
            //上下缩放
            scale = (float) destWidth / (float) dw;
            tx = 0;
            ty = (dstHeight - dh * scale) * 0.5f;

        }

        matrix.setScale(scale, scale);

        //平移
        matrix.postTranslate((int) (tx + 0.5f), (int) (ty + 0.5f));

        Bitmap bitmap82 = Bitmap.createBitmap(destable, 0, 0, destable.getWidth(), destable.getHeight(), matrix, false);

        // When createBitmap returned a different bitmap, the unscaled source is no longer needed
        // and is recycled to free its pixels.
        if (!bitmap82.equals(destable) && !destable.isRecycled()) {
            destable.recycle();
            destable = null;
        }

        Bitmap result = null;

        //合并
        if(!(bw == 0 || bh == 0)){
            // RGB_565 has no alpha, so the canvas is filled white first; transparent parts of the
            // background show as white.
            result = Bitmap.createBitmap(bw, bh, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(background, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            // With the 400x300 example the source rectangle is (0, 33, 860, 612), an 860x579 crop
            // from the middle of the 860x645 scaled photo that matches dst pixel for pixel.
            Rect src = new Rect((int) Math.abs(tx), (int) Math.abs(ty),
                    (int) (tx + bitmap82.getWidth()), (int) (ty + bitmap82.getHeight()));

            canvas.drawBitmap(bitmap82, src, dst, paint);



        }
        return result;

    }



    /**
     * Returns null when the photo cannot be decoded or the JPEG cannot be written; the IOException
     * is only logged.
     */
    private File getFailImageSource(Uri uri){
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.xf_fail01);
        Bitmap destable = getCredBitmap(uri);
        Bitmap merge = mergeBitmap(background, destable);
          File tempMergFile = null;

        try {
            tempMergFile =  saveImage(merge);
        } catch (IOException e) {
                Log.e(TAG, e.getMessage());
        }
        return tempMergFile;
    }

    private Bitmap getCredBitmap(Uri uri){
        String scheme = uri.getScheme();
        InputStream inputStream = null;

        // Only content and file Uris are opened through the ContentResolver; any other scheme, or
        // any exception while opening or decoding, gives null.
        if(ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme) ){
            try {
                inputStream = getActivity().getContentResolver().openInputStream(uri);
                return BitmapFactory.decodeStream(inputStream);
            } catch (Exception e){
                return null;
            } finally {
                // The stream is closed in every case, and a failure while closing is ignored.
                if(null != inputStream){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }else{
            return null;
        }
    }

    /**
     * Writes to a fixed file name in the cache directory, so each call overwrites the previous
     * composite; JPEG quality is 80.
     */
    private File saveImage(Bitmap bitmap) throws IOException {

        if(null == bitmap) return null;
        File file = getActivity().getCacheDir();

        file.mkdir();
        File tmpSaveFile = new File(file, "failImageExample.jpg");


        FileOutputStream fp = null;
        try {
            fp = new FileOutputStream(tmpSaveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fp);
            fp.flush();
            return tmpSaveFile;
        } finally {
            // The stream is closed even when compress or flush throws, and the exception still
            // reaches the caller.
            TaskUtils.closeSafe(fp);
        }
    }




    @Override
    protected void onCreateBannerView(ViewStub stub) {
        stub.setLayoutResource(R.layout.xf_title_bar);
        View titlebar = stub.inflate();

        // The left icon of the title bar closes the screen without setting a result code.
        FrameLayout left = FrameLayout.class.cast(titlebar.findViewById(R.id.xf_title_bar_ico1));

        TextView title = TextView.class.cast(titlebar.findViewById(R.id.xf_title_bar_txt));
        title.setText(R.string.c_handle_result);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    private void checkUserHasSuccessPic(){


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of the back key is handled and consumed; every other key returns false
        // and is left to the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN){

            // Web history is stepped back only while online; offline, back closes the screen
            // instead of navigating.
            if(webView.canGoBack() && NetworkHelper.get().isConnected()){
                webView.goBack();
            }else{
                getActivity().finish();
            }
            return true;
        }
        return false;
    }


    private void removeFailureHistory(){

    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when none
     * exists; IPv6 addresses are skipped.
     */
    private String getIpAddress() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
            NetworkInterface networkInterface = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = networkInterface
                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return  "";
    }

    static class ImageResponse extends NanoHTTPD.Response {

        protected ImageResponse(IStatus status, String mimeType, InputStream data, long totalBytes) {

            super(status, mimeType, data, totalBytes);
        }
    }

    /**
     * Supplies code 200 to the image response built in serve.
     */
    static class ImageSuccessStatus implements NanoHTTPD.Response.IStatus{

        @Override
        public int getRequestStatus() {
            return 200;
        }

        @Override
        public String getDescription() {
            // NanoHTTPD writes it as the status line's code and reason
            return "200 OK";
        }
    }

}
