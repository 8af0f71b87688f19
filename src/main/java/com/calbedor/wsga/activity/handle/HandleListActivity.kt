/*
 * Shows a server-defined form as a list of editable rows, lets the user fill them in or attach
 * uploaded images, and submits the answers. onCreate reads the "url" and "title" extras, takes the
 * form key from the URL, and wires the list through initView before loadData fetches the form
 * JSON. parseData then rebuilds listData, the shared list behind the adapter. For a file row, the
 * flow runs from a picker request on the bus, through startMatisse and onActivityResult, to
 * uploadFiles, which writes the server reply into the row recorded in mFilePosition. onConfirm
 * checks required rows and posts every row's value; each Rx subscription is added to
 * mCompositeSubscription.
 */
package com.calbedor.wsga.activity.handle

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.wsga.R
import com.calbedor.wsga.activity.user.LoginActivity
import com.calbedor.wsga.entity.handle.OptionListItem
import com.calbedor.wsga.entity.handle.UploadItem
import com.calbedor.wsga.event.InputEvent
import com.calbedor.wsga.event.LoginEvent
import com.calbedor.wsga.holder.handle.InputViewBinder
import com.calbedor.wsga.util.UserInfoUtil
import com.calbedor.wsga.util.glide.GlideEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import me.drakeet.multitype.MultiTypeAdapter

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * One screen per form: the URL in the launching intent picks the form, and the rows in listData
 * are both what the adapter draws and what onConfirm submits.
 */
class HandleListActivity : TRSFragmentActivity() {

    /**
     * Matches the picker result in onActivityResult to the request made by startMatisse.
     */
    private val REQUEST_CODE_CHOOSE = 10001
    private val listData: MutableList<UploadItem> = mutableListOf()
    /**
     * Index of the row whose picker was last opened; uploadFiles reads it when the upload answers,
     * so it must still point at that row then.
     */
    private var mFilePosition: Int = 0
    /**
     * Overwritten by parseData from "needauth"; only the value 1 starts the login check.
     */
    private var needAuth: Int = 1
    /**
     * Set once in onCreate and sent by onConfirm as the "formkey" parameter.
     */
    private lateinit var formKey: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle)
        val intent = intent
        if (intent != null) {
            initView()
            val textViewTitle = findViewById<TextView>(R.id.txt_title)
            textViewTitle.text = intent.getStringExtra("title")
            val url = intent.getStringExtra("url")
            // Everything after the first "=" becomes the key, so "…?formkey=abc" gives "abc". If
            // there is no "=", indexOf returns -1, the start is 0, and the whole URL is used.
            val index = url.indexOf("=") + 1
            val end = url.length
            formKey = url.substring(index, end)
            // The list must be set up before loadData so parseData has an adapter to notify.
            loadData(url)
        }
    }

    private fun initView() {
        val handleList = findViewById<RecyclerView>(R.id.handle_list)
        handleList.layoutManager = LinearLayoutManager(this)
        val adapter = MultiTypeAdapter(listData)
        adapter.register(UploadItem::class.java, InputViewBinder())
        findViewById<RecyclerView>(R.id.handle_list).adapter = adapter
        findViewById<RecyclerView>(R.id.handle_list).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Rows report edits through RxBus rather than callbacks; the event's position is the row
        // index in listData.
        val subscription = RxBus.getDefault()
                .toObserverable(InputEvent::class.java)
                .subscribe({
                    // The special value "fileType" asks for the image picker rather than carrying
                    // an answer. The position is kept so the later upload result lands on this
                    // row.
                    if ("fileType" == it.value) {
                        startMatisse(listData[it.position].maxUnit)
                        mFilePosition = it.position
                    } else {
                        // Ordinary edits store both the submitted value and its display text, then
                        // redraw only the changed row.
                        val position = it.position
                        listData[position].value = it.value
                        listData[position].showValue = it.showValue
                        findViewById<RecyclerView>(R.id.handle_list).adapter.notifyItemChanged(position)
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    private fun loadData(url: String) {
        val subscription = HttpUtil.getInstance().getString(url)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String?) {
                        // A null body is ignored, so the list stays empty and the confirm button
                        // stays hidden.
                        if (t != null) {
                            parseData(t)
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@HandleListActivity, "加载失败", Toast.LENGTH_SHORT).show()
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Replaces the title with the form's "bizname" and rebuilds listData from "fieldList". The
     * first array entry is skipped, so a list of 4 entries gives 3 rows.
     */
    private fun parseData(response: String) {
        val formtable = JSONObject(response).getJSONObject("formtable")
        val name = formtable?.optString("bizname") ?: ""
        findViewById<TextView>(R.id.txt_title).text = name
        // optInt returns 0 when "needauth" is absent, so such forms skip the login check.
        needAuth = formtable?.optInt("needauth") ?: 0
        listData.clear()
        val fieldList = formtable?.getJSONArray("fieldList")
        val size = fieldList?.length() ?: 0
        // With fewer than two entries there are no usable rows; returning here also leaves the
        // confirm button hidden.
        if (size < 2) {
            return
        }
        for (i in 1 until size) {
            val fieldItem = fieldList?.optJSONObject(i)
            val uploadItem = UploadItem()
            uploadItem.cnName = fieldItem?.optString("cnname") ?: ""
            uploadItem.enName = fieldItem?.optString("enname") ?: ""
            uploadItem.handleKey = fieldItem?.optString("handlekey") ?: ""
            uploadItem.handleType = fieldItem?.optString("handletype") ?: ""
            uploadItem.maxUnit = fieldItem?.optInt("maxunit") ?: 0
            uploadItem.nullCheck = fieldItem?.optInt("nullcheck") ?: 0
            val optionList = arrayListOf<OptionListItem>()

            // optJSONArray gives null when "optionList" is absent, so optionSize becomes 0 and the
            // row gets an empty option list.
            val optionArray = fieldItem?.optJSONArray("optionList")
            val optionSize = optionArray?.length() ?: 0
            if (optionSize > 0) {
                for (j in 0 until optionSize) {
                    val option = optionArray?.optJSONObject(j)
                    val value = option?.optString("realval") ?: ""
                    val showValue = option?.optString("showval") ?: ""
                    // Each option pairs the value to submit ("realval") with the text to show
                    // ("showval").
                    optionList.add(OptionListItem(value, showValue))
                }
            }
            uploadItem.optionList = optionList
            listData.add(uploadItem)
        }
        // Asks for the user info and listens for the resulting LoginEvent. If the user is not
        // logged in, they see a toast, the login screen opens, and this screen closes.
        if (needAuth == 1) {
            UserInfoUtil.instance.getUserInfo(this)
            val subscription = RxBus.getDefault()
                    .toObserverable(LoginEvent::class.java)
                    .subscribe({
                        if (!it.hasLogin) {
                            Toast.makeText(this, "提交内容需要先登录", Toast.LENGTH_SHORT)
                                    .show()
                            startActivity<LoginActivity>()
                            finish()
                        }
                    })
            mCompositeSubscription.add(subscription)
        }

        // The button appears only after at least one row has been parsed.
        findViewById<Button>(R.id.btn_handle_confirm).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.handle_list).adapter.notifyDataSetChanged()

    }

    /**
     * Opens the image picker for JPEG, PNG or BMP, with camera capture through the given file
     * provider authority. At most maxUnit images can be chosen, and the paths come back to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun startMatisse(maxUnit: Int) {
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .countable(true)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.calbedor.scga.fileprovider"))
                .maxSelectable(maxUnit)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code is ignored, so the row keeps its previous
        // value.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && data != null) {
            val selected = Matisse.obtainPathResult(data)
            if (selected.isNotEmpty()) {
                uploadFiles(selected)
            }
        }
    }

    /**
     * Every chosen path becomes one multipart part named "file", labelled image/png whatever the
     * real format, and all parts go in a single request. A progress dialog blocks the screen until
     * success or error closes it.
     */
    private fun uploadFiles(selected: MutableList<String>) {
        val photos = mutableListOf<MultipartBody.Part>()
        for (item in selected) {
            val file = File(item)
            val requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody);
            photos.add(part)
        }
        val dialog = ProgressDialog.show(this, "附件上传中", "请稍后…")
        val subscription = HttpUtil.getInstance().uploadFiles(photos)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<ResponseBody>() {
                    override fun onNext(t: ResponseBody?) {
                        dialog.cancel()
                        // An empty reply leaves the row unchanged and shows no success toast.
                        val response = t?.string() ?: ""
                        if (response.isNotEmpty()) {
                            // For a reply such as ["a.png","b.png"], the stored value becomes
                            // a.png,b.png, which is then sent as the row's value on confirm.
                            val uploadItem = listData[mFilePosition]
                            // drop the enclosing first/last characters and all quotes
                            uploadItem.value = response.substring(1, response.length - 1).replace("\"","")
                            findViewById<RecyclerView>(R.id.handle_list).adapter.notifyItemChanged(mFilePosition)
                            Toast.makeText(this@HandleListActivity, "附件上传成功", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@HandleListActivity, "附件上传失败", Toast.LENGTH_SHORT).show()
                        dialog.cancel()
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Builds the parameter map from formKey plus one enName-to-value entry per row. The first
     * required row (nullCheck 1) with an empty value stops everything with a toast, before any
     * request is sent. Rows sharing an enName overwrite each other, and the last one wins.
     */
    fun onConfirm(view: View) {
        val params = mutableMapOf<String, String>()
        params["formkey"] = formKey
        for (uploadItem in listData) {
            if (uploadItem.nullCheck == 1){
                if (uploadItem.value.isEmpty()) {
                    Toast.makeText(this, "必填内容必须填写", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            params[uploadItem.enName] = uploadItem.value
        }
        val subscription = HttpUtil.getInstance()
                .postString("https://www.gov-news.example/wsga/form/saveform", params)
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object : HttpSubscriber<String>() {
                    override fun onNext(t: String) {
                        try {
                            val result = JSONObject(t)
                            // Success is the string "true" in "saveformresult"; anything else
                            // shows the server's "message" and keeps the screen open.
                            val success = result.getString("saveformresult") == "true"
                            if (success) {
                                Toast.makeText(this@HandleListActivity, "提交成功", Toast.LENGTH_SHORT).show()
                                finish()
                            } else {
                                val errorMsg = result.getString("message")
                                Toast.makeText(this@HandleListActivity, errorMsg, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            Toast.makeText(this@HandleListActivity, "未知错误", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Failures at the transport level reach dealError instead of onNext.
                    override fun dealError(e: RuntimeException) {
                        Toast.makeText(this@HandleListActivity, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show()
                    }

                })
        mCompositeSubscription.add(subscription)
    }

    companion object {
        /**
         * Starts this screen with the form URL and a title shown until the form's own name loads;
         * both default to empty strings.
         */
        fun statForUpLoad(context: Context,url: String = "",title:String = "") {
            val intent = Intent(context, HandleListActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
