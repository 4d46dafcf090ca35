/*
 * Declares the link-manager contract: logging in to the room service and IM with one LoginInfo,
 * local preview, calling an anchor by uri, hanging up, cancelling and teardown.
 */
package com.cyrolix.master.client.live.manager

import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo

interface IJZGLinkManager {
    //1.连房间登录
    fun loginRoomService(loginInfo: LoginInfo)
    //2.连IM登录
    fun loginIM(loginInfo: LoginInfo)
    //3.开始预览
    fun startLocalPreview()
    //4.拨打电话
    fun callPhone(userinfoUri: String?)
    //5.观众挂断
    fun audienceHangup()
    //6.取消连麦
    fun cancelMicLink()
    //7.销毁界面调用
    fun destroyManager()
}
