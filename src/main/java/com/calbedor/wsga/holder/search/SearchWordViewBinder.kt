/*
 * Lists a past search word as a tappable row. Tapping does not search here but posts a SearchEvent
 * carrying that word on the default RxBus, so code subscribed to that event decides what happens
 * next.
 */
package com.calbedor.wsga.holder.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.search.ItemSearchWord
import com.calbedor.wsga.event.SearchEvent
import me.drakeet.multitype.ItemViewBinder

class SearchWordViewBinder : ItemViewBinder<ItemSearchWord, SearchWordViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_search_history_word, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, word: ItemSearchWord) {
        holder.tvHistoryWord.text = word.word
        // The event carries the word of the item bound at that moment. Rebinding a recycled row
        // replaces the listener with one for the new word.
        holder.itemView.setOnClickListener { RxBus.getDefault().post(SearchEvent(word.word)) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvHistoryWord: TextView = itemView.findViewById(R.id.tv_history_word)
    }
}
