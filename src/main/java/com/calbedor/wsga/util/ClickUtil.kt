/*
 * Turns a tapped WorkChannel into an action chosen by its channelType: it starts one of several
 * activities, posts an RxBus event, or shows a coming-soon toast for unknown types. The companion
 * object holds cached user fields shared by every call. The helpers fill each field from SpUtil
 * preferences only while it is empty, so once a value is loaded it is reused until something
 * resets it. Types that need a login first read the stored hasLogin flag and fall back to
 * LoginActivity. The URL-building helpers DES-encrypt stored user values, hex-encode them and put
 * the results into placeholders in the channel URL.
 */
package com.calbedor.wsga.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.activity.channel.CountryChannelActivity
import com.calbedor.wsga.activity.channel.TabComActivity
import com.calbedor.wsga.activity.handle.DialogActivity
import com.calbedor.wsga.activity.handle.DuplicateActivity
import com.calbedor.wsga.activity.handle.HandleListActivity
import com.calbedor.wsga.activity.handle.HandleListSearchActivity
import com.calbedor.wsga.activity.handle.NewsListActivity
import com.calbedor.wsga.activity.handle.QueryIdCardActivity
import com.calbedor.wsga.activity.handle.QueryTrafficActivity
import com.calbedor.wsga.activity.handle.WorkSpaceActivity
import com.calbedor.wsga.activity.news.WebViewNormalActivity
import com.calbedor.wsga.activity.user.LoginActivity
import com.calbedor.wsga.entity.handle.WorkChannel
import com.calbedor.wsga.event.ChangeEvent
import com.calbedor.wsga.event.TokenEvent

import org.jetbrains.anko.startActivity

/**
 * 此类为具体的点击事件
 */
class ClickUtil {
    companion object {
        /**
         * These are cached user values. An empty string means the value is not loaded yet, which
         * makes the helpers below read it from preferences.
         */
        var userId: String = ""
        var userPhone: String = ""
        var userName: String = ""
        var userID_Card: String = ""

        fun dealClick(context: Context, channel: WorkChannel) {
            // Types 2 and 3 both open WorkSpaceActivity, and types 4 and 7 both open
            // NewsListActivity. The values from 101 upward go to special handlers.
            when (channel.channelType) {
                //发送切换事件
                -99 -> {
                    // This branch only posts ChangeEvent(true) on the bus; whatever changes is
                    // decided by the subscribers.
                    RxBus.getDefault().post(ChangeEvent(true))
                }
                //内部应用链接(跳转至 WebViewNormalActivity 中加载)
                0, 1 -> {
                    val aTitle = channel.channelTitle
                    // An exact match on this fixed title opens the URL through an implicit VIEW
                    // intent, so the system chooses the app. If no app can handle it,
                    // startActivity throws ActivityNotFoundException. Every other type 0 or 1
                    // channel loads in WebViewNormalActivity.
                    if ("成都微户政" == aTitle) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val content_url = Uri.parse(channel.channelUrl)
                        intent.data = content_url
                        context.startActivity(intent)
                    } else {
                        //简单的通用的跳转
                        WebViewNormalActivity.starter(context, channel.channelUrl)
                    }
                }
                //微服务类型
                2 -> WorkSpaceActivity.starter(context, channel.channelTitle, channel.channelUrl)
                //微服务类型二级类型
                3 -> WorkSpaceActivity.starter(context, channel.channelTitle, channel.channelUrl)
                //新闻类
                4 -> NewsListActivity.start(context, channel.channelTitle, channel.channelUrl)
                //表单类
                5 -> if ("我要咨询" == channel.channelTitle || "我有建议" == channel.channelTitle) {
                    //进行定制处理
                    context.startActivity<HandleListSearchActivity>("url" to channel.channelUrl,
                            "title" to channel.channelTitle, "channelDoc" to channel.channelDoc)
                } else {
                    // channelDoc may be null. A null or empty doc goes straight to the upload
                    // list; otherwise the doc is handed to DialogActivity along with the URL and
                    // title.
                    if (channel.channelDoc.isNullOrEmpty()) {
                        HandleListActivity.statForUpLoad(context, channel.channelUrl, channel.channelTitle)
                    } else {
                        DialogActivity.stater(context, channel.channelUrl, channel.channelTitle, channel.channelDoc
                        )
                    }
                }
                //查重
                6 -> context.startActivity<DuplicateActivity>("url" to channel.channelUrl)
                7 -> {
                    NewsListActivity.start(context, channel.channelTitle, channel.channelUrl)
                }
                //交通违章
                8 -> context.startActivity<QueryTrafficActivity>("title" to channel.channelTitle)
                9 -> context.startActivity<QueryIdCardActivity>()
                //已登录则发送 TokenEvent，否则跳转至登录页面
                10 -> {
                 // When the hasLogin flag is set, a TokenEvent(true) is posted and no screen is
                 // opened.
                 if(hasLoginInfo(context)){
                        RxBus.getDefault().post(TokenEvent(true))
                    }else{
                     context.startActivity<LoginActivity>()
                }
                }

                //进行特殊处理
                103 -> {
                    val hasLogin = hasLoginInfo(context)
                    goToHtmlSzfw(context, hasLogin, channel)
                }
                104 -> context.startActivity<CountryChannelActivity>("title" to channel.channelTitle,
                        "url" to channel.channelUrl)
                105 -> context.startActivity<TabComActivity>("title" to channel.channelTitle,
                        "url" to channel.channelUrl)

                //微信公众号
                101 -> {
                    val hasLogin = hasLoginInfo(context)
                    goToMeiShanSDKWeiXinInfo(context, hasLogin)
                }
                else -> {
                    val toast = Toast.makeText(context, "功能开发中，敬请期待...", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }

        /**
         * 功能：已登录且用户ID和手机号都存在时打开外部SDK界面，否则清除登录状态并跳转至登录页面
         */
        private fun goToMeiShanSDKWeiXinInfo(context: Context, aHasLogin: Boolean) {
            // Without the hasLogin flag the method goes straight to LoginActivity and never
            // touches the cached fields.
            if (aHasLogin) {
                val intent = Intent()
                // com.xf.scms.sdk.control 为外部SDK响应的action，userId/userPhone作为参数传递
                intent.action = "com.xf.scms.sdk.control"
                // The cache is filled lazily. A missing preference becomes an empty string rather
                // than null, so the checks below still run.
                if (userId.isEmpty()) {
                    userId = SpUtil.getString(context, "userId") ?: ""
                }
                if (userPhone.isEmpty()) {
                    userPhone = SpUtil.getString(context, "mobilephone") ?: ""
                }
                // The method goes on only when both the user id and the phone are present and the
                // phone is not blank. Otherwise the hasLogin flag is cleared, so later taps on
                // login-gated channels also go to the login page.
                if (userPhone.isEmpty()
                        || userPhone == ""
                        || userPhone.trim().isEmpty()
                        || userId.isEmpty()
                        || userId == ""
                        || userPhone.trim().isEmpty()) {
                    //没有登录,清除登录状态，只有两个值全部存在的时候才会跳转过去，否则统一处理即可
                    SpUtil.putBoolean(context, "hasLogin", false)
                    context.startActivity<LoginActivity>()
                    return
                }
                //设置值
                intent.putExtra("userId", userId)
                intent.putExtra("userPhone", userPhone)
                //在新的任务栈中打开
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                context.startActivity<LoginActivity>()
            }
        }

        /**
         * 功能：跳转至HTML页面时候添加相应的参数，参数经过DES加密
         *
         * 3个参数：card(身份证号)/name(姓名)/tel(手机号)
         */
        private fun goToXiChangHome(context: Context, aHasLogin: Boolean, channel: WorkChannel) {
            //多存储的内容是URL路径
            val cur_Url = channel.channelUrl
            //设置URL参数的处理
            val url_Param = "?card=%1s&name=%2s&tel=%3s"

            // This is the template for the three encrypted values. %1s, %2s and %3s are width-1
            // specifiers, not argument indexes, so the arguments fill them in order and longer
            // values are written in full.
            val url_No_Param = cur_Url + url_Param

            if (aHasLogin) {
                if (userName.isEmpty()) {
                    userName = SpUtil.getString(context, "realname")
                }
                if (userID_Card.isEmpty()) {
                    userID_Card = SpUtil.getString(context, "idcard")
                }
                if (userPhone.isEmpty()) {
                    userPhone = SpUtil.getString(context, "mobilephone")
                }
                // Each value is DES-encrypted and turned into a hex string before it goes into the
                // URL.
                val src_name = DES.bytesToHexFun2(DES.encrypt(userName.toByteArray(), "PLACEHOLDER_DES_KEY"))
                val src_id_card = DES.bytesToHexFun2(DES.encrypt(userID_Card.toByteArray(), "PLACEHOLDER_DES_KEY"))
                val src_phone = DES.bytesToHexFun2(DES.encrypt(userPhone.toByteArray(), "PLACEHOLDER_DES_KEY"))

                // The argument order matches the template: card gets the ID card, name gets the
                // name and tel gets the phone.
                val end_url = String.format(url_No_Param, src_id_card, src_name, src_phone)
                //简单的通用的跳转
                WebViewNormalActivity.starter(context, end_url)
            } else {
                context.startActivity<LoginActivity>()
            }
        }

        /**
         * 功能：将URL中的占位符依次替换为加密后的身份证号和姓名后跳转
         */
        private fun goToLiangShanPc(context: Context, aHasLogin: Boolean, channel: WorkChannel) {
            //多存储的内容是URL路径
            val aCurUrl = channel.channelUrl


            // An empty channel URL returns without opening anything. Otherwise every {...} group
            // becomes %s, so p?c={card}&n={name} becomes p?c=%s&n=%s.
            if (aCurUrl.isEmpty()) return

            //设置URL参数的处理
            val cur_url = aCurUrl.replace("\\{(?<=\\{)[^}]*(?=\\})\\}".toRegex(), "%s")

            val userNameEncode: String?
            val userIDEncode: String?
            if (aHasLogin) {
                if (userName.isEmpty()) {
                    userName = SpUtil.getString(context, "realname")
                }
                if (userID_Card.isEmpty()) {
                    userID_Card = SpUtil.getString(context, "idcard")
                }
                //使用新方法Des加密

                userNameEncode = DES.bytesToHexFun2(DES.encrypt(userName.toByteArray(), "PLACEHOLDER_DES_KEY"))
                // The encrypted ID card fills the first %s and the encrypted name fills the
                // second, whatever the original placeholder names were.
                userIDEncode = DES.bytesToHexFun2(DES.encrypt(userID_Card.toByteArray(), "PLACEHOLDER_DES_KEY"))
                //设置真实的跳转要的URL路径
                val end_url = String.format(cur_url, userIDEncode, userNameEncode)

                //跳转至加载页面
                WebViewNormalActivity.starter(context, end_url)
            } else {
                context.startActivity<LoginActivity>()
            }
        }

        /**
         * 将URL中 {key} 形式的参数替换为本地存储中对应值加密后的结果再跳转，
         * 没有参数时直接跳转；未登录或已登录但缺少参数值时跳转至登录页面
         */
        private fun goToHtmlSzfw(context: Context, aHasLogin: Boolean, channel: WorkChannel) {
            //用来存储参数的列表
            val cur_params = ArrayList<String>()
            // cur_params holds the placeholder names in URL order, all_Values holds their stored
            // values, and endParams holds the encrypted hex of those values.
            val all_Values =  ArrayList<String>()

            val endParams = ArrayList<String>()
            //获取参数的值
            val aCurUrl = channel.channelUrl

            // o_url keeps the untouched URL for the case with no placeholders. real_url first
            // doubles each % so literal percent signs survive String.format, then turns each {key}
            // into %s. For example, a?id={idcard}&r=5% becomes a?id=%s&r=5%%.
            val o_url = aCurUrl

            //多存储的内容是URL路径
            val cur_url = aCurUrl

            //设置URL参数的处理
            val real_url = cur_url.replace("%", "%%").replace("\\{(?<=\\{)[^}]*(?=\\})\\}".toRegex(), "%s")

            if (cur_url.isEmpty()) return

            //开始进行匹配URL的内容领取
            val pattern = java.util.regex.Pattern.compile("(\\{[^\\}]*\\})")
            // Each {...} group is collected in order and its braces are stripped, so a?id={idcard}
            // yields the key idcard.
            val matcher = pattern.matcher(cur_url)
            while (matcher.find()) {
                //区分出来参数
                val re_cur = matcher.group(1)
                cur_params.add(re_cur.replace("{", "").replace("}", ""))
            }
            //如果1个参数都没有则直接跳转至加载就好页面
            if (cur_params.isEmpty()) {
                // With no placeholders the original URL opens as it is, even when the user is not
                // logged in.
                WebViewNormalActivity.starter(context, o_url)
                return
            }


            if (aHasLogin) {
                //依次取对应的值
                for (pa in cur_params) {
                    // Each placeholder name is used directly as a preference key, and a missing
                    // key becomes an empty string.
                    val cur_pa_value = SpUtil.getString(context, pa) ?: ""
                    all_Values.add(cur_pa_value)
                }

                //判断一下是否有为空或者空字符串的情况出现,为空的话跳转至登录页面
                if (all_Values.isNotEmpty()) {
                    // Values are encrypted in placeholder order, so the n-th %s in real_url
                    // receives the cipher hex of the n-th value.
                    for (ce in all_Values) {
                        // A single empty or blank value stops the whole jump: hasLogin is cleared
                        // and the login page opens, so no partly filled URL is loaded.
                        if (ce.isEmpty() || ce.trim().isEmpty()) {
                            //没有登录,清除登录状态
                            SpUtil.putBoolean(context, "hasLogin", false)
                            context.startActivity<LoginActivity>()
                            return
                        }
                        //加密之后存储到列表中
                        endParams.add(DES.bytesToHexFun2(DES.encrypt(ce.toByteArray(), "PLACEHOLDER_DES_KEY")))
                    }

                }

                //获取所有的参数为之后的字符串的拼接生成实际的URL
                val end_url = String.format(real_url, *endParams.toTypedArray())

                //跳转至加载页面
                WebViewNormalActivity.starter(context, end_url)
            } else {
                context.startActivity<LoginActivity>()
            }

        }

        /**
         * Reads the stored hasLogin flag, which goToMeiShanSDKWeiXinInfo and goToHtmlSzfw clear
         * when required values are missing.
         */
        private fun hasLoginInfo(context: Context): Boolean = SpUtil.getBoolean(context, "hasLogin")
    }
}
