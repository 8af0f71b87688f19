package com.calbedor.wsga.event

/**
 * 选择区域：该区域的首页、新闻和服务地址
 */
data class LocationClickEvent(val channelTitle: String, val channelUrl: String, val news_datas: String, val fw_datas: String)
