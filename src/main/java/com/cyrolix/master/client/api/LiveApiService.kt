/*
 * Declares the live-session endpoints for hanging up, asking the server to initialize live cache
 * data, fetching a user signature for a live room, and going offline. Only getUserSig decodes a
 * body, while the other calls return Unit. The companion mirrors the other services, with an eager
 * RetrofitManager instance and a lazily created ServiceCreator instance.
 */
package com.cyrolix.master.client.api

import com.cyrolix.master.client.bean.LiveSigBean
import com.brabenor.wpt.lib.http.RetrofitManager
import com.brabenor.wpt.lib.httpx.service.ServiceCreator
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveApiService {

    companion object {
        val service: LiveApiService = RetrofitManager.getRetrofit().create(LiveApiService::class.java)

        val INSTANCE_HTTPX: LiveApiService
            get() = serviceLazy.value

        private val serviceLazy = lazy { ServiceCreator.createService(LiveApiService::class.java) }

        /**
         * Accessor forms the callers use: getInstance() returns service, getSigService() returns
         * INSTANCE_HTTPX.
         */
        fun getInstance() = service

        fun getSigService() = INSTANCE_HTTPX
    }

    @GET("/ident-app/v1.0/identer/hangup-l")
    suspend fun hangup()

    /**
     * 通知服务端初始化直播缓存数据
     */
    @GET("/ident-app/v1.0/live/init-live-cache-l")
    suspend fun initLiveCache(@Query("littleAnchorUid") littleAnchorUid:String)

    /**
     * All three values go into the query string, URL-encoded by Retrofit, and the reply is decoded
     * as LiveSigBean.
     */
    @GET("/ident-app/v1.0/live/user-sig-l")
    suspend fun getUserSig(
        @Query("userinfoUri") userinfoUri: String,
        @Query("liveRoomUri") liveRoomUri: String,
        @Query("ek") ek: String
    ): LiveSigBean

    /**
     * 断开连接
     */
    @GET("/ident-app/v1.0/live/offline-l")
    suspend fun goOffline(@Query("userType") userType:String)

}
