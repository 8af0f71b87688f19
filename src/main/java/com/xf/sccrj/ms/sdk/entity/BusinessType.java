package com.xf.sccrj.ms.sdk.entity;

import java.io.Serializable;

/**
 * 业务类型，IdentityBusinessTypeInfo 的列表元素；只判断列表是否存在。
 */
public class BusinessType implements Serializable {
}
