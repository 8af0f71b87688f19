/*
 * Carries one task's outcome as plain fields with setters. The running task fills them in, and
 * callers read them through TaskResult.
 */
package com.xf.sccrj.ms.sdk.cache.manage;

/**
 * 版本功能：任务的返回结果，由任务逐项填写。
 */
public class TaskResultImpl<T> implements TaskResult<T> {

    private String taskName;
    private TaskResultType taskResult;
    /**
     * Stays 0 unless a task sets it; the voice buffer task sets only the name, result and message,
     * which leaves data null as well.
     */
    private int errorCode;
    private String message;
    private T data;

    @Override
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public TaskResultType getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(TaskResultType taskResult) {
        this.taskResult = taskResult;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
