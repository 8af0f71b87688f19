/*
 * Generic paged result pairing page metadata with a required item list and optional extras.
 */
package com.calbedor.wsga.entity

import com.calbedor.wsga.entity.handle.WorkChannel

data class Page<T> constructor(
    val page_info: PageInfo,
    val topic_datas: List<T>? = null,
    val list_datas: List<T>,
    val category_channels: List<WorkChannel>? = null,
)
