package com.calbedor.wsga.entity.news

import com.calbedor.wsga.entity.handle.WorkChannel

import java.io.Serializable

/**
 * 新闻矩阵中的栏目点击频道信息
 */
class MatrixChannel : WorkChannel(), Serializable
