/*
 * Provides null checks only. Each overload returns true when its argument is not null, so an empty
 * collection or an empty string still counts as present.
 */
package com.quaroren.net.phototemplate;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {

	/**
	 * 对于一些基础类型，比如字符串是，进行空判断
	 */
	static <D> boolean isDataNotNull(D data) {
		return data != null;
	}
	/**
	 * 对于一些集合类进行空判断
	 */
	static <D> boolean isDataNotNull(Collection<D> data) {
		return data != null;
	}
	/**
	 * 对于一些集合类进行空判断
	 */
	static <D> boolean isDataNotNull(List<D> data) {
		return data != null;
	}
}
