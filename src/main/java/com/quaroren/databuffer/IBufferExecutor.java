package com.quaroren.databuffer;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;

/**
 * 表示可使用数据缓冲数据接口
 */
public interface IBufferExecutor<T> extends IExecutor<T> {

    /**
     * 与execute()相同,但本地无缓冲时即使没有网络也不抛出网络异常,而是尝试更新并查询本地缓冲
     * 如果要获取最新数据,不建议使用此方法,请使用execute()
     * @return
     * @throws com.quaroren.app.communication.jsonclient.ExecuteException
     */
    T executeNotIntoNetworkProcess() throws ExecuteException;
}
