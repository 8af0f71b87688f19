/*
 * Receives each preview frame's bytes along with their integer format code.
 */
package com.quaroren.camera;

public interface IPreviewCallback {

	void onPreviewFrame(byte[] imageData, int previewFormat);

}
