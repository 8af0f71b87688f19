package com.calbedor.wsga.util

import java.util.regex.Pattern

/**
 * 正则校验
 */
object RegexUtils {

    /**
     * 15位身份证号：6位地区码、6位出生日期（yyMMdd）、3位顺序码
     */
    private const val REGEX_ID_CARD15 = "^[1-9]\\d{7}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}$"

    /**
     * 18位身份证号：6位地区码、8位出生日期（yyyyMMdd）、3位顺序码、1位校验码（数字或X）
     */
    private const val REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}[0-9Xx]$"

    fun isIDCard15(input: CharSequence): Boolean = Pattern.matches(REGEX_ID_CARD15, input)

    fun isIDCard18(input: CharSequence): Boolean = Pattern.matches(REGEX_ID_CARD18, input)
}
