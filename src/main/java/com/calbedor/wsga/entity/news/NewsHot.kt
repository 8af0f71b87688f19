package com.calbedor.wsga.entity.news

/**
 * 资讯中的热点
 */

class NewsHot(val hotNews:List<News>)
