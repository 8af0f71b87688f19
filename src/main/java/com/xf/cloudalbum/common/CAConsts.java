package com.xf.cloudalbum.common;

// 常量集
public interface CAConsts {
	// 默认压缩文件密码
	public static final String ZIP_DEFPWD = "X3838f3666.cazip";
}
