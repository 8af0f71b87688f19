/*
 * Provides null checks for the clone utilities. Each overload returns true exactly when its
 * argument is non-null, so an empty list counts as present.
 */
package com.quaroren.net.photosubmit;

import java.util.Collection;
import java.util.List;

class DataCheckUtil {
	
	 static <D> boolean isDataNotNull(D data) {
		if (data == null) return false;
		return true;
	}
	 
	 static <D> boolean isDataNotNull(Collection<D> datas) {
		if (datas == null) return false;
		return true;
	}
	 
	 /**
	  * Java picks this overload for List arguments as the most specific, but all three give the
	  * same answer.
	  */
	 static <D> boolean isDataNotNull(List<D> datas) {
		if (datas == null) return false;
		return true;
	}	

}
