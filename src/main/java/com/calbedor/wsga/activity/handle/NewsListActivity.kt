package com.calbedor.wsga.activity.handle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.fragment.TRSFragment
import com.calbedor.wsga.R
import com.calbedor.wsga.fragment.NewsListFragment

/**
 * 栏目新闻列表：标题加一个加载该栏目地址的新闻列表
 */
class NewsListActivity : TRSFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_list)
        findViewById<TextView>(R.id.txt_title).text = intent.getStringExtra(TITLE)
        if (savedInstanceState == null) {
            val fragment = NewsListFragment()
            fragment.arguments = Bundle().apply { putString(TRSFragment.EXTRA_URL, intent.getStringExtra(URL)) }
            supportFragmentManager.beginTransaction().add(R.id.frame_content, fragment).commit()
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"

        fun start(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, NewsListActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(URL, url)
            })
        }
    }
}
