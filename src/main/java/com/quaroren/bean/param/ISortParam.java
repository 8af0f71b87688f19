/*
 * Collects ascending and descending sort fields and returns them as a string map.
 */
package com.quaroren.bean.param;

import java.util.Map;

public interface ISortParam {

	public void addDesc(String field) ;
	public void addAsc(String field);

	public Map<String,String> getSorts();
}
