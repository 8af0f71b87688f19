/*
 * Map from each key to a value list, with single-value add, lookup, set and flattening.
 */
package com.quaroren.util;

import java.util.List;
import java.util.Map;

public interface MultiValueMap<K, V> extends Map<K, List<V>> {
	void add(K key, V value);

	V getFirst(K key);

	void set(K key, V value);

	void setAll(Map<K, V> map);

	Map<K, V> toSingleValueMap();
}
