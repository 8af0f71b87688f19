/*
 * Shows image URLs from Intent extras as a swipeable, zoomable gallery that opens at a chosen
 * position, with a "current/total" title and a save button. start packs the index and list into
 * extras, and onCreate hands the list to BrowserPagerAdapter, which builds one PhotoView per page
 * and loads it through the image loader. A page-change listener keeps the title current. The save
 * button runs savePhoto for the visible page on a background thread, then shows a toast.
 */
package com.calbedor.wsga.activity.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.imageloader.TRSImageLoaderUtil
import com.calbedor.library.imageloader.type.TRSImg
import com.calbedor.wsga.R

import java.io.File
import java.net.URL
import java.util.Locale

import kotlinx.android.synthetic.main.activity_image_view_browser.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import uk.co.senab.photoview.PhotoView

class ImageBrowserActivity : TRSFragmentActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view_browser)

        intent.takeIf {
            it != null
        }?.let {
            val photoList = it.getStringArrayListExtra(PHOTO_LIST).takeIf { !it.isEmpty() }?:ArrayList<String>()
            var index = it.getIntExtra(INDEX,0)

            val adapter = BrowserPagerAdapter()
            vp_browser.adapter = adapter
            // The data goes in before currentItem is set, because ViewPager ignores a current-item
            // change while its adapter has no pages, so the start index would otherwise be lost.
            adapter.setDatas(photoList)
            adapter.notifyDataSetChanged()
            vp_browser.currentItem = index
            val size = photoList.size

            // 标题显示从 1 开始的页码
            index += 1




            // With index already bumped, a start index of 2 with 5 photos shows "3/5"; only the
            // total goes through %d, while the page number is spliced in by the string template.
            txt_title.text = String.format(Locale.CHINA,"${index}/%d",size)
            tv_save.setOnClickListener {
                // The visible page is read when the tap is handled, so the photo on screen is the
                // one saved; any exception from savePhoto becomes the failure toast.
                doAsync {
                    val saved = try {
                        savePhoto(photoList[vp_browser.currentItem])
                        true
                    } catch (e: Exception) {
                        false
                    }
                    uiThread {
                        Toast.makeText(it, if (saved) "图片保存成功" else "图片保存失败", Toast.LENGTH_SHORT).show()
                    }
                }

            }
            vp_browser.addOnPageChangeListener(object:ViewPager.SimpleOnPageChangeListener(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    txt_title.text = String.format(Locale.CHINA,"${position+1}/%d",size)
                }

            })
        }








    }

    /**
     * Downloads the whole image into memory and writes it to a folder under the public Pictures
     * directory, creating the folder if it is missing; network and file errors propagate to the
     * caller. The broadcast asks the media scanner to index the new file.
     */
    fun savePhoto(photoUrl:String){
        val sdCardFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val destinationPath = sdCardFile.path + "/示例应用"
        val file = File(destinationPath)
        if (!file.exists()) {
            file.mkdir()
        }
        val index = photoUrl.lastIndexOf('/')
        val pic = photoUrl.substring(index)

        val picFile = File(destinationPath,pic)
        picFile.writeBytes(URL(photoUrl).readBytes())
        val uri = Uri.fromFile(picFile)
         sendBroadcast( Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }



    /**
     * Each page's key is its own view: instantiateItem returns the PhotoView, isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    private inner class BrowserPagerAdapter : PagerAdapter(){

        private var datas: List<String> = mutableListOf()

        fun setDatas(datas:List<String>){
            this.datas = datas
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val view = PhotoView(container.context)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            val img = TRSImg.Builder()
                    .url(datas[position])
                    .imgView(view)
                    .strategy(0)
                    .build()
            TRSImageLoaderUtil.getInstance().loadImage(this@ImageBrowserActivity,img)
            container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }



        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, other: Any): Boolean {
            return view === other
        }

    }

    companion object {
        val INDEX = "index"
        val PHOTO_LIST = "list"
        /**
         * putStringArrayListExtra takes an ArrayList, so any List is copied into one before
         * launching.
         */
        fun start(context:Context,index:Int,photoList:List<String>){
            val datas = ArrayList<String>().apply {
                photoList.forEach {
                    add(it)
                }
            }
            val intent = Intent(context, ImageBrowserActivity::class.java)
            intent.putExtra(INDEX, index)
            intent.putStringArrayListExtra(PHOTO_LIST, datas)
            context.startActivity(intent)
        }
    }

}
