/*
 * Binds a News item into a card in the found list with its time, title, source and first image,
 * and opens the article on tap. Each bind formats docTime through TimeUtil, builds a TRSImg option
 * for the image loader with a 4:3 placeholder, and sets a click listener that starts
 * WebViewNewsActivity with the whole News object.
 */
package com.calbedor.wsga.holder.handle

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.library.util.TimeUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNewsActivity
import com.calbedor.wsga.entity.news.News
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:功能
 */
class FoundViewBinder : ItemViewBinder<News, FoundViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder = ViewHolder(inflater.inflate(R.layout.item_find, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, news: News) {
        holder.findTime.text = TimeUtil.formatTime(news.docTime)
        holder.findTitle.text = news.docTitle
        holder.findSource.text = news.docSource
        // Uses the first entry of docImages, which must be a String or the cast throws; an empty
        // list gives an empty url, so only the placeholder is available.
        val imageUrl = if(news.docImages.isEmpty()) "" else news.docImages[0] as String
        val option = TRSImg.Builder()
                .url(imageUrl)
                .imgView(holder.findImage)
                .placeHolder(R.drawable.ic_place_holder_4_3)
                .strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(holder.itemView.context, option)
        //跳转
        holder.itemView.setOnClickListener { WebViewNewsActivity.starter(holder.itemView.context,news,true )}

    }

     class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val findTitle: TextView = itemView.findViewById(R.id.tv_find_title)
         val findTime: TextView = itemView.findViewById(R.id.tv_find_time)
         val findImage: ImageView = itemView.findViewById(R.id.iv_find_img)
         val findSource: TextView = itemView.findViewById(R.id.tv_find_source)

     }


}
