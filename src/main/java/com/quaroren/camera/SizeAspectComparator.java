/*
 * Sorts sizes ascending by scaled width-to-height rate, then by width; for example 640x480 (rate
 * 1333) comes before 1280x720 (rate 1777).
 */
package com.quaroren.camera;

import java.util.Comparator;

public class SizeAspectComparator implements Comparator<SizeCompareable> {

	@Override
	public int compare(SizeCompareable left, SizeCompareable right) {
		if (left.rate > right.rate) {
			return 1;
		} else {
			if (left.rate == right.rate) {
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
