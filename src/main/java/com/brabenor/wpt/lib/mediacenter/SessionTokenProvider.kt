/*
 * Supplies temporary credentials to the Tencent COS SDK. It runs the upload-credential request
 * synchronously, reads the server's JSON reply and builds session credentials from it. It returns
 * null when the reply has no body, and turns any failure into a QCloudClientException.
 */
package com.brabenor.wpt.lib.mediacenter

import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionCredentialProvider
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException
import com.brabenor.wpt.lib.httpx.service.ServerMessage

import org.json.JSONObject

class SessionTokenProvider(
    private val businessName: String,
    private val sceneName: String,
    private val mediaType: String
) : SessionCredentialProvider() {
    @Throws(QCloudClientException::class)
    override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
        return try {
            val message: ServerMessage? =
                SkyLakeApi.createUploadCall(businessName, sceneName, mediaType).execute().body()
            if (message != null) {
                var result = JSONObject(message.data)
                // The start time comes from the server's clock, not the device's.
                val startTime = message.nowTime

                // getJSONObject throws if "tencent" is missing, which ends in the exception below.
                // The optString reads return an empty string when a key is absent.
                val object1: JSONObject= result.getJSONObject("tencent")
                val token = object1.optString("sessionToken")
                val tmpSecretId = object1.optString("tmpSecretId")
                val tmpSecretKey = object1.optString("tmpSecretKey")
                // The expiry is read from the top-level object, not from "tencent", and is 0 if it
                // is absent.
                val expiredTime = result.optLong("expiredTime")
                SessionQCloudCredentials(
                    tmpSecretId,
                    tmpSecretKey,
                    token,
                    startTime,
                    expiredTime
                )
            } else null
        } catch (e: Exception) {
            // This wraps network, parsing and null-data errors alike.
            throw QCloudClientException("parse session json fails", e)
        }
    }
}
