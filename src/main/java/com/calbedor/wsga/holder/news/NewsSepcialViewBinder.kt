/*
 * Fills a row for one Special with six channel tiles and two "more" views. Each bind copies the
 * first six SpecialChannel entries into the WorkChannel fields through changeChannel. It then
 * attaches a ClickUtil.dealClick listener to each tile and asks loadImageView to load each tile's
 * icon by index. These fields belong to the binder, not to the row, so every row bound by this
 * instance shares them and each bind overwrites them.
 */
package com.calbedor.wsga.holder.news

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.WebViewNormalActivity
import com.calbedor.wsga.entity.handle.Special
import com.calbedor.wsga.entity.handle.SpecialChannel
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.util.ClickUtil

import me.drakeet.multitype.ItemViewBinder

/**
 * 专题item布局binder
 */
class NewsSepcialViewBinder : ItemViewBinder<Special, NewsSepcialViewBinder.ViewHolder>() {

    /**
     * Both "more" listeners read this field when they are tapped, not when the row is bound, so a
     * later assignment changes the page they open.
     */
    var specialMoreUrl = ""
    var specialText: String? = ""
    /**
     * Each of the six starts as an empty WorkChannel() and changes only when a bound Special has
     * six or more channels; otherwise it keeps the value from the last such bind.
     */
    var workChannel1 = WorkChannel()
    var workChannel2 = WorkChannel()
    var workChannel3 = WorkChannel()
    var workChannel4 = WorkChannel()
    var workChannel5 = WorkChannel()
    var workChannel6 = WorkChannel()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_sepcial, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Special) {
        val context = holder.itemView.context
        specialText = item.special_name

        // 至少有6个频道时才替换点击对应的频道
        val channelList = item.new_special!!
        // The !! above throws when new_special is null. The size > 5 test alone decides the
        // branch: 6 or 8 channels fill all six fields from indexes 0 to 5, while 5 channels leave
        // every field as it was.
        if (channelList.isNotEmpty() && channelList.size > 5) {
            workChannel1 = changeChannel(channelList[0])
            workChannel2 = changeChannel(channelList[1])
            workChannel3 = changeChannel(channelList[2])
            workChannel4 = changeChannel(channelList[3])
            workChannel5 = changeChannel(channelList[4])
            workChannel6 = changeChannel(channelList[5])
        }

        // The lambdas capture the channels when bound, so a click uses the channels of this row.
        workChannel1.let { c -> holder.img_special_1.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }
        workChannel2.let { c -> holder.img_special_2.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }
        workChannel3.let { c -> holder.img_special_3.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }
        workChannel4.let { c -> holder.img_special_4.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }
        workChannel5.let { c -> holder.img_special_5.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }
        workChannel6.let { c -> holder.img_special_6.setOnClickListener{ ClickUtil.dealClick(it.context, c)} }

        holder.iv_more.setOnClickListener { WebViewNormalActivity.starter(context, specialMoreUrl) }
        holder.tv_more.setOnClickListener { WebViewNormalActivity.starter(context, specialMoreUrl) }

        // 加载图片
        loadImageView(item, holder.img_special_1, 0, context)
        loadImageView(item, holder.img_special_2, 1, context)
        loadImageView(item, holder.img_special_3, 2, context)
        loadImageView(item, holder.img_special_4, 3, context)
        loadImageView(item, holder.img_special_5, 4, context)
        loadImageView(item, holder.img_special_6, 5, context)
    }

    private fun loadImageView(special: Special, imageView: ImageView, index: Int, context:Context){
        // getOrNull yields null past the end of the list. With 4 channels, only the first four
        // tiles get a load request, and the fifth and sixth keep whatever image they already
        // showed.
        val channel = special.new_special!!.getOrNull(index) ?: return
        val img = TRSImg.Builder().url(channel.channelIcon).imgView(imageView)
                .placeHolder(R.drawable.ic_place_holder_4_3).strategy(0)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(context, img)
    }

    /**
     * Looks up the six tiles and both "more" views once per inflated row, so each bind reuses
     * these references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img_special_1: ImageView = itemView.findViewById(R.id.special_img1)
        val img_special_2: ImageView = itemView.findViewById(R.id.special_img2)
        val img_special_3: ImageView = itemView.findViewById(R.id.special_img3)
        val img_special_4: ImageView = itemView.findViewById(R.id.special_img4)
        val img_special_5: ImageView = itemView.findViewById(R.id.special_img5)
        val img_special_6: ImageView = itemView.findViewById(R.id.special_img6)
        val iv_more: ImageView = itemView.findViewById(R.id.iv_more)
        val tv_more: TextView = itemView.findViewById(R.id.special_more)
    }

    /**
     * 将SpecialChannel 转为 WorkChannel  只转所需字段
     */
    fun changeChannel(specialChannel: SpecialChannel): WorkChannel {
        // The arguments go by position, so their order must match the order of the WorkChannel
        // constructor's parameters.
        return WorkChannel(specialChannel.channelId,
                specialChannel.channelTitle,
                specialChannel.channelUrl,
                specialChannel.channelIcon,
                specialChannel.channelType,
                specialChannel.channelDoc)
    }

}
