/*
 * Callback contract for the mic-link flow: link start and end, acceptance by the anchor, remote
 * start, room-service errors and room-creation results, each carrying AnchorInfo or error text.
 */
package com.cyrolix.master.client.live.manager

import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo

interface JZGMicLinkManagerListener {
    //开始连麦中 (收到创建连麦房间通知)
    fun onStartLinkMic(anchorInfo: AnchorInfo)

    //连麦结束 (收到关闭连麦房间通知或通信异常)
    fun onEndLinkMic(anchorInfo: AnchorInfo, manual: Boolean, error: String)

    //接受主播的连麦
    fun onAcceptMicLink(anchorInfo: AnchorInfo?)

    //正式连麦开始
    fun onBeginRemote(anchorInfo: AnchorInfo)

    //连麦调度服务失败
    fun onRoomServiceError(isLogin: Boolean, error: String)

    //房间连麦创建回调
    fun onCreateRoomResult(ret: Boolean, error: String)
}
