package com.calbedor.wsga.activity.news

import android.os.Bundle
import android.widget.TextView
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.fragment.TRSFragment
import com.calbedor.wsga.R
import com.calbedor.wsga.fragment.NewsListFragment

/**
 * 消息栏目的全部新闻（“url”、“title”）：只有新闻条目，没有头部轮播和栏目
 */
class MessageDetailActivity : TRSFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_list)
        findViewById<TextView>(R.id.txt_title).text = intent.getStringExtra("title")
        if (savedInstanceState == null) {
            val fragment = NewsListFragment()
            fragment.arguments = Bundle().apply {
                putString(TRSFragment.EXTRA_URL, intent.getStringExtra("url"))
                putBoolean("isMessage", true)
            }
            supportFragmentManager.beginTransaction().add(R.id.frame_content, fragment).commit()
        }
    }
}
