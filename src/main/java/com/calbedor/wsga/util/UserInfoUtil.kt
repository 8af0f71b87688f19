/*
 * Fetches the current user's profile as JSON over HTTP, copies its fields into shared preferences
 * and posts a LoginEvent on the RxBus. One lazily created instance is reached through the
 * companion object. getUserInfo only starts the request and returns; the subscriber later decides
 * login state from the real name. Parse errors and request errors both post LoginEvent(false).
 */
package com.calbedor.wsga.util

import android.content.Context
import com.calbedor.library.rx.RxTransformUtil
import com.calbedor.library.rx.bus.RxBus
import com.calbedor.library.rx.http.HttpSubscriber
import com.calbedor.library.rx.http.HttpUtil
import com.calbedor.library.util.SpUtil
import com.calbedor.wsga.event.LoginEvent
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

class UserInfoUtil private constructor(){
    companion object {

        /**
         * Built on first access; SYNCHRONIZED mode makes concurrent first callers share one
         * instance.
         */
        val instance: UserInfoUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
              UserInfoUtil()
        }
    }

     fun getUserInfo(context:Context?){

         // Keeping only the application context lets the asynchronous callback write preferences
         // without holding on to the caller; a null argument stays null.
         val context = context?.applicationContext
        HttpUtil.getInstance().getString("https://www.scgatnews.cn/wsga/center/userjson")
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(object :HttpSubscriber<String>(){
                    override fun onNext(t: String?) {
                        try {
                            // JSONObject.getString throws when a key is absent, and every read
                            // comes before any write, so a response missing any field stores
                            // nothing and falls through to the catch.
                            val json = JSONObject(t)
                            var name = json.getString("realname")
                            if(name == null){
                                name = ""
                            }
                            val nickname = json.getString("username")?:""
                            val photoUrl = json.getString("userphoto")?:""
                            val id = json.getString("id")
                            val phoneNo = json.getString("mobilephone")?:""
                            val gender = json.getString("gender")?:""
                            val idcard = json.getString("idcard")?:""
                            SpUtil.putString(context,"userId",id);
                            SpUtil.putString(context,"username",nickname)
                            SpUtil.putString(context,"realname",name)
                            SpUtil.putString(context,"userPhoto", photoUrl)
                            SpUtil.putString(context,"gender",gender)
                            SpUtil.putString(context,"mobilephone",phoneNo)
                            SpUtil.putString(context,"idcard",idcard)
                            // Login is judged only by a non-empty realname; a response with
                            // realname "" still stores the other fields but posts
                            // LoginEvent(false).
                            if(name.isNotEmpty()){
                                RxBus.getDefault().post(LoginEvent(true))
                            }
                            else{
                                //未登录
                                RxBus.getDefault().post(LoginEvent(false))
                            }
                        }
                        catch (e:Exception){
                            e.printStackTrace()
                            RxBus.getDefault().post(LoginEvent(false))
                        }
                    }

                    // Request failures also post LoginEvent(false) and leave previously stored
                    // preferences unchanged.
                    override fun dealError(e: RuntimeException?) {
                        e?.printStackTrace()
                        RxBus.getDefault().post(LoginEvent(false))
                    }

                })
    }
}
