/*
 * Paged result with typed items and weather, where the topic, channel and special fields are
 * strings that default to empty.
 */
package com.calbedor.wsga.entity

import com.calbedor.wsga.entity.news.Weather

data class Page2<T> constructor(
    val page_info: PageInfo,
    val topic_datas: String = "",

    val category_channels: String = "",
    val country_channels: String = "",
    val list_datas: List<T>,
    val weather: Weather,
    val special: String = ""
)
