/*
 * Serializable contract that adds created and updated timestamps, as java.util.Date values, to an
 * album data entity.
 */
package com.xf.cloudalbum.param.album;

import java.io.Serializable;
import java.util.Date;

/**
 * 云相册数据实体
 */
public interface ICloudAlbumBean extends Serializable{
    /**
     * 创建时间
     */
    Date getCreatedTime();

    void setCreatedTime(Date createdTime);

    /**
     * 更新时间
     */
    Date getUpdatedTime();

    void setUpdatedTime(Date updatedTime);

}
