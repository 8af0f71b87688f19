/*
 * Binds a NewsMatrix to a tile whose image shows the icon of the first entry in matrixChannel;
 * tapping that image hands the same entry to ClickUtil.dealClick. Image loading goes through
 * loadImageView, which builds a TRSImg request for one channel index and passes it to the shared
 * TRSImageLoaderUtil instance. The empty check in onBindViewHolder has to run first, because both
 * the image load and the click handler read index 0.
 */
package com.calbedor.wsga.holder.news

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.NewsMatrix
import com.calbedor.wsga.util.ClickUtil

import me.drakeet.multitype.ItemViewBinder

class NewsJuZhenViewBinder : ItemViewBinder<NewsMatrix, NewsJuZhenViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_juzheng, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NewsMatrix) {
        val context = holder.itemView.context
        // Returning here keeps matrixChannel[0] below from being read on an empty list.
        if (item.matrixChannel.isEmpty()) {
            return
        }
        loadImageView(item, holder.maxtrixWebImg, 0, context)
        // The handler reads matrixChannel[0] when tapped, not at bind time, from the item captured
        // in this bind.
        holder.maxtrixWebImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickUtil.dealClick(context, item.matrixChannel[0])

            }
        })
    }


    /**
     * The index must be within matrixChannel; the only caller passes 0 after checking the list is
     * not empty. The placeholder drawable shows while the icon loads.
     */
    private fun loadImageView(matrix: NewsMatrix, imageView: ImageView, index: Int, context: Context) {
        val img = TRSImg.Builder()
            .url(matrix.matrixChannel[index].channelIcon)
            .imgView(imageView)
            .placeHolder(R.drawable.ic_place_holder_4_3)
            .strategy(0)
            .build()
        TRSImageLoaderUtil.getInstance().loadImage(context, img)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val matrixImg: ImageView = itemView.findViewById(R.id.item_home_jz_img)
        val maxtrixWebImg: ImageView = itemView.findViewById(R.id.item_home_news_web)
    }
}
