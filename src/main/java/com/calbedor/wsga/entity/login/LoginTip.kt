/*
 * Login result; Gson fills errortext from either the errortext or message key.
 */
package com.calbedor.wsga.entity.login

import com.google.gson.annotations.SerializedName

data class LoginTip(
    @SerializedName("errortext", alternate = ["message"])
    val errortext: String = "",
    //登录状态
    val state: Int,
    val username: String = ""
)
