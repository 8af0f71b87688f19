/*
 * Data class wrapping the list of WorkChannel entries it is built with.
 */
package com.calbedor.wsga.entity.news

import com.calbedor.wsga.entity.handle.WorkChannel

data class NewsBanner(val chanels:List<WorkChannel>)
