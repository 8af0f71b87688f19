/*
 * Loads a TRSImg into its ImageView with Glide, choosing a normal load or a cache-only load from a
 * user setting and the image's strategy. Both loads apply the image's placeholder and turn off
 * animation.
 */
package com.calbedor.library.imageloader.provider;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbedor.library.application.TRSApplication;
import com.calbedor.library.imageloader.type.TRSImg;
import com.calbedor.library.util.AppUtil;
import com.calbedor.library.util.SettingUtil;

public class TRSGlideImageLoaderProvider extends TRSBaseImageLoaderProvider{

    @Override
    public void loadImage(Context context, TRSImg img) {
        // When the setting is off, every image loads normally whatever its strategy; when it is
        // on, only strategy 1 images can be limited to the cache.
        if(!SettingUtil.getOnlyWifiLoadImg(context)){
            loadNormal(context, img);
        }else{
            // strategy 1: load from network only on network type 4, otherwise from cache
            if(img.getStrategy() == 1){
                if(AppUtil.getNetWorkType(TRSApplication.app())== 4)
                    loadNormal(context,img);
                else
                    loadCache(context, img);
            }else
                loadNormal(context, img);
        }
    }

    private void loadNormal(Context context, TRSImg img){
        String url = img.getUrl();
        // A null or empty URL returns before Glide is called, so the view is left unchanged and no
        // placeholder is set.
        if(url == null || url.isEmpty()) return;
        RequestOptions options = new RequestOptions().placeholder(img.getPlaceHolder()).dontAnimate();

        if(url.startsWith("drawable://")){
            String resourcesName = url.substring(url.lastIndexOf("/")+1);
            int id = AppUtil.getInstance().getDrawableID(resourcesName);
            Glide.with(context).load(id).apply(options).into(img.getImgView());
        }else{
            Glide.with(context).load(img.getUrl()).apply(options).into(img.getImgView());
        }

    }

    private void loadCache(Context context, TRSImg img){
        // onlyRetrieveFromCache keeps Glide off the network, so an image that is not already
        // cached is not fetched.
        RequestOptions options = new RequestOptions().placeholder(img.getPlaceHolder()).dontAnimate().onlyRetrieveFromCache(true);
        Glide.with(context).load(img.getUrl()).apply(options).into(img.getImgView());
    }
}
