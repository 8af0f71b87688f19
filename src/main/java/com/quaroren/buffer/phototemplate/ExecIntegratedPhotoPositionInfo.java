/*
 * Loads the paste template and the certificate template, and the receipt template when asked, in
 * parallel and merges them into one CombineTemplateInfo. execute first builds the FutureTasks
 * (loadFuture), then submits them to a cached thread pool (startTask), then waits on each in turn
 * and copies every successful, non-null result into data. Each task builds the matching buffer
 * executor on its pool thread and runs it. The pool is shut down at the end of execute, whether it
 * succeeds or fails, so an instance supports one execute call.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.util.Log;

import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;
import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;
import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;
import com.quaroren.net.phototemplate.response.CombineTemplateInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ExecIntegratedPhotoPositionInfo implements IExecutor<ResponseObject<CombineTemplateInfo>>
{

    private final static String TAG = "IntegratedTemplete";
    private final Context context;
    private boolean isCertPass;
    private boolean isTipPass;
    private boolean isReceiptPass;
    private GetCombineTemplateParam param;
    /**
     * Created per instance and shut down by execute, so a second execute would have its tasks
     * rejected by the pool with RejectedExecutionException.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Filled in place by execute and returned inside the response; a template whose load was
     * unsuccessful or empty is left unset, not reported as an error.
     */
    CombineTemplateInfo data;
    private Future<ResponseObject<CertEffectTemplateInfo>> certFuture;
    private Future<ResponseObject<CertPasteTemplateInfo>> tibFuture;
    private Future<ResponseObject<CertReceiptTemplateInfo>> receiptFutrue;
    /**
     * Decides whether a receipt task is built and run; when false, receiptFutrue stays null.
     */
    private boolean isReceitp;

    public ExecIntegratedPhotoPositionInfo(Context context, GetCombineTemplateParam param, boolean isReceitp)
    {
        super();
        this.param = param;
        this.context = context;
        Log.v(TAG, "integrated template request param is: " + param.toString());
        data = new CombineTemplateInfo();
        this.isReceitp = isReceitp;

    }

    @Override
    public ResponseObject<CombineTemplateInfo> execute() throws ExecuteException
    {
        ResponseObject<CombineTemplateInfo> responseObject = new ResponseObject<CombineTemplateInfo>();
        // loadFuture must run before startTask, which submits the futures it creates.
        loadFuture();
        startTask();
        try
        {
            // Waits on the paste result first, then the certificate result; a task that threw
            // surfaces here as ExecutionException and skips the remaining waits.
            ResponseObject<CertPasteTemplateInfo> tResponseObject = tibFuture.get();
            if (tResponseObject.isSuccess() && tResponseObject.getData() != null)
            {
                data.setTidPhotoTemplateInfo(tResponseObject.getData());
            }
            ResponseObject<CertEffectTemplateInfo> cResponseObject = certFuture.get();
            if (cResponseObject.isSuccess() && cResponseObject.getData() != null)
            {
                data.setCertPhotoTemplateInfo(cResponseObject.getData());
            }
            // Null when isReceitp is false, so the combined info then has no receipt template.
            if (receiptFutrue != null)
            {
                ResponseObject<CertReceiptTemplateInfo> rResponseObject = receiptFutrue.get();
                if (rResponseObject.isSuccess() && rResponseObject.getData() != null)
                {
                    data.setReceiptPhotoTemplateInfo(rResponseObject.getData());
                }
            }
            Log.v(TAG, "integrated template data is: " + data.toString());
            // Every get has returned by this point, so shutdownNow only stops idle threads. If a
            // get throws, the catch below shuts the pool down instead.
            this.cachedThreadPool.shutdownNow();
            responseObject.setData(data);
        } catch (InterruptedException e)
        {
            // shutdownNow interrupts tasks still running, so an interrupted wait also cancels the
            // other loads.
            this.cachedThreadPool.shutdownNow();
            throw new ExecuteException(e);
        } catch (ExecutionException e)
        {
            this.cachedThreadPool.shutdownNow();
            throw new ExecuteException(e);
        }
        return responseObject;
    }

    /*
     * 加载三个FutureTask 达到接口异步操作
     */
    private void loadFuture()
    {
        // The paste and certificate tasks get only the certificate type code; the receipt task
        // receives the whole param.
        this.tibFuture = new FutureTask<ResponseObject<CertPasteTemplateInfo>>(new TidPhotoTemplateTask(context, param.getCertTypeCode()));
        this.certFuture = new FutureTask<ResponseObject<CertEffectTemplateInfo>>(new CertphotoTemplateTask(context, param.getCertTypeCode()));
        if (isReceitp)
        {
            this.receiptFutrue = new FutureTask<ResponseObject<CertReceiptTemplateInfo>>(new ReceiptPhotoTemplateInfoTask(context, param));
        }
    }

    /*
     * 如果模板没有回执的也,不需要多一个线程.
     */
    private void startTask()
    {
        // The fields are typed as Future, so the cast back to FutureTask, which is Runnable, is
        // needed to submit them.
        this.cachedThreadPool.execute((FutureTask) tibFuture);
        this.cachedThreadPool.execute((FutureTask) certFuture);
        if (isReceitp)
        {
            this.cachedThreadPool.execute((FutureTask) receiptFutrue);
        }
    }

    public boolean isAllTaskFinish()
    {
        // isTerminated is true only after the pool has been shut down and every submitted task has
        // finished, so this is false before execute ends or the pool is shut down.
        return this.cachedThreadPool.isTerminated();

    }

    public void shutdownCachedThreadPool()
    {
        if (this.cachedThreadPool != null)
        {
            // shutdown lets submitted tasks finish but accepts no new ones.
            this.cachedThreadPool.shutdown();
            isTipPass = true;
            isReceiptPass = true;
            isTipPass = true;
        }
    }

    /**
     * Each task constructs its buffer executor on the pool thread, so a SQLException from the
     * constructor, like an ExecuteException from execute, reaches the caller as ExecutionException
     * from Future.get.
     */
    private class CertphotoTemplateTask implements Callable<ResponseObject<CertEffectTemplateInfo>>
    {
        private Context context;
        private String certTypeCode;

        CertphotoTemplateTask(Context context, String certTypeCode)
        {
            this.context = context;
            this.certTypeCode = certTypeCode;
        }

        /**
         * Computes a result, or throws an exception if unable to do so.
         * 
         * @return computed result
		 * @throws Exception
         *             if unable to compute a result
         * @see Callable#call()
         */
        @Override
        public ResponseObject<CertEffectTemplateInfo> call() throws Exception
        {
            return (ResponseObject) new ExecBufferCertPhotoTemplate(context, certTypeCode).execute();
        }
    }

    /**
     * Runs the paste template buffer; its result is the first one execute waits for.
     */
    private class TidPhotoTemplateTask implements Callable<ResponseObject<CertPasteTemplateInfo>>
    {
        private Context context;
        private String certTypeCode;

        TidPhotoTemplateTask(Context context, String certTypeCode)
        {
            this.context = context;
            this.certTypeCode = certTypeCode;
        }

        /**
         * Computes a result, or throws an exception if unable to do so.
         * 
         * @return computed result
		 * @throws Exception
         *             if unable to compute a result
         * @see Callable#call()
         */
        @Override
        public ResponseObject<CertPasteTemplateInfo> call() throws Exception
        {
            return (ResponseObject) new ExecBufferPastePhotoTemplate(context, certTypeCode).execute();
        }
    }

    /**
     * Only built and submitted when isReceitp is true; it passes the whole param to the receipt
     * buffer, which reads the certificate type code from it.
     */
    private class ReceiptPhotoTemplateInfoTask implements Callable<ResponseObject<CertReceiptTemplateInfo>>
    {
        private Context context;
        private GetCombineTemplateParam param;

        ReceiptPhotoTemplateInfoTask(Context context, GetCombineTemplateParam param)
        {
            this.context = context;
            this.param = param;
        }

        /**
         * Computes a result, or throws an exception if unable to do so.
         * 
         * @return computed result
		 * @throws Exception
         *             if unable to compute a result
         * @see Callable#call()
         */
        @Override
        public ResponseObject<CertReceiptTemplateInfo> call() throws Exception
        {

            return (ResponseObject) new ExecBufferReceiptPhotoTemplate(context, param).execute();
        }
    }

}
