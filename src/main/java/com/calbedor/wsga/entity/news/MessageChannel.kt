package com.calbedor.wsga.entity.news

/**
 * 消息栏目列表
 * */
data class MessageChannel(
    var channelIcon: String = "",
    var channelTitle: String = "",
    var listUrl: String = "",
    var list_datas: List<News>
)
