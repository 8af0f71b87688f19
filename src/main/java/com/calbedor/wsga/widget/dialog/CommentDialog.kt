/*
 * A bottom-anchored dialog offering three actions on one article: changing the font size, toggling
 * a saved record in the "Collect" table, and sharing through OnekeyShare. setNews must be called
 * before any click, because news is lateinit and every action reads it. setNews also sets the
 * collect icon from the table. The font choice is stored in preferences under "fontIndex" and sent
 * as a FontChangedEvent over RxBus. The collect state lives only in the table, keyed by docId,
 * with the article stored as Gson JSON.
 */
package com.calbedor.wsga.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.google.gson.Gson
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.entity.news.Collect
import com.calbedor.wsga.entity.news.News
import com.calbedor.wsga.event.FontChangedEvent
import com.calbedor.wsga.util.CollectSqlHelper
import com.calbedor.wsga.widget.FontPickView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class CommentDialog(private val mContext: Context) : BaseDialog(mContext) {

	override fun setContentLayout(): Int {
		return R.layout.layout_dialog_comment_view
	}

	/**
	 * Base name of the cached icon file written into the cache directory as a .png.
	 */
	private val INSTANCE_IMG = "icon_shares"

	private lateinit var news: News

	/**
	 * These views are looked up from mView when the object is constructed, not in onCreate.
	 */
	private val mFont: ImageView = mView.findViewById(R.id.iv_font) as ImageView
	private val mCollect: ImageView = mView.findViewById(R.id.iv_collect) as ImageView
	private val mShare: ImageView = mView.findViewById(R.id.iv_share) as ImageView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val window = window
		this.setParam(window)
		mFont.setOnClickListener {
			showFontDialog()
		}

		mCollect.setOnClickListener {
			collectArticle()
		}

		mShare.setOnClickListener {
			showShare()
		}

	}

	/**
	 * mContext must be an Activity or the cast fails. Setting y to the display height, with full
	 * width and wrapped height, pushes the window to the bottom.
	 */
	private fun setParam(window: Window) {
		window.setWindowAnimations(R.style.base_ios_anim)
		val layoutParams = window.attributes
		layoutParams.x = 0
		val display = (mContext as Activity).windowManager.defaultDisplay
		layoutParams.y = display.height
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
		this.onWindowAttributesChanged(layoutParams)
		this.setCanceledOnTouchOutside(true)
	}

	private fun collectArticle() {
		// An empty result means the article is not collected, so a click inserts it. Otherwise the
		// click deletes every row with that docId, which makes the button a toggle.
		var articles = CollectSqlHelper.instance.use {
			select("Collect").whereSimple("docId=?", news.docId.toString()).parseList(classParser<Collect>())
		}
		//没有收藏该文章就将其入库并将文章收藏图标变为selected
		if (articles.isEmpty()) {
			saveArticleToDB()
			mCollect.setImageResource(R.drawable.ic_collect_selected)
		} else {
			//已经收藏则取消该收藏记录并将图标还原。
			CollectSqlHelper.instance.use {
				delete("Collect", "docId=${news.docId}")
			}
			mCollect.setImageResource(R.drawable.ic_collect_unselect)
		}

	}

	private fun showFontDialog() {
		val bottomDialog = BottomSheetDialog(mContext)
		val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_font_pick, null)
		val cancel = contentView.findViewById(R.id.btn_cancel) as Button
		cancel.setOnClickListener { bottomDialog.cancel() }
		// The default index 3 maps to 110, the same as the fallback in onSelect.
		val fontIndex = SpUtil.getInt(mContext, "fontIndex", 3)
		val fontSelect = contentView.findViewById(R.id.font_select) as FontPickView
		fontSelect.setDefaultIndex(fontIndex)
		fontSelect.setOnSelectChangeListener(object : FontPickView.OnSelectChangeListener {
			/**
			 * 当选择回调函数
			 *
			 * @param index
			 */
			override fun onSelect(index: Int) {
				// An index outside 0–4 keeps 110, but that index is still saved.
				var fontSize = 110
				when (index) {
					0 -> fontSize = 80
					1 -> fontSize = 90
					2 -> fontSize = 100
					3 -> fontSize = 110
					4 -> fontSize = 120
				}
				//保存选择的字体大小
				SpUtil.putInt(mContext, "fontIndex", index)
				// Subscribers receive the size value, not the index.
				RxBus.getDefault().post(FontChangedEvent(fontSize))

			}

		})
		bottomDialog.setContentView(contentView)
		bottomDialog.show()

	}

	private fun showShare() {
		val oks = OnekeyShare()
		//关闭sso授权
		oks.disableSSOWhenAuthorize()

		// title标题
		oks.setTitle(news.docTitle)
		// titleUrl标题链接
		oks.setTitleUrl(news.docUrl)
		// text是分享文本
		oks.setText(news.docContent)
		//没有文章图片时分享应用图标，否则分享第一张网络图片
		if(news.docImages.isEmpty()){
			oks.setImagePath(getApplicationIconPath(mContext))
		}else{
			oks.setImageUrl(news.docImages[0])
		}
		// 分享链接
		oks.setUrl(news.docUrl)
		// 启动分享GUI
		oks.show(mContext)
	}


	/**
	 * 获取应用图标在缓存目录中的文件路径
	 */
	private fun getApplicationIconPath(mContext: Context): String {
		val iconfile = File(mContext.getCacheDir().toString() + "/" + INSTANCE_IMG + ".png")

		// Once written, the cached icon is reused without being encoded again.
		if (iconfile.exists()) {
			return iconfile.path

		}

		try {
			iconfile.createNewFile()
		} catch (e: IOException) {
			e.printStackTrace()
		}

		var iconBmp = BitmapFactory.decodeResource(mContext.resources,
				R.mipmap.icon_shares)
		var os: FileOutputStream? = null
		try {
			os = FileOutputStream(iconfile)
		} catch (e: FileNotFoundException) {
			e.printStackTrace()
		}

		// Stored as PNG, as the file name says.
		iconBmp.compress(Bitmap.CompressFormat.PNG, 100, os)
		try {
			os!!.flush()
		} catch (e: IOException) {
			e.printStackTrace()
		}

		try {
			os!!.close()
		} catch (e: IOException) {
			e.printStackTrace()
		}

		return iconfile.path
	}


	private fun saveArticleToDB() {
		val gson = Gson()
		// The whole News object is stored as JSON in the "articles" column next to its docId.
		val json = gson.toJson(news)
		CollectSqlHelper.instance.use {
			insert("Collect",
					"docId" to news.docId,
					"articles" to json
			)

		}
	}

	fun setNews(news: News) {
		this.news = news
		//查询是否已经存在收藏表里，从而对收藏图标进行初始化
		var articles = CollectSqlHelper.instance.use {
			select("Collect").whereSimple("docId=?", news.docId.toString()).parseList(classParser<Collect>())
		}
		//已经收藏该文章则将文章收藏图标变为selected
		if (!articles.isEmpty()) {
			mCollect.setImageResource(R.drawable.ic_collect_selected)
		}


	}
}
