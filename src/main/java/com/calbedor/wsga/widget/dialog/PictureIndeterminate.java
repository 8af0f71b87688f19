/*
 * Lets callers scale the animation speed of an indeterminate picture.
 */
package com.calbedor.wsga.widget.dialog;

public interface PictureIndeterminate {

	void setAnimationSpeed(float factor);

}
