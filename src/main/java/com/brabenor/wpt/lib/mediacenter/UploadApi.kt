/*
 * Retrofit interface for the upload service: it requests upload tokens and reports upload results,
 * with separate endpoints for videos. Only requestTempToken returns a Call, so it can be executed
 * synchronously outside a coroutine. The rest suspend and return the parsed ServerMessage
 * directly.
 */
package com.brabenor.wpt.lib.mediacenter

import com.brabenor.wpt.lib.httpx.service.ServerMessage

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    //申请上传token
    @POST(value = "/api/v1/upload-token")
    suspend fun requestUploadToken(
        @Body
        params: HashMap<String, String?>?
    ): ServerMessage

    //申请临时token
    @POST(value = "/api/v1/upload-temp-token")
    fun requestTempToken(
        @Body
        params: HashMap<String, String?>?
    ): Call<ServerMessage>

    //视频上传申请token
    @POST(value = "/api/v1/upload-video-token")
    suspend fun requestVideoUploadToken(
        @Body
        params: HashMap<String, Any>
    ): ServerMessage

    //上传结果
    @POST(value = "/api/v1/upload-result")
    suspend fun requestUploadResult(
        @Body
        params: HashMap<String, String>
    ): ServerMessage

    //视频上传结果
    @POST(value = "/api/v1/upload-video-result")
    suspend fun requestVideoUploadResult(
        @Body
        params: HashMap<String, Any>
    ): ServerMessage
}
