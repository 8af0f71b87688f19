package com.xf.cloudalbum.common;

/// 应用状态
public interface AppState {
	/// 停用的
	public static final int DISABLED = 1;
	/// 正式在用
	public static final int ACTIVELY = 2;
}
