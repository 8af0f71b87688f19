/*
 * Holds a list of Channel entries, which stays null until it is assigned.
 */
package com.calbedor.wsga.entity

class TabChannel {
    var category_channels: List<Channel>? = null
}
