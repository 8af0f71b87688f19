package com.quaroren.opencvcamera.controller;

import android.net.Uri;

import com.quaroren.opencvcamera.quality.EvaluateResult;

/**
 * Receives a taken picture saved as a JPEG file, with the face found in it.
 */
public interface IFileTakenPicListener {

	void onTakenPic(Uri uri, EvaluateResult result);

	void onSaveFailure(Exception e);

}
