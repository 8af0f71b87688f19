/*
 * Groups the work channels of one category into a list.
 */
package com.calbedor.wsga.entity.handle

data class WorkItem(var category_channels:List<WorkChannel>)
