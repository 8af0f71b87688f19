/*
 * Paged result that adds required weather and special data to the page metadata and item lists.
 */
package com.calbedor.wsga.entity

import com.calbedor.wsga.entity.handle.Special
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.entity.news.Weather

data class Page1<T> constructor(
    val page_info: PageInfo,
    val topic_datas: List<T>? = null,
    val list_datas: List<T>,
    val category_channels: List<WorkChannel>? = null,
    val weather: Weather,
    val special: Special
)
