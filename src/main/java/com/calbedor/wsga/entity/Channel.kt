/*
 * Maps one channel row of the tb_channel table through ORMLite, with channelId as the primary key.
 * Fields carry the channel's type, group, tab title, URL, fixed and subscribed flags, group name
 * and sort value.
 */
package com.calbedor.wsga.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * @ClassName Channel
 * @Description 频道管理表
 */
@DatabaseTable(tableName = "tb_channel")
open class Channel {

    @DatabaseField(id = true, columnName = "channelId")
    var channelId: Int = 0
    /**
     * channelType的特殊约定
     *  此项被强制设置
     *  0          首页
     *  100～199   列表页面，直接跳转
     *  200～299   分组数据详情，需要Bus
     *  300～399   投票，需要Bus
     *
     *  地图页面
     *
     *  400
     *  权益维护详情
     *
     *  401
     *  陈情介绍
     */
    @DatabaseField(columnName = "channelType")
    var channelType: Int = 0

    /**
     * 所属分组ID,不可修改，若该参数与下面的分组名称有任何一个有值，则会当作二级分组管理
     */
    @DatabaseField(columnName = "groupId")
    var groupId: Int = 0
    /**
     * 用于显示主页面tab标题
     */
    @DatabaseField(columnName = "channelTitle")
    var channelTitle: String = ""
    /**
     * 用于功能提供的URL
     */
    @DatabaseField(columnName = "channelUrl")
    var channelUrl: String = ""
    /**
     * 0,非固定频道，可自由取消关注
     * 1，固定频道，无法取消关注（该参数在真实情况基本固定为0
     */
    @DatabaseField(columnName = "isFix")
    var isFix: Int = 1
    /**
     * 当前频道是否已关注
     * 已关注为1，
     * 未关注为0
     */
    @DatabaseField(columnName = "isSubscribe")
    var isSubscribe: Int = 1
    /**
     * 二级分组名称
     */
    @DatabaseField(columnName = "groupName")
    var groupName: String = ""

    /**
     * Rows start with a sort value of 20000 unless one is set.
     */
    @DatabaseField(columnName = "sort")
    var sort: Long = 20000


    /**
     * Equality rests only on channelTitle: two channels with different ids but the same title
     * count as equal, so a set keeps just one of them.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Channel) channelTitle == other.channelTitle else false
    }

    /**
     * Kept in step with equals by hashing the title alone.
     */
    override fun hashCode(): Int {
        return channelTitle.hashCode()
    }
}
