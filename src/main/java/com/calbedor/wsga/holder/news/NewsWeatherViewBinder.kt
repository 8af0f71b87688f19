/*
 * Shows a Weather item in a list row. The created ViewHolder caches four text views, and
 * onBindViewHolder copies the temperature and description, then splits the level string across the
 * remaining two views.
 */
package com.calbedor.wsga.holder.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.Weather
import me.drakeet.multitype.ItemViewBinder

class NewsWeatherViewBinder : ItemViewBinder<Weather, NewsWeatherViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_news_weather, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Weather) {
        holder.weahter_Temp.text = item.weatherTemp
        holder.weahter_Desc.text = item.weatherDesc
        // weatherLevel must be non-null when bound, because the !! makes a null level throw during
        // binding.
        val level = item.weatherLevel!!
        // all but the last character go to the level text, the last one to its background
        var total = ""
        // For example, "abc" gives "ab" for the level text and "c" for the background view. A
        // single-character level leaves total empty, so only the background view shows text.
        if (level.length > 1){
            total = level.substring(0, level.length - 1)
        }
        val last = level.last().toString()
        holder.weahter_Level.text = total
        holder.weather_Level_bg.text = last
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val weahter_Temp: TextView = itemView.findViewById(R.id.weather_temp)
        val weahter_Desc: TextView = itemView.findViewById(R.id.weather_desc)
        val weahter_Level: TextView = itemView.findViewById(R.id.weather_level)
        val weather_Level_bg: TextView = itemView.findViewById(R.id.weather_level_bg)
    }

}
