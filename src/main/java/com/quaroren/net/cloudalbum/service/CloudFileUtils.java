/*
 * Wraps an image Uri as a JPG-typed FileTypeBinary holding an open stream and its byte length. A
 * file: URI is read through its path, and any other scheme goes through the ContentResolver.
 */
package com.quaroren.net.cloudalbum.service;

import android.content.ContentResolver;
import android.net.Uri;

import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.app.communication.packet.PacketUploadFileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CloudFileUtils {
	private CloudFileUtils () {}
	public static FileTypeBinary createBinary(Uri uri, ContentResolver cr) throws IOException
	{
		PacketUploadFileType us = PacketUploadFileType.JPG;
		FileTypeBinary fb;
		String scheme = uri.getScheme();
		if (!scheme.equals("file")) {
			// 先读一遍流以得到长度，再重新打开供上传
			InputStream ins = cr.openInputStream(uri);
			int count = 0;
			byte[] buffer = new byte[1024];
			int i = 0;
			while ((i = ins.read(buffer)) != -1) {
				count += i;
			}
			ins.close();
			ins = cr.openInputStream(uri);
			// Bytes are counted in 1024-byte reads, so a 2500-byte image gives a count of 2500.
			// The reopened stream starts at byte zero and stays open for the caller.
			fb = new FileTypeBinary(us, ins, count);
			return fb;
		} else {
			// For file: URIs the length comes from File.length without reading the data.
			File file = new File(uri.getPath());
			FileInputStream ins = new FileInputStream(file);
			fb = new FileTypeBinary(us, ins, file.length());
			return fb;
		}
	}
}
