/*
 * Loads the playback address and screenshot points of one identification live stream.
 * loadLivePlayback writes the result into playback, which callers observe through
 * getPlaybackLiveData; each call replaces the value left by the previous one.
 */
package com.cyrolix.master.client.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.VideoPlayBean
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.evrenor.lib.common.base.BaseDslViewModel

/**
 * 鉴定直播回放：回放地址和截图节点
 */
class VideoPlayViewModel : BaseDslViewModel() {

    private val playback = MutableLiveData<AsyncResult<VideoPlayBean>>()

    /**
     * identUri picks the order and liveUniqUri the live session; both are passed through
     * unchanged.
     */
    fun loadLivePlayback(identUri: String, liveUniqUri: String) {
        requestToLiveData({
            JZGApiService.getService().getLivePlayback(identUri, liveUniqUri)
        }, playback)
    }

    fun getPlaybackLiveData(): MutableLiveData<AsyncResult<VideoPlayBean>> {
        return playback
    }
}
