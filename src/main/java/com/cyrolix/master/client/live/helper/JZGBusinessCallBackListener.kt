/*
 * Extends the unique-tag dispatcher with callbacks for the anchor going offline, a mic link being
 * accepted, and a mic link being refused with a reason that may be null.
 */
package com.cyrolix.master.client.live.helper

interface JZGBusinessCallBackListener : IBusinessMsgDispatcher {

    /**
     * 主播离线
     */
    fun anchorOffline()
    
    /**
     * 连麦绑定成功回调
     */
    fun acceptConnect()


    /**
     * 拒绝连麦
     */
    fun refuseConnect(reason: String?)
}
