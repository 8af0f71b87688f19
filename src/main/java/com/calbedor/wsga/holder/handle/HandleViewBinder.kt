/*
 * Binds a WorkChannel into a service-channel tile, sizing the tile from the screen width before it
 * loads the icon and sets the title. The usable width is the device width minus 24dp. localType
 * then sets the tile's width and height. A tap is passed to ClickUtil.dealClick with the channel.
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
import com.calbedor.library.util.AppUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.util.ClickUtil
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:服务频道的ViewBinder
 */
class HandleViewBinder : ItemViewBinder<WorkChannel,HandleViewBinder.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder = ViewHolder(inflater.inflate(R.layout.item_channels_work, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, channel: WorkChannel) {
        val layoutParams = holder.itemView.layoutParams

        val deviceWidth=AppUtil.getWidth(holder.itemView.context)
        // Example: on a 1080 px screen where dip2px gives 72 for 24dp, width is 1008.
        val width=(deviceWidth-AppUtil.dip2px(holder.itemView.context,24f))

        // With width 1008, type 1 gives 504 by 285 (95:168), type 2 gives (1008 − 24) / 3 = 328 by
        // 285 (95:109) when 8dp is 24 px, and type 3 gives 504 by 459 (153:168). Any other
        // localType leaves the params as they are.
        when(channel.localType){
            1-> {
                layoutParams.width = width/2
                // Integer division truncates, so 504 × 95 / 168 comes to exactly 285, while type
                // 2's 31160 / 109 drops its fraction to 285.
                layoutParams.height = (layoutParams.width*95)/(168)
            }
            2->{
                layoutParams.width = (width-AppUtil.dip2px(holder.itemView.context,8f))/3
                layoutParams.height = (layoutParams.width*95)/(109)
            }
            3->{
                layoutParams.width = width/2
                layoutParams.height = (layoutParams.width*153)/168
            }
        }
        holder.handleTitle.text = channel.channelTitle
        val option = TRSImg.Builder()
                .url(channel.channelIcon)
                .imgView(holder.handleIcon)
                .placeHolder(R.drawable.ic_place_holder_1_1)
                .strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(holder.itemView.context, option)
        holder.itemView.setOnClickListener {
            ClickUtil.dealClick(holder.itemView.context, channel)
        }

    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var  handleTitle: TextView = itemView.findViewById(R.id.txt_menu_title)
        var  handleIcon: ImageView = itemView.findViewById(R.id.ic_menu)
    }
}
