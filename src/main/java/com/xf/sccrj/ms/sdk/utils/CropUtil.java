/*
 * Maps a numeric crop error code to a message. Most codes resolve to localized strings from the
 * app's resources, and code 99 returns a fixed English text. Any code without a branch throws
 * instead of returning, so callers must pass only the codes listed here or catch the Error.
 */
package com.xf.sccrj.ms.sdk.utils;

import android.content.Context;

import com.xf.sccrj.ms.sdk.R;

public class CropUtil {

    /**
     * 将裁剪错误码转换为提示文字，未知错误码时抛出 IllegalAccessError
     */
    public static String errCode2String(Context context, int pErrCode){

        String errorString = "";
        // Code 99 returns a hard-coded English string instead of a resource, so its text is not
        // localized.
        if (99 == pErrCode) {
            errorString = "training file not found";
        } else if (1000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_sharpness);
        } else if (1002 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_imgquality_brightness_full);
        } else if (1001 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_imgquality_brightness_face);
        } else if (1003 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_imgquality_colorcast);
        } else if (2000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_pose_eye_incline_left);
        } else if (2001 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_pose_eye_incline_right);
        } else if (3000 == pErrCode) {
            // Codes 3000, 3001, 3002 and 3100 all map to cred_err_evaluate_edge, so callers cannot
            // tell them apart from the returned text. Codes 3003 and 3004 have their own messages
            // further down.
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (3001 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (3002 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (4000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_matting);
        } else if (5000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_manufacture_noface);
        } else if (5001 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_manufacture_nofacefeature);
        } else if (5002 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_manufacture_headsmall);
        } else if (5003 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_manufacture_outofimage);
        } else if (6000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_standardcrop_nodefine);
        } else if (7000 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_noface);
        } else if (7001 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_nofacefeature);
        } else if (3100 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge);
        } else if (3003 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge_ensure_bodyhull_outof_mask);
        } else if (3004 == pErrCode) {
            errorString = context.getResources().getString(R.string.cred_err_evaluate_edge_ensure_headhull_outof_mask);
        } else {
            // Unknown codes raise IllegalAccessError, which is a java.lang.Error, so a catch of
            // Exception will not stop it. The message joins the at_err_as_internal string, three
            // dashes and the code; code 42, for example, ends in "---42". This branch and every
            // branch except 99 read context resources, so a null context throws
            // NullPointerException for any code other than 99.
            throw new IllegalAccessError(context.getResources().getString(R.string.at_err_as_internal) + "---" + pErrCode);
        }
        return  errorString;
    }
}
