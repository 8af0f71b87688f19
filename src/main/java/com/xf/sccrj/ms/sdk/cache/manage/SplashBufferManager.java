/*
 * Runs registered splash-screen tasks on a pool of five threads and folds their outcomes into one
 * TaskResultImplVoid for a listener. Callers register tasks with addTask, getting back a future
 * for each, then call syncForResult once. That starts a background thread which submits every
 * task, waits in registration order on those whose waitDone() is true, and stops at the first
 * fatal result, authentication failure or timeout, cancelling the cancellable tasks.
 */
package com.xf.sccrj.ms.sdk.cache.manage;

import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.entity.TaskResultImplVoid;
import com.quaroren.app.communication.jsonclient.ExecuteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 版本功能：用于启动界面的缓存服务管理
 */
public class SplashBufferManager {

    /**
     * Per-task wait limit in milliseconds; each get starts its own 10 s window, so the total wait
     * can exceed it.
     */
    private static final int SPLASH_SERVICE_TIME_OUT = 10 * 1000;

    private static final String TAG = "SplashBufferManager";

    /**
     * Guards bufferTasks and splashBufferThreadRun in addTask, syncForResult and
     * getSplashTaskResults.
     */
    private final ReentrantLock mainLock = new ReentrantLock();

    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);

    /**
     * Registration order is the order in which tasks are submitted and then waited on.
     */
    private List<SplashThreadPoolFutureTask<?>> bufferTasks = new ArrayList<>();

    /**
     * Set true by syncForResult before its background thread starts. Once it is true, addTask and
     * syncForResult throw. onDestroy sets it back to false.
     */
    private boolean splashBufferThreadRun;

    public SplashBufferManager() {

    }

    /**
     * Wraps the task in a callable and a future and queues it; nothing runs until syncForResult.
     * The returned future lets the caller wait on this one task's result.
     */
    public <T> IBufferTask<TaskResult<T>> addTask(AbstractSplashBufferTask<T> abstractSplashBufferTask) throws IllegalStateException {
        SplashBufferManager.SplashThreadPoolRunnable<T> r = null;
        SplashBufferManager.SplashThreadPoolFutureTask<T> task = null;
        mainLock.lock();
        try {
            if (this.splashBufferThreadRun) {
                throw new IllegalStateException("splash has run can't addtask");
            }
            r = new SplashBufferManager.SplashThreadPoolRunnable<>(abstractSplashBufferTask);
            task = new SplashBufferManager.SplashThreadPoolFutureTask<>(r);
            this.bufferTasks.add(task);
        } finally {
            mainLock.unlock();
        }
        return task;
    }

    private TaskResultImplVoid start() {
        for (SplashBufferManager.SplashThreadPoolFutureTask<?> r : this.bufferTasks) {
            this.executor.execute(r);
        }
        return this.getSplashTaskResults();
    }


    /**
     * 当界面销毁的时候，销毁线程池
     */
    public void onDestroy() {
        // shutdownNow interrupts tasks still running and drops those not yet started.
        this.splashBufferThreadRun = false;
        this.executor.shutdownNow();
    }

    public void syncForResult() {
        mainLock.lock();
        try {
            if (this.splashBufferThreadRun) {
                throw new RuntimeException("splash has run");
            }
            // The flag is set under the lock before the thread starts, so a second call or a late
            // addTask throws even while the run is in progress.
            this.splashBufferThreadRun = true;
            // The wait happens on this new thread, so the caller returns at once and the listener
            // is called from this thread, not the caller's.
            new Thread() {
                public void run() {
                    try {
                        TaskResultImplVoid triv = SplashBufferManager.this.start();
                        if (listener != null) {
                            listener.onSplashBufferSyncResult(triv);
                        }
                    } catch (CancellationException e) {
                        // A cancelled task's get throws CancellationException, which ends the run
                        // here without calling the listener.
                        e.printStackTrace();
                    }
                }
            }.start();
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * 依次等待任务结果，出现致命错误、认证异常或超时时，取消可被取消的任务
     */
    private TaskResultImplVoid getSplashTaskResults() {
        TaskResultImplVoid triv = new TaskResultImplVoid();
        boolean success = true;
        mainLock.lock();
        try {
            for (final SplashBufferManager.SplashThreadPoolFutureTask<?> ar : this.bufferTasks) {
                try {
                    // Only tasks whose waitDone() is true are waited on and checked; the rest run
                    // with no effect on the outcome.
                    if (ar.waitDone()) {
                        final SplashBufferManager.SplashThreadPoolFutureTask ft = ar;
                        TaskResult rv = ft.get(SPLASH_SERVICE_TIME_OUT, TimeUnit.MILLISECONDS);
                        Log.w(TAG, "task:" + ft.taskName() + " runtime:" + runTimeToString(ft.getRuntime()));
                        // A null result, from a task that returned null, counts as passing.
                        if (rv == null)
                            continue;
                        // Only Fatal stops the loop; Warn, Ignore or a null type all count as
                        // passing.
                        TaskResultType rvt = rv.getTaskResult();
                        if ((rvt != null) && rvt.equals(TaskResultType.Fatal)) {
                            triv.setTaskResult(TaskResultType.Fatal);
                            triv.setErrorCode(rv.getErrorCode());
                            success = false;
                            break;
                        }

                    }
                } catch (InterruptedException e) {
                    // An interrupted wait is printed and skipped, and the loop moves on to the
                    // next task.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    int errcode = ExceptionHandlerHelper.errorHandler(e);
                    // Only an authentication failure (AUTHEN) stops the run, and it is reported as
                    // Warn with code -1; network, server and other errors are skipped.
                    if (errcode != ExceptionHandlerHelper.AUTHEN)
                        continue;
                    triv.setTaskResult(TaskResultType.Warn);
                    triv.setErrorCode(-1);
                    success = false;
                    break;

                } catch (TimeoutException e) {
                    // A task not done within SPLASH_SERVICE_TIME_OUT stops the run as Warn with
                    // code -3.
                    triv.setTaskResult(TaskResultType.Warn);
                    triv.setErrorCode(-3);
                    success = false;
                    break;
                }
            }

            if (!success) {
                for (SplashBufferManager.SplashThreadPoolFutureTask<?> firtask : this.bufferTasks) {
                    // Every task whose cancled() is true is cancelled with interruption, including
                    // those already waited on; cancel has no effect on a finished task.
                    if (firtask.canCancle())
                        firtask.cancel(true);
                }
            } else {
                // Success is set only when the loop finished without a break.
                triv.setTaskResult(TaskResultType.Success);
            }
        } finally {
            mainLock.unlock();
        }
        return triv;
    }

    private String runTimeToString(long runTimeToString) {
        // Formats milliseconds: 999 gives "999 ms", 1500 gives "1 s 500 ms", and 0 or less gives
        // an empty string.
        if (runTimeToString > 0) {
            if (runTimeToString < 1000L) {
                return runTimeToString + " ms";
            }
            return (runTimeToString / 1000L) + " s " + (runTimeToString % 1000L) + " ms";
        }
        return "";
    }

    /**
     * Read on the background thread started by syncForResult; if it is null when the run ends, the
     * result is dropped.
     */
    private SplashBufferManagerListener listener;

    public void setSplashBufferManagerListener(SplashBufferManagerListener listener) {
        this.listener = listener;
    }

    public interface SplashBufferManagerListener {
        void onSplashBufferSyncResult(TaskResultImplVoid result);
    }

    /**
     * Callable run by the pool for one AbstractSplashBufferTask, recording how long exec took.
     */
    static class SplashThreadPoolRunnable<T> implements Callable<TaskResult<T>> {

        private AbstractSplashBufferTask<T> task;
        private long runTime;
        private long startTime;

        public SplashThreadPoolRunnable(final AbstractSplashBufferTask<T> runnable) {
            this.task = runnable;
        }

        @Override
        public TaskResult<T> call() throws Exception {
            // A null task yields a null result, which getSplashTaskResults treats as passing.
            if (this.task == null) {
                return null;
            }
            Log.w(TAG, "task run :" + this.task.getTaskName() + "thread id " + Thread.currentThread().getId());
            startTime = System.currentTimeMillis();
            Thread.currentThread().setPriority(this.task.getTaskLevel());
            Thread.currentThread().setName(this.task.getTaskName());
            TaskResult<T> result = null;
            try {
                result = this.task.exec();
            } catch (ExecuteException e) {
                e.printStackTrace();
                // Rethrown so that FutureTask stores it and get throws an ExecutionException
                // wrapping it, which errorHandler then unwraps.
                throw e;
            }
            // Not reached if exec throws, so the runtime stays 0 and is
            // logged as an empty string.
            runTime = System.currentTimeMillis() - startTime;
            return result;
        }

        AbstractSplashBufferTask<T> getTask() {
            return this.task;
        }

        public long getRuningTime() {
            return runTime;
        }

        public String getTaskName() {
            return this.task != null ? this.task.getTaskName() : "";
        }
    }

    /**
     * Future returned by addTask. Besides the result, it answers waitDone, cancellability, name
     * and runtime by asking the wrapped task, with defaults when there is none.
     */
    static class SplashThreadPoolFutureTask<T> extends FutureTask<TaskResult<T>> implements IBufferTask<TaskResult<T>> {

        private SplashThreadPoolRunnable<T> callable;

        /**
         * Creates a {@code FutureTask} that will, upon running, execute the
         * given {@code Callable}.
         *
         * @param callable the callable task
         * @throws NullPointerException if the callable is null
         */
        public SplashThreadPoolFutureTask(SplashThreadPoolRunnable<T> callable) {
            super(callable);
            this.callable = callable;
        }

        @Override
        public TaskResult<T> get() throws InterruptedException, ExecutionException {
            return super.get();
        }

        @Override
        protected void setException(Throwable t) {
            super.setException(t);
        }

        @Override
        protected void done() {
            if (this.callable != null) {
                AbstractSplashBufferTask<T> task = this.callable.getTask();
                if (task != null) {
                    task.done(this);
                }
            }
        }

        boolean waitDone() {
            if (this.callable != null) {
                AbstractSplashBufferTask<T> task = this.callable.getTask();
                if (task != null) {
                    return task.waitDone();
                }
            }
            return false;
        }

        boolean canCancle() {
            if (this.callable != null) {
                AbstractSplashBufferTask<T> task = this.callable.getTask();
                if (task != null) {
                    return task.cancled();
                }
            }
            return true;
        }

        @Override
        public TaskResult<T> get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }

        public String taskName() {
            if (this.callable != null) {
                return this.callable.getTaskName();
            }
            return "";
        }

        public long getRuntime() {
            if (this.callable != null) {
                return this.callable.getRuningTime();
            }
            return 0 ;
        }


    }
}
