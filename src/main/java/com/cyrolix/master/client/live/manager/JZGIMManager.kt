/*
 * Singleton IM listener that turns custom group-system messages about the current anchor into
 * business events. The anchor uri and live tag are stored through the IMCallBackListener setters.
 * handleGroupSystemMsg parses each custom payload as JSON and drops it unless its userinfoUri
 * equals the stored anchor. It then either adopts a new live tag (type 1706) or calls accept,
 * refuse or offline on the business callback. Events reach no one until setBusinessCallBack has
 * been called.
 */
package com.cyrolix.master.client.live.manager

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.cyrolix.master.client.live.helper.IMCallBackListener
import com.cyrolix.master.client.live.helper.JZGBusinessCallBackListener
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import kotlin.text.Charsets

class JZGIMManager : IMCallBackListener {
    private val gson = Gson()

    private var mJZGBusinessCallBack: JZGBusinessCallBackListener? = null

    //主播id
    private var userinfoUri = ""

    //当前直播唯一标识
    private var liveUniqTag = ""

    companion object {
        /**
         * All callers share this one instance, so an anchor uri, tag or callback set earlier stays
         * in effect until it is overwritten.
         */
        val instance: JZGIMManager = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = JZGIMManager()
    }

    fun setBusinessCallBack(callBackListener: JZGBusinessCallBackListener){
        this.mJZGBusinessCallBack = callBackListener
    }

    override fun setAnchorUri(userinfoUri: String) {
        this.userinfoUri = userinfoUri
    }

    override fun setUniqTag(liveUniqTag: String) {
        this.liveUniqTag = liveUniqTag
    }

    /**
     * A missing "data" object or field, or a value that fails asString, becomes null and so never
     * matches, because the stored tag is a non-null string.
     */
    private fun checkLiveUniqTag(jsonObject: JsonObject): Boolean {
        val uniqTag = runCatching {
            jsonObject.getAsJsonObject("data")["liveUniqTag"]?.asString
        }.getOrNull()
        return uniqTag == this.liveUniqTag
    }

    override fun handleGroupSystemMsg(msg: TIMElem) {
        // Only custom-info system elements are handled; every other element type or subtype is
        // ignored.
        if(msg is TIMGroupSystemElem && msg.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO){
            val jsonString = String(msg.userData, Charsets.UTF_8)
            LogUtils.d("JZGIMManager", "receive system msg: $jsonString")

            if(!TextUtils.isEmpty(jsonString)) {
                val jsonObject = JsonParser().parse(jsonString).asJsonObject
                // A message without userinfoUri returns here, and one naming a different anchor
                // passes through with no effect.
                val cmdId = jsonObject["userinfoUri"]?.asString ?: return
                if (cmdId == userinfoUri) {//主播的通知
                    val msgType = jsonObject["type"]?.asInt

                    // A 1706 message stores the new tag before notifying the callback, then
                    // returns; if data.liveUniqTag is absent, nothing changes.
                    if (msgType == 1706) {
                        val uniqTag = runCatching {
                            jsonObject.getAsJsonObject("data")["liveUniqTag"]?.asString
                        }.getOrNull()
                        uniqTag?.let {
                            this.setUniqTag(it)
                            mJZGBusinessCallBack?.updateUniqTag(it)
                        }
                        return
                    }

                    // Types not listed are ignored; for 1703 the reason is null when "data" or
                    // "reason" is absent.
                    when (msgType) {
                        1702 -> mJZGBusinessCallBack?.acceptConnect()
                        1703 -> mJZGBusinessCallBack?.refuseConnect(
                            jsonObject.getAsJsonObject("data")?.get("reason")?.asString
                        )
                        1708 -> mJZGBusinessCallBack?.anchorOffline()
                    }
                }
            }
        }
    }

}
