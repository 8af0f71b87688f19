/*
 * Handles incoming-SMS broadcasts and hands each message body to AppUtil.getMessageCode. onReceive
 * defers to getMsg, which acts only when both the action and the target component class match the
 * two string constants.
 */
package com.calbedor.wsga.broad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage

import com.calbedor.library.util.AppUtil

/**
 * @ClassName SysReceiver
 * @Description 监听短信，获取验证码
 */
class SysReceiver : BroadcastReceiver() {

    /**
     * 用于监听短信验证码
     */
    val actionTAG = "android.provider.Telephony.SMS_RECEIVED"

    val packageTAG = "com.calbedor.wsga.broad.SysReceiver"

    val TAG: String = SysReceiver::class.java.`package`.name

    override fun onReceive(context: Context?, intent: Intent?) {
        getMsg(context, intent)
    }

    /**
     * 获取短信验证码
     */
    private fun getMsg(con: Context?, intent: Intent?) {
        val intentAction = intent?.action
        val className: String? = intent?.component?.className
        // The String? equals extension returns false for a null action or class name, so such
        // intents are ignored.
        if (intentAction.equals(actionTAG) && className.equals(packageTAG)) {
            val bundle = intent?.extras
            val pduS = bundle?.get("pdus")
            val messages: Array<Any> = pduS as Array<Any>
            if (messages.isEmpty()) return
            var sms: SmsMessage
            for (smsObj in messages) {
                // Each element of the pdus extra is a raw PDU byte array decoded into one
                // SmsMessage.
                sms = SmsMessage.createFromPdu(smsObj as ByteArray)
                sms.originatingAddress
                val msgBody = sms.messageBody
                AppUtil.getMessageCode(con, msgBody)
            }
        }
    }

}
