/*
 * Edits a single value and hands it back over RxBus. onCreate reads the title, a key that picks
 * the check, the list position, a length limit and the current value from the intent. If the value
 * is empty, the field gets a hint instead. onConfirm rejects empty or too-long input and runs
 * verifyMessage. On success it posts an InputEvent carrying the position and finishes. Otherwise
 * it shows the returned message as a toast.
 */
package com.calbedor.wsga.activity.handle

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.calbedor.library.activity.TRSFragmentActivity
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.wsga.R
import com.calbedor.wsga.event.InputEvent
import com.calbedor.wsga.util.verifyCellPhone
import com.calbedor.wsga.util.verifyDate
import com.calbedor.wsga.util.verifyEmail
import com.calbedor.wsga.util.verifyIdChinese
import com.calbedor.wsga.util.verifyIdNum
import com.calbedor.wsga.util.verifyNumber
import com.calbedor.wsga.util.verifyUrl

/**
 * 输入编辑框
 */
class HandleInputActivity : TRSFragmentActivity() {
    /**
     * Chooses both the length rule and the verifier. The keys "date", "nowadays" and "datetime"
     * are handled as dates throughout.
     */
    private lateinit var handleKey: String
    private var mPosition = 0
    /**
     * Defaults to 0 when the extra is absent. Then any non-empty value with a non-date key fails
     * the length check, e.g. "abc" has length 3 > 0.
     */
    private var mMaxUnit = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input)
        if (intent != null) {
            val title: String = intent.getStringExtra("title")
            findViewById<TextView>(R.id.txt_title)!!.text = title
            handleKey = intent.getStringExtra("handleKey")
            mPosition = intent.getIntExtra("position",0)
            mMaxUnit = intent.getIntExtra("maxUnit",0)
            val value: String = intent.getStringExtra("value")
            if (!value.isEmpty()) {
                findViewById<EditText>(R.id.et_input_text).setText(value)
            } else {
                when (handleKey) {
                    "date", "nowadays","datetime" -> {
                        findViewById<EditText>(R.id.et_input_text).hint = "时间示例：2008-08-08"
                        return
                    }
                }
                findViewById<EditText>(R.id.et_input_text).hint = "请输入$title"
            }
        }
    }

    fun onConfirm(view: View) {
        var message = ""
        val value = findViewById<EditText>(R.id.et_input_text).text.toString().trim()
        if (value.isEmpty()) {
            Toast.makeText(this,"输入内容不能为空",Toast.LENGTH_SHORT).show()
            return
        }
        // Date keys skip the length limit and rely on verifyDate alone.
        if (handleKey != "datetime" && handleKey != "date" && handleKey != "nowadays") {
            if (value.length > mMaxUnit) {
                Toast.makeText(this,"输入内容过长，最多输入 $mMaxUnit 个字符",Toast.LENGTH_SHORT).show()
                return
            }
        }
        message = verifyMessage(value)
        if (message.isEmpty()) {
            // For "datetime" and "nowadays", the first field gets a midnight time appended. For
            // example, "2008-08-08" posts "2008-08-08 00:00:00" while the third field keeps
            // "2008-08-08". For "date" and all other keys, both fields carry the raw value.
            if (handleKey != "datetime" && handleKey != "nowadays") RxBus.getDefault().post(InputEvent(value,mPosition,value))
            else RxBus.getDefault().post(InputEvent("$value 00:00:00",mPosition,value))
            finish()
        }else {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the verifier's message, where an empty string means the value passed. Keys share
     * verifiers: both ID keys use verifyIdNum, the three phone keys use verifyCellPhone, and the
     * three date keys use verifyDate. Any unlisted key returns "" and so is accepted without a
     * check.
     */
    private fun verifyMessage(value: String): String {
        return when(handleKey) {
            "idcardnum"->{
                verifyIdNum(value)
            }
            "idcard"->{
                verifyIdNum(value)
            }
            "mobilephone"->{
                verifyCellPhone(value)
            }
            "number"->{
                verifyNumber(value)
            }
            "url"->{
                verifyUrl(value)
            }
            "date"->{
                verifyDate(value)
            }
            "email"->{
                verifyEmail(value)
            }
            "phone"->{
                verifyCellPhone(value)
            }
            "chinese"->{
                verifyIdChinese(value)
            }
            "telephone"->{
                verifyCellPhone(value)
            }
            "nowadays"->{
                verifyDate(value)
            }
            "datetime"->{
                verifyDate(value)
            }
            else -> {""}
        }
    }
}
