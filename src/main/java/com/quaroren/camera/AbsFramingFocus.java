/*
 * Abstract focus controller whose constructor takes a preview view, device controller, handler,
 * analysis height and width, and a callback but stores none, so subclasses supply all behavior.
 */
package com.quaroren.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

public abstract class AbsFramingFocus {

	public AbsFramingFocus(View previewView,
			ICameraDeviceController deviceController, Handler handler,
			int previewAnalyzeHeight, int previewAnalyzeWidth,
			IFocusCallback focusListener) {
	}

	public abstract void stopFocus();

	public abstract void startFocus();

	public abstract void takePicture();

	public abstract void face(Rect rec);

	public abstract void notFace();

}
