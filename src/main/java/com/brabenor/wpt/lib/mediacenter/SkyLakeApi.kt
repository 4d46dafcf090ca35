/*
 * Builds one Retrofit upload service for the media center and wraps its endpoints in calls that
 * each send a parameter map tagged with source "android". The base URL is evaluated once, when the
 * object initialises its Retrofit instance. An env of "t" picks a fixed test host, a stored
 * HUIDU_STATUS of 1, 2 or 3 picks the canary host, and anything else uses the env-derived default.
 * Later changes to env or to the stored status do not affect the already built client.
 */
package com.brabenor.wpt.lib.mediacenter

import com.blankj.utilcode.util.SPUtils
import com.brabenor.wpt.lib.httpx.service.ServerMessage
import com.brabenor.wpt.lib.httpx.service.ServiceCreator
import app.config.UrlConfig
import retrofit2.Call

// 媒体中心独立请求客户端
object SkyLakeApi {

    /**
     * An env of "w" leaves the host prefix as plain "sk". Any other env is appended to it, so "x"
     * gives "skx".
     */
    private var defaultBaseUrl = "https://sk${if (UrlConfig.env == "w") "" else UrlConfig.env}.mediacenter.example"

    val baseUrl: String
        get() = if (UrlConfig.env == "t") {
            "https://skt.mediacenter.example"
        } else {
            val huiduStatus: Int = huidu
            if (huiduStatus == 1 || huiduStatus == 2 || huiduStatus == 3) {
                "https://canary-sk.mediacenter.example"
            } else {
                defaultBaseUrl
            }
        }

    /**
     * Read lazily, once, from the "wpt_file_common" preferences; -1 when the key is absent.
     */
    val huidu: Int by lazy {
        SPUtils.getInstance("wpt_file_common").getInt("HUIDU_STATUS", -1)
    }

    /**
     * baseUrl is read here during object initialisation, fixing the host for every request.
     */
    private val retrofit = ServiceCreator.newRetrofitBuilder().baseUrl(baseUrl).build()
    private val uploadService = ServiceCreator.createServiceFrom(retrofit, UploadApi::class.java)

    suspend fun requestFileUpload(
        businessName: String,
        sceneName: String,
        mediaType: String,
        filename: String
    ): ServerMessage {
        return uploadService.requestUploadResult(HashMap<String, String>().apply {
            put("source", "android")
            put("businessName", businessName)
            put("sceneName", sceneName)
            put("mediaType", mediaType)
            put("filename", filename)
        })
    }

    suspend fun requestVideoUpload(
        businessName: String,
        sceneName: String,
        videoKey: String,
        videoMd5: String,
        isServerTrans: Boolean
    ): ServerMessage {
        // The map value type is Any because isServerTrans is a Boolean alongside the string
        // fields.
        return uploadService.requestVideoUploadResult(HashMap<String, Any>().apply {
            put("source", "android")
            put("businessName", businessName)
            put("sceneName", sceneName)
            put("videoKey", videoKey)
            put("videoMd5", videoMd5)
            put("isServerTrans", isServerTrans)
        })
    }

    suspend fun requestUploadInfo(
        businessName: String,
        sceneName: String,
        mediaType: String
    ): ServerMessage {
        return uploadService.requestUploadToken(HashMap<String, String?>().apply {
            put("source", "android")
            put("businessName", businessName)
            put("sceneName", sceneName)
            put("mediaType", mediaType)
        })
    }

    /**
     * Returns an unexecuted Retrofit Call, so the caller decides whether to execute it
     * synchronously or enqueue it.
     */
    fun createUploadCall(
        businessName: String,
        sceneName: String,
        mediaType: String
    ): Call<ServerMessage> {
        return uploadService.requestTempToken(HashMap<String, String?>().apply {
            put("source", "android")
            put("businessName", businessName)
            put("sceneName", sceneName)
            put("mediaType", mediaType)
        })
    }

    suspend fun requestServerTrans(
        businessName: String,
        sceneName: String,
        isServerTrans: Boolean
    ): ServerMessage {
        return uploadService.requestVideoUploadToken(HashMap<String, Any>().apply {
            put("source", "android")
            put("businessName", businessName)
            put("sceneName", sceneName)
            put("isServerTrans", isServerTrans)
        })
    }

}
