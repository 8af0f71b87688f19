/*
 * Holds a page of message channels together with its paging information.
 */
package com.calbedor.wsga.entity.news

import com.calbedor.wsga.entity.PageInfo

/**
 * 消息列表信息
 * */
class Message {
    var category_channels: List<MessageChannel>? = null
    var page_info: PageInfo? = null
}
