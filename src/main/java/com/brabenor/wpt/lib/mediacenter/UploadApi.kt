package com.brabenor.wpt.lib.mediacenter

import com.brabenor.wpt.lib.httpx.service.ServerMessage

import java.util.HashMap

import retrofit2.Call
import retrofit2.w.a
import retrofit2.w.m

/**
 * Request bodies are form maps; only requestTempToken returns a Call, so it can run synchronously
 * outside a coroutine.
 */
interface UploadApi {
    //申请上传token
    @m(value = "/api/v1/upload-token")
    suspend fun requestUploadToken(
        @a
        params: HashMap<String, String?>?
    ): ServerMessage

    //申请临时token
    @m(value = "/api/v1/upload-temp-token")
    fun requestTempToken(
        @a
        params: HashMap<String, String?>?
    ): Call<ServerMessage>

    //视频上传申请token
    @m(value = "/api/v1/upload-video-token")
    suspend fun requestVideoUploadToken(
        @a
        params: HashMap<String, Any>
    ): ServerMessage

    //上传结果
    @m(value = "/api/v1/upload-result")
    suspend fun requestUploadResult(
        @a
        params: HashMap<String, String>
    ): ServerMessage

    //视频上传结果
    @m(value = "/api/v1/upload-video-result")
    suspend fun requestVideoUploadResult(
        @a
        params: HashMap<String, Any>
    ): ServerMessage
}
