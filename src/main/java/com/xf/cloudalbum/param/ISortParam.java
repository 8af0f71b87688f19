/*
 * Collects sort entries mapping a field name to a type, given either as a string or an int.
 */
package com.xf.cloudalbum.param;

import java.util.Map;

public interface ISortParam {
	Map<String, String> getSorts();

	void addSort(String field, String type);

	void addSort(String field, int type);
}
