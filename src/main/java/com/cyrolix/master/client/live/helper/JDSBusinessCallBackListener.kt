/*
 * Extends the unique-tag dispatcher with notifications for the anchor going offline, current task
 * information arriving, and being kicked out.
 */
package com.cyrolix.master.client.live.helper

import com.cyrolix.master.client.bean.im.IdentInfo

interface JDSBusinessCallBackListener : IBusinessMsgDispatcher {
    
    /**
     * 主播离线
     */
    fun anchorOffline()

    /**
     * 当前任务信息
     */
    fun currentTaskInfo(identInfo: IdentInfo)

    /**
     * 被踢
     */
    fun kickOut()
}
