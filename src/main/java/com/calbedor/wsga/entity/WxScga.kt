/*
 * toString renders both fields as key=value pairs joined by an ampersand.
 */
package com.calbedor.wsga.entity

data class WxScga(val fromName: String = "scgaApp", val userId: String = "token") {
    override fun toString(): String {
        return "fromName=$fromName&userId=$userId"
    }
}
