package com.calbedor.wsga.entity.news

import com.calbedor.wsga.entity.handle.WorkChannel

/**
 * 资讯中的新闻矩阵
 */

class NewsMatrix(val matrixChannel:List<WorkChannel>)
