/*
 * Sorts sizes ascending by pixel area, then by width; for example 640x480 (area 307200) comes
 * before 1280x720 (area 921600).
 */
package com.quaroren.camera;

import java.util.Comparator;

public class SizeComparator implements Comparator<SizeCompareable> {

	@Override
	public int compare(SizeCompareable left, SizeCompareable right) {
		if (left.area > right.area) {
			return 1;
		} else {
			if (left.area == right.area) {
				if (left.size.x > right.size.x) {
					return 1;
				} else if (left.size.x < right.size.x) {
					return -1;
				} else {
					return 0;
				}
			} else {
				return -1;
			}
		}
	}

}
