package com.xf.sccrj.ms.sdk.cache.manage;

import com.quaroren.app.communication.jsonclient.ExecuteException;

/**
 * 版本功能：启动界面的缓存服务
 */
public abstract class AbstractSplashBufferTask<T> {

    /**
     * 返回任务名称，功能和 Thread.currentThread().getName 一样
     * @return
     */
    public abstract String getTaskName();

    /**
     * 是否阻塞等待任务完成
     * @return
     */
    public abstract boolean waitDone();

    /**
     * 该方法不能执行网络请求
     * 请求网络只能在 exec 方法内部
     * @param task
     */
    public abstract void done(IBufferTask<TaskResult<T>> task);

    /**
     * 是否可以被取消，不可被取消，必须返回false,相反，返回true
     * @return
     */
    public abstract boolean cancled();

    /**
     * 线程优先级，作为 Thread.setPriority 的参数
     * @return
     */
    public abstract int getTaskLevel();

    /**
     * Runs on a pool thread. An ExecuteException thrown here is logged and rethrown by the manager;
     * only an authentication failure stops the run, any other is skipped.
     */
    public abstract TaskResult<T> exec() throws ExecuteException;


    /**
     * 强制取消任务
     */
    public abstract void enforeCancled();
}
