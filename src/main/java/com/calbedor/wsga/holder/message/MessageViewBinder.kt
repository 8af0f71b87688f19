/*
 * Renders one message channel as a section: a header with title, icon and a more button above a
 * nested vertical list of that channel's News. Each ViewHolder owns a MultiTypeAdapter wired in
 * init to its own mutable items list, so binding only swaps the list contents and notifies. A
 * class linker picks one of four news binders per item from showType and image count. Tapping the
 * more icon opens MessageDetailActivity with the channel's list URL and title.
 */
package com.calbedor.wsga.holder.message

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.news.MessageDetailActivity
import com.calbedor.wsga.entity.news.MessageChannel
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.holder.news.NewsGalleryViewBinder
import com.calbedor.wsga.holder.news.NewsImageTextViewBinder
import com.calbedor.wsga.holder.news.NewsTextViewBinder
import com.calbedor.wsga.holder.news.NewsVideoViewBinder

import org.jetbrains.anko.startActivity

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class MessageViewBinder : ItemViewBinder<MessageChannel, MessageViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_message_section_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, section: MessageChannel) {
        holder.tvSectionTitle.text = section.channelTitle
        val img = TRSImg.Builder()
                .url(section.channelIcon)
                .placeHolder(R.drawable.ic_place_holder_1_1)
                .imgView(holder.ivSection)
                .strategy(1)
                .build()
        TRSImageLoaderUtil.getInstance().loadImage(holder.itemView.context, img)
        holder.ivSectionMore.setOnClickListener {
            // Anko's startActivity passes these pairs as intent extras under the keys url and
            // title.
            holder.itemView.context.startActivity<MessageDetailActivity>(
                    "url" to section.listUrl,
                    "title" to section.channelTitle
            )
        }
        // Clearing first matters because holders are recycled: without it a row reused for another
        // channel would keep the old channel's news. The list is changed in place because the
        // adapter holds this same list object.
        holder.items.clear()
        holder.items.addAll(section.list_datas)
        holder.adapter.notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes construction throw at once if the layout lacks any of these ids.
         */
        private val rvSectionList = itemView.findViewById<RecyclerView>(R.id.rv_section_list)!!
        val ivSection = itemView.findViewById<ImageView>(R.id.iv_section_bar)!!
        val ivSectionMore = itemView.findViewById<ImageView>(R.id.iv_section_detail)!!
        val tvSectionTitle = itemView.findViewById<TextView>(R.id.tv_section_title)!!
        val items: MutableList<News> = mutableListOf()
        val adapter = MultiTypeAdapter(items)

        init {
            adapter.register(News::class.java)
                    .to(NewsTextViewBinder(), NewsImageTextViewBinder(), NewsGalleryViewBinder(), NewsVideoViewBinder())
                    .withClassLinker { news: News ->
                        when {
                            // Example: showType 1 with no images gives the text binder, with 2
                            // images the image-text binder, with 3 or more the gallery; showType 3
                            // gives video and any other value falls back to image-text.
                            news.showType == 1-> {
                                when {
                                    news.docImages.isEmpty() -> NewsTextViewBinder::class.java
                                    news.docImages.size in 1..2 -> NewsImageTextViewBinder::class.java
                                    else -> NewsGalleryViewBinder::class.java
                                }
                            }
                            news.showType == 3-> NewsVideoViewBinder::class.java
                            else -> NewsImageTextViewBinder::class.java
                        }
                    }
            rvSectionList.adapter = adapter
            rvSectionList.layoutManager = LinearLayoutManager(itemView.context)
            rvSectionList.addItemDecoration(DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL))
        }
    }
}
