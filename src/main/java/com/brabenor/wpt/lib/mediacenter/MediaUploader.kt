package com.brabenor.wpt.lib.mediacenter

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MediaUploader private constructor() {

    private fun notifyUploadSuccess(index: Int, config: UploadConfig,
                                    path: String, result: CompressResult,
                                    listener: UploadListener) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val obj = SkyLakeApi.requestFileUpload(
                        config.businessName, config.sceneName, config.mediaType, path
                    )
                    val newObj = JSONObject(obj.data)
                    val tempVisit = newObj.optString("tempVisit")
                    val filename = newObj.optString("filename")
                    val skyLakePipelineResult = newObj.optString("pipelineResult")
                    val media = UploadMedia.FACTORY.createImage(result.originalPath, tempVisit, filename)
                    media.remoteUrl = skyLakePipelineResult
                    // The compressed width and height are stored in retryCount and uploadProgress.
                    media.retryCount = result.width
                    media.uploadProgress = result.height
                    results.add(media)
                    // The last index gets the finish callback instead of a progress call, so 100%
                    // is never reported as progress. Example: 4 files, index 1 reports (2*100/4) =
                    // 50.
                    if (index == config.files.size - 1) {
                        withContext(Dispatchers.Main) {
                            notifyLastUploadFinished(listener)
                        }
                    } else {
                        val percent = ((index + 1) * 100f / config.files.size).toInt()
                        withContext(Dispatchers.Main) {
                            notifyUploadProgress(percent, listener)
                        }
                        // Uploads run strictly one at a time: the next file is started only after
                        // this one's response is handled, so results receive media in file order.
                        launchImageUploadFrom(index + 1, config, listener)
                    }
                    // Remove the compressed copy once it has been uploaded
                    if (!TextUtils.equals(result.originalPath, result.path)) {
                        FileUtils.deleteFile(result.path)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        notifyUploadFailed(listener)
                    }
                }
            }
        }
    }

    private fun videoUploadAsync(index: Int, config: UploadConfig, listener: UploadListener) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val result = initQiniuUploadManager(config)
                if (!result.isSuccess) {
                    withContext(Dispatchers.Main) {
                        listener.onFail("上传失败:初始化失败")
                    }
                } else if (!TextUtils.isEmpty(result.data)){
                    uploadVideoQiniuFrom(index, config, listener)
                } else {
                    withContext(Dispatchers.Main) {
                        listener.onFail("上传失败:初始化失败")
                    }
                }
            }
        }
    }

}
