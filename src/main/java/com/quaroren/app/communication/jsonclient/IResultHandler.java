package com.quaroren.app.communication.jsonclient;

public interface IResultHandler<R>{

	/**
	 * 返回执行器执行的结果
	 * @param executor {@link IExecutor} 执行器
	 * @param result T 返回值
	 */
	void onResult(IExecutor<R> executor,R result);
	
	/**
	 * 执行失败
	 * @param e {@link Exception} 业务异常
	 */
	void onError(Exception e);
	
}
