/*
 * Pairs a title, which defaults to empty, with a required list of WorkChannel entries.
 */
package com.calbedor.wsga.entity

import com.calbedor.wsga.entity.handle.WorkChannel

data class TitleWorkChannel(val title: String = "",
                            val channels: List<WorkChannel>)
