/*
 * Gson-mapped paged result with typed items and weather, plus several string fields that default
 * to empty.
 */
package com.calbedor.wsga.entity

import com.google.gson.annotations.SerializedName
import com.calbedor.wsga.entity.news.Weather

/**
 * Gson fills category_channels from either the category_channels or the category_channels_v1 JSON
 * key, and specialmore is the only mutable property.
 */
data class Page3<T> constructor(
    val page_info: PageInfo,
    val topic_datas: String = "",

    val hot_datas: String = "",
    val matrix_channels: String = "",
    @SerializedName(value = "category_channels", alternate = ["category_channels_v1"])
    val category_channels: String = "",
    val country_channels_v2: String = "",
    val category_channel_v2: String = "",
    val list_datas: List<T>,
    val weather: Weather,
    val special: String = "",

    var specialmore: String = "",
)
