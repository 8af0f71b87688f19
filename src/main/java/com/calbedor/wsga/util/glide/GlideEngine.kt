/*
 * Supplies the Matisse image picker with Glide loading: one call for square grid thumbnails and
 * one for larger previews.
 */
package com.calbedor.wsga.util.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

/**
 * 图片选择器用 Glide 加载图片
 */
class GlideEngine : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // Thumbnails are scaled to resize by resize pixels and center-cropped, so each cell is
        // filled.
        Glide.with(context).load(uri)
                .apply(RequestOptions().placeholder(placeholder).override(resize, resize).centerCrop())
                .into(imageView)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // fitCenter keeps the aspect ratio, scaling the image inside resizeX by resizeY without
        // cropping.
        Glide.with(context).load(uri)
                .apply(RequestOptions().override(resizeX, resizeY).fitCenter())
                .into(imageView)
    }
}
