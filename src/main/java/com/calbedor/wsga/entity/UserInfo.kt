/*
 * Holds mutable user fields, each of which has a default value, so a no-argument construction
 * works.
 */
package com.calbedor.wsga.entity

data class UserInfo(var id: Int = 0, var name: String = "", var photoKey: String = "", var expressTime: String = "", var tabUserName: String = "user")
