/*
 * Base contract for business listeners: implementers receive the mic-link unique tag through
 * updateUniqTag.
 */
package com.cyrolix.master.client.live.helper

interface IBusinessMsgDispatcher {
    
    /**
     * 初始化连麦唯一标签
     */
    fun updateUniqTag(uniqTag: String)

}
