package com.xf.sccrj.ms.sdk.entity;

import java.io.Serializable;

/**
 * 申请类型，IdentityBusinessTypeInfo 的护照列表元素；只判断列表是否存在。
 */
public class ApplyType implements Serializable {
}
