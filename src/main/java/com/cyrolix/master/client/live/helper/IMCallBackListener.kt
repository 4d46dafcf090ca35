/*
 * Callback contract for IM events: group system messages when a user enters the room, the mic-link
 * unique tag, and the anchor's stream address.
 */
package com.cyrolix.master.client.live.helper

import com.tencent.imsdk.TIMElem

interface IMCallBackListener{
    /**
     * 处理用户进房时 IM的回调
     *
     * @param msg
     */
    fun handleGroupSystemMsg(msg: TIMElem)

    /**
     * 初始化连麦唯一标签
     */
    fun setUniqTag(uniqTag: String)


    /**
     * 主播的播流地址
     */
    fun setAnchorUri(uri: String)
}
