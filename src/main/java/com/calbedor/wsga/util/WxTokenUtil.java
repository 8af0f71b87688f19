/*
 * Opens the release build of a WeChat mini program through the OpenSDK, with the token carried in
 * the page path's query string, which is built from WxScga.toString().
 */
package com.calbedor.wsga.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calbedor.wsga.entity.WxScga;

public class WxTokenUtil {
    public static void lanuchWxMini(Context context ,String token){

        IWXAPI api = WXAPIFactory.createWXAPI(context,"");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        WxScga wxScga = new WxScga("",token);
        req.path = "pages/maintest/maintest?"+ wxScga.toString();
        req.userName = ""; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
