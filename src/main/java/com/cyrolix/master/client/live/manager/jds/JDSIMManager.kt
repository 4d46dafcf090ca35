/*
 * Filters group system custom messages from the Tencent IM SDK for a live room and forwards those
 * meant for the current anchor and live session to a business callback. One shared instance holds
 * the anchor uri, the current session tag and the callback, and callers set these before messages
 * arrive. Each payload is decoded as UTF-8 JSON and dropped unless its userinfoUri matches the
 * stored uri. It is then handled by its numeric type: 1706 replaces the session tag, while 1704
 * and 1708 pass only if their data.liveUniqTag equals the stored tag.
 */
package com.cyrolix.master.client.live.manager.jds

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.cyrolix.master.client.bean.im.IdentInfo
import com.cyrolix.master.client.live.helper.IMCallBackListener
import com.cyrolix.master.client.live.helper.JDSBusinessCallBackListener
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.brabenor.wpt.util.DebugLogger

class JDSIMManager : IMCallBackListener {
    private val mGson: Gson = Gson()
    private var mLiveUniqTag: String = ""
    private var mUserinfoUri: String = ""
    private var mJDSBizzCallback: JDSBusinessCallBackListener? = null

    private object SingletonHolder {
        val holder: JDSIMManager = JDSIMManager()
    }

    companion object {
        /**
         * Every caller shares this one instance, so the uri, tag and callback set through it apply
         * to all callers.
         */
        val instance: JDSIMManager = SingletonHolder.holder
    }

    /**
     * A missing data object or liveUniqTag gives null, and null never equals the stored String, so
     * such messages fail the check even while the stored tag is still empty.
     */
    private fun checkLiveUniqTag(jsonObject: JsonObject): Boolean {
        val liveUniqTag = runCatching { jsonObject.getAsJsonObject("data")["liveUniqTag"]?.asString }.getOrNull()
        return liveUniqTag == mLiveUniqTag
    }

    // 设置主播uri
    override fun setAnchorUri(userinfoUri: String) {
        mUserinfoUri = userinfoUri
    }

    override fun setUniqTag(liveUniqTag: String) {
        mLiveUniqTag = liveUniqTag
    }

    // 设置直播间回调
    fun setBusinessImCallback(callback: JDSBusinessCallBackListener) {
        mJDSBizzCallback = callback
    }

    // 处理群消息
    override fun handleGroupSystemMsg(elem: TIMElem) {
        if (elem !is TIMGroupSystemElem) return
        // 群自定义消息处理
        elem.takeIf { it.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO }?.apply {
            val s = String(userData, Charsets.UTF_8)
            DebugLogger.log("@@XXIM", "IM信息:$s")
            if (TextUtils.isEmpty(s)) {
                return
            }
            val jsonObject = JsonParser().parse(s).asJsonObject
            // A payload without userinfoUri yields null, which never matches the stored String, so
            // it is dropped.
            if (jsonObject["userinfoUri"]?.asString != mUserinfoUri) {
                return
            }
            val type = jsonObject["type"]?.asInt
            DebugLogger.log("@@XX", "is update :${type == 1706}")
            // 处理tag更新消息
            if (type == 1706) {
                val result = runCatching { jsonObject.getAsJsonObject("data")["liveUniqTag"]?.asString }
                if (result.isSuccess) {
                    val uniqTag = result.getOrNull()
                    DebugLogger.log("@@XX", "newTag:$uniqTag,iscallback null :${mJDSBizzCallback == null}")
                    uniqTag?.let {
                        // 踢下线
                        if (uniqTag != mLiveUniqTag) mJDSBizzCallback?.kickOut()
                        setUniqTag(uniqTag)
                        mJDSBizzCallback?.updateUniqTag(uniqTag)
                    }
                }

                result.exceptionOrNull()?.run {
                    DebugLogger.log("@@XX", "onfail:$message")
                }

                // Type 1706 stops here without the session tag check, so it is accepted whatever
                // tag it carries.
                return
            }
            if (false == checkLiveUniqTag(jsonObject)) return

            when (type) {
                1704 -> {
                    val dataJson = jsonObject.getAsJsonObject("data")
                    // The data object is mapped onto IdentInfo by Gson before it goes to the
                    // callback.
                    val currentTaskInfo: IdentInfo = mGson.fromJson<IdentInfo>(dataJson, object : TypeToken<IdentInfo>() {}.type)
                    mJDSBizzCallback?.currentTaskInfo(currentTaskInfo)
                }

                1708 -> mJDSBizzCallback?.anchorOffline()
            }
        }
    }
}
