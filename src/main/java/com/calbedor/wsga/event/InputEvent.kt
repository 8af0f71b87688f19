package com.calbedor.wsga.event

/**
 * 表单项填写结果：提交值、表单项位置、显示值
 */
data class InputEvent(val value: String, val position: Int, val showValue: String = "")
