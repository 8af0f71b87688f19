package com.quaroren.util;

import java.io.File;

public class FileUtils {

	private FileUtils() {
	}

	/** The extension without the dot ("a/b.jpg" gives "jpg"); "" when there is none. */
	public static String getFileExtension(String fileName) {
		String name = new File(fileName).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** The file name without folder and extension ("a/b.jpg" gives "b"). */
	public static String getFileNameWithoutExtension(String fileName) {
		String name = new File(fileName).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
