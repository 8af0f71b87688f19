/*
 * Declares a batch result holding an integer processing state and a list of per-photo process data
 * items, each bounded by IResCredProcessData over any certificate photo type.
 */
package com.quaroren.access.sdk.data.credphoto;

import java.util.List;

public interface IMultiResCredProcessData<T extends IResCredProcessData<?>> {
    /**
     * 获取数据处理状态
     *
     * @return
     */
    public int getState();


    /**
     * 设置数据处理状态
     *
     * @param state
     */
    public void setState(int state);


    /**
     * 获取证件照处理数据列表
     *
     * @return
     */
    public List<T> getResCredProcessDatas();

    /**
     * 设置证件照处理数据列表
     *
     * @param resCredProcessDatas
     */
    public void setResCredProcessDatas(List<T> resCredProcessDatas);
}
