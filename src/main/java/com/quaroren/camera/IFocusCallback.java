/*
 * Lets a focus controller ask its owner to capture or refocus.
 */
package com.quaroren.camera;

public interface IFocusCallback {

	/*
	 * 拍摄照片
	 */
	void capture();

	/*
	 * 重新对焦
	 */
	void requestFocus();

}
