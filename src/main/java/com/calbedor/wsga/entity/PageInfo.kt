/*
 * Holds a page index and a page count, both mutable and defaulting to 0.
 */
package com.calbedor.wsga.entity

data class PageInfo(var page_index: Int = 0, var page_count: Int = 0)
