package com.calbedor.wsga.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/*
 * 表单输入校验：返回空串表示通过，否则为提示信息
 */

fun verifyIdNum(value: String): String {
    val valid = (value.length == 15 && RegexUtils.isIDCard15(value)) || (value.length == 18 && RegexUtils.isIDCard18(value))
    return if (valid) "" else "请输入正确的身份证号码"
}

fun verifyCellPhone(value: String): String =
        if (Pattern.matches("^1\\d{10}$", value)) "" else "请输入正确的手机号码"

fun verifyNumber(value: String): String =
        if (Pattern.matches("^\\d+(\\.\\d+)?$", value)) "" else "请输入数字"

fun verifyUrl(value: String): String =
        if (Pattern.matches("^(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?$", value)) "" else "请输入正确的网址"

/**
 * 日期格式 yyyy-MM-dd，例如 2008-08-08
 */
fun verifyDate(value: String): String {
    if (!Pattern.matches("^\\d{4}-\\d{2}-\\d{2}$", value)) return "请输入正确的日期，例如：2008-08-08"
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    format.isLenient = false
    return try {
        format.parse(value)
        ""
    } catch (e: ParseException) {
        "请输入正确的日期，例如：2008-08-08"
    }
}

fun verifyEmail(value: String): String =
        if (Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", value)) "" else "请输入正确的邮箱地址"

fun verifyIdChinese(value: String): String =
        if (Pattern.matches("^[\\u4e00-\\u9fa5]+$", value)) "" else "请输入汉字"
