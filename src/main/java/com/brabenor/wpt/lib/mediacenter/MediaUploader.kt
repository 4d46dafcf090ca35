/*
 * Uploads local media files and reports progress and results to an UploadListener:
 * uploadVideoQiniu and uploadFile send files through the Qiniu UploadManager, while uploadImageCos
 * sends images through the Tencent COS TransferManager. startUpload resets the shared state, then
 * dispatches on mediaType to a coroutine on a main-thread scope. The init methods fetch server
 * configuration, store the bucket and build the SDK client; the Qiniu init also writes the upload
 * token and key into the UploadConfig, so init must finish before the upload methods read them.
 * Finished items collect in results, and the whole list is passed to onSuccess.
 */
package com.brabenor.wpt.lib.mediacenter

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ObjectUtils
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.service.ServerMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.min

class MediaUploader private constructor(private val context: Context) {

    private var transferManager: TransferManager? = null // Cos 上传实例
    private var qiniuUploadManager: UploadManager? = null // Qiniu 上传实例
    /**
     * Checked before each upload starts and inside SDK callbacks; while it is true, no progress,
     * success or failure is reported.
     */
    private var cancelled = false
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
     * Main.immediate runs a launch at once when the caller is already on the main thread.
     */
    private val scope = CloseableCoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))
    /**
     * Holds the bucket from the last init and also marks it as done: an empty value makes both
     * init methods fetch configuration again.
     */
    private var bucket = ""
    /**
     * Shared by every upload path and passed whole to onSuccess, so each success call reports all
     * items finished so far in this run.
     */
    internal val results: MutableList<UploadMedia> = mutableListOf()

    /**
     * 初始化 Cos SDK 实例
     */
    internal suspend fun initCosXmlService(uploadConfig: UploadConfig): AsyncResult<String> {
        // Reuses the existing client only while a bucket is also set, and startUpload clears both,
        // so this shortcut only applies within a single upload run.
        if (transferManager != null && !TextUtils.isEmpty(bucket)) {
            return AsyncResult.success(bucket)
        }

        // Any failure, including a missing JSON key (getString throws) or a failed request,
        // becomes a failure result instead of an exception.
        return try {
            // 获取配置
            val response = SkyLakeApi.requestUploadInfo(
                uploadConfig.businessName,
                uploadConfig.sceneName,
                uploadConfig.mediaType
            )
            val config = JSONObject(response.data)
            val region = config.getString("region")
            // The bucket is assigned before the client is built, so if a later step throws, bucket
            // is non-empty while transferManager stays null, and the guard above still fetches
            // again.
            bucket = config.getString("bucket")

            // CosXml 服务配置
            val cosXmlServiceConfig = CosXmlServiceConfig.Builder().isHttps(true).setRegion(region).builder()

            // 初始化密钥管理器
            val credentialProvider = SessionTokenProvider(
                uploadConfig.businessName,
                uploadConfig.sceneName,
                uploadConfig.mediaType
            )

            // 初始化 CosXml 服务
            val cosXmlService = CosXmlService(context, cosXmlServiceConfig, credentialProvider)
            val transferConfig = TransferConfig.Builder().build()

            //初始化 TransferManager
            transferManager = TransferManager(cosXmlService, transferConfig)
            AsyncResult.success(bucket)
        } catch (th: Throwable) {
            AsyncResult.failure(th)
        }
    }

    /**
     * 初始化七牛上传实例
     */
    internal suspend fun initQiniuUploadManager(uploadConfig: UploadConfig): AsyncResult<String> {
        // qiniuUploadManager is not cleared by startUpload, but bucket is, so this shortcut is
        // skipped on the first init of every run.
        if (qiniuUploadManager != null && !TextUtils.isEmpty(bucket)) {
            return AsyncResult.success(bucket)
        }

        return try {
            // 获取配置
            val response =
                SkyLakeApi.requestServerTrans(uploadConfig.businessName, uploadConfig.sceneName, uploadConfig.isResumable)
            val config = JSONObject(response.data)
            config.getString("region")
            bucket = config.getString("bucket")
            val uploadToken = config.getString("uploadToken")
            val videoKey = config.getString("videoKey")
            // The token and key are handed on through the config: uploadVideoQiniu passes path as
            // the object key and tag as the token, and uploadFile uses tag as its token.
            uploadConfig.tag = uploadToken
            uploadConfig.path = videoKey

            // 初始化 UploadManger
            val configurationBuilder = Configuration.Builder()
            // Qiniu connect timeout 10 s and response timeout 60 s.
            configurationBuilder.connectTimeout(10)
            configurationBuilder.responseTimeout(60)
            val configuration = configurationBuilder.build()
            qiniuUploadManager = UploadManager(configuration)
            AsyncResult.success(bucket)
        } catch (th: Throwable) {
            AsyncResult.failure(th)
        }
    }

    /**
     * 按媒体类型开始上传
     */
    fun startUpload(config: UploadConfig, callback: UploadListener) {
        //初始化
        cancelled = false
        // Clearing bucket and the COS manager here forces a fresh server configuration for each
        // run, so a bucket or token from an earlier upload is never reused.
        results.clear()
        bucket = ""
        transferManager = null
        // Any other mediaType, such as null or an unknown string, matches no branch, so nothing is
        // uploaded and the listener is never called.
        when(config.mediaType) {
            "video" -> videoUploadAsync(0, config, callback)
            "image" -> imageUploadAsync(0, config, callback)
            "audio",
            "other" -> fileUploadAsync(0, config, callback)
        }
    }

    internal fun isCancelled() = cancelled

    private fun videoUploadAsync(index: Int, config: UploadConfig, callback: UploadListener) {
        // 初始化七牛后上传视频
        scope.launch {
            // A failed or empty init is reported to the callback instead of skipping the upload.
            uploadVideoInBackground(config, callback, index)
        }
    }

    private fun imageUploadAsync(index: Int, config: UploadConfig, callback: UploadListener) {
        // 初始化 Cos 后上传图片
        scope.launch {
            // A failed or empty init is reported to the callback instead of skipping the upload.
            imageUploadAsync(config, callback, index)
        }
    }

    private fun fileUploadAsync(index: Int, config: UploadConfig, callback: UploadListener) {
        // 初始化七牛后上传文件
        scope.launch {
            // Runs in the same main-thread scope as the other paths; how init and uploadFile are
            // ordered is left to FileUploadTask.
            FileUploadTask(this@MediaUploader, config, callback, index).execute()
        }
    }

    /**
     * Needs initCosXmlService to have set transferManager and bucket first; if transferManager is
     * null, the let block is skipped and no callback fires.
     */
    internal fun uploadImageCos(index: Int, config: UploadConfig, callback: UploadListener) {
        if (cancelled) {
            return
        }

        if (config.files.size == 0) {
            callback.onFail("上传失败:上传列表为空")
            return
        }
        
        // The index is not range-checked; callers must pass an index within files.
        val path = config.files[index]
        if (!FileUtils.fileExists(path)) {
            callback.onFail("上传失败:图片不存在")
            return
        }

        // 按配置压缩图片，返回文件路径和宽高
        val media = createMediaItem(path, config)

        // 设置上传key
        val key = generateUploadKey()
        
        // 上传
        transferManager?.let<TransferManager, Unit> {
            val cosXmlTask = it.upload(bucket, key, media.path, null)
            // 获取上传进度
            cosXmlTask.setCosXmlProgressListener(object : CosXmlProgressListener {
                override fun onProgress(progress: Long, total: Long) {
                    if (cancelled) {
                        return
                    }
                    // pro1 is the progress of this file and pro2 is the progress of the whole
                    // batch; for example, index 1 of 4 files at 50% gives pro2 = (100 + 50) / 400
                    // * 100 = 37.
                    val pro1 = (progress * 100.0f / total).toInt()
                    val pro2 = ((index * 100.0f + pro1) / (config.files.size * 100.0f) * 100.0f).toInt()
                    // Both values are capped at 99, so 100% is never reported from progress and
                    // completion comes only through the result listener.
                    callback.onProgress(index, config.files.size, min(pro1, 99), min(pro2, 99), 0.0)
                }
            })
            // 获取上传结果
            cosXmlTask.setCosXmlResultListener(
                CosUploadResultListener(key, this, media, index, config, callback, path))
        }
    }

    private fun uploadVideoQiniu(index: Int, config: UploadConfig, callback: UploadListener) {
        if (cancelled) {
            return
        }

        if (config.files.size == 0) {
            callback.onFail("上传失败:上传列表为空")
            return
        }

        // The object key and token come from config.path and config.tag, which
        // initQiniuUploadManager filled in; without that init, put receives whatever values the
        // config already held.
        val path = config.files[index]
        if (!FileUtils.fileExists(path)) {
            callback.onFail("上传失败:视频不存在")
            return
        }

        // 上传
        val progressListener = VideoUploadProgressListener(callback, index, config)
        val uploadOptions = UploadOptions(null, null, false, progressListener, null)

        qiniuUploadManager?.put(path, config.path, config.tag,
            object : UpCompletionHandler {
                override fun complete(key: String?, info: ResponseInfo?, resp: JSONObject?) {
                    // Success needs both an OK response and a non-null key; info is asserted
                    // non-null, so a null info throws inside the SDK callback.
                    if (info!!.isOK() && key != null) {
                        if (cancelled) {
                            return
                        }
                        // Qiniu success is not final: the media center must still be asked for the
                        // video's URL, size and cover before onSuccess fires.
                        notifyUploadVideoSuccess(path, config, callback)
                    } else {
                        if (cancelled) {
                            return
                        }
                        callback.onFail("上传失败:请检查网络")
                    }
                }
            }, uploadOptions)
    }

    /**
     * 七牛上传成功回调
     */
    private fun notifyUploadVideoSuccess(path: String, config: UploadConfig, callback: UploadListener) {
        // 通知上传中心服务器
        scope.launch {
            // The server request runs off the main thread; any exception, including a JSON or
            // parsing error, ends in onFail on Main.
            withContext(Dispatchers.IO) {
                try {
                    val response: ServerMessage = SkyLakeApi.requestVideoUpload(
                        config.businessName,
                        config.sceneName,
                        config.path,
                        config.remark,
                        config.isResumable
                    )
                    val jsonObject = JSONObject(response.data)
                    val videoKey = jsonObject.optString("videoKey")
                    val videoUrl = jsonObject.optString("videoUrl")
                    val videoSize = jsonObject.optString("videoSize")
                    val coverUrl = jsonObject.optString("coverUrl")

                    // 构造返回的 videoItem
                    val media = UploadMedia.FACTORY.createVideo(path, videoUrl, videoKey)
                    media.videoSize = videoSize
                    media.coverUrl = coverUrl
                    // videoSize is parsed as W<width>H<height>, for example "W1280H720" gives 1280
                    // and 720; without an "H", substring throws and the failure path runs.
                    if (videoSize.isNotEmpty()) {
                        val width = videoSize.substring(videoSize.indexOf("W") + 1, videoSize.indexOf("H"))
                        val height = videoSize.substring(videoSize.indexOf("H") + 1, videoSize.length)
                        media.width = width.toInt()
                        media.height = height.toInt()
                    }
                    Log.d("VideoUpload", "上传成功：\r\n" +
                        "videoKey:$videoKey\r\n" +
                        "videoUrl:$videoUrl\r\n" +
                        "videoSize:$videoSize\r\n" +
                        "coverUrl:$coverUrl" + "\r\n")
                    // This runs on Dispatchers.IO, so results.add and onSuccess switch to the
                    // main thread first, like the failure path.
                    withContext(Dispatchers.Main) {
                        results.add(media)
                        callback.onSuccess(results)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        callback.onFail("上传失败:请检查网络")
                    }
                }
            }
        }
    }

    internal fun uploadFile(index: Int, config: UploadConfig, callback: UploadListener) {
        if (cancelled) {
            return
        }

        if (config.files.size == 0) {
            callback.onFail("上传失败:上传列表为空")
            return
        }
        // Only the file at this index is uploaded here; unlike the image path, nothing in this
        // method moves on to index + 1.
        val path = config.files[index]
        if (!FileUtils.fileExists(path)) {
            callback.onFail("上传失败:文件不存在")
            return
        }
        val file = File(path)
        val progressListener = FileUploadProgressListener(callback, index, config)
        val uploadOptions = UploadOptions(null, null, false, progressListener, null)
        // The object key defaults to the file name, and audio uploads use config.fileName when it
        // is non-empty.
        var key = file.name
        if (config.mediaType == "audio" && ObjectUtils.isNotEmpty(config.fileName)) {
            key = config.fileName
        }
        qiniuUploadManager?.put(file, key, config.tag,
            object : UpCompletionHandler {
                override fun complete(key: String?, info: ResponseInfo?, resp: JSONObject?) {
                    if (info!!.isOK() && key != null) {
                        if (cancelled) {
                            return
                        }
                        // On success the listener is told first and the local source file is
                        // deleted afterwards.
                        try {
                            val item = UploadMedia.FACTORY.createOther(path, "", key)
                            results.add(item)
                            callback.onSuccess(results)
                            FileUtils.deleteFile(path)
                        }catch (exception:Exception){
                            val item = UploadMedia.FACTORY.createOther("", "", "")
                            results.add(item)
                            callback.onSuccess(results)
                        }
                    } else {
                        if (cancelled) {
                            return
                        }
                        callback.onFail("上传失败:请检查网络")
                    }
                }
            }, uploadOptions
        )
    }

    private fun createMediaItem(path: String, config: UploadConfig): CompressResult {
        // High-quality mode writes a compressed copy to external storage; otherwise the original
        // file is uploaded as is.
        return if (config.isHighQuality) {
            val imageCompressor = ImageCompressor(path, buildImagePath())
            imageCompressor.compress()
        } else {
            val options = BitmapFactory.Options()
            // inJustDecodeBounds reads only the header, so no pixel memory is allocated; if
            // decoding fails, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true
            options.inSampleSize = 1
            BitmapFactory.decodeFile(path, options)
            CompressResult(path, path, options.outWidth, options.outHeight)
        }
    }

    private fun buildImagePath(): String {
        // Reuses the upload key format as the file name, so each compressed copy gets a distinct
        // name under the wpt/image directory.
        return Environment.getExternalStorageDirectory().absolutePath + "/wpt/image/" +
            "${generateUploadKey()}.jpeg"
    }

    /**
     * 通知上传服务器回调
     */
    private fun notifyUploadSuccess(index: Int, result: CompressResult, key: String,
                                    config: UploadConfig, callback: UploadListener) {
        scope.launch {
            results.add(UploadMedia.FACTORY.createImage(result.path, "", key))
            if (index + 1 < config.files.size) {
                imageUploadAsync(index + 1, config, callback)
            } else {
                callback.onSuccess(results)
            }
        }
    }

    /**
     * Reports each image to the media center after its storage upload, then starts the next one.
     */
    internal fun notifyUploadSuccess(index: Int, config: UploadConfig,
                                    path: String, result: CompressResult,
                                    listener: UploadListener) {
        // Runs outside the uploader's own scope, so closing that scope does not stop this request
        // or the chained upload of the next image.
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
                    media.setRetryCount(result.width)
                    media.setUploadProgress(result.height)
                    results.add(media)
                    // The last index ends the run; any earlier index reports batch progress, for
                    // example index 0 of 3 gives (1 * 100 / 3) = 33, and then starts the next
                    // image.
                    if (index == config.files.size - 1) {
                        withContext(Dispatchers.Main) {
                            notifyUploadSuccessProgress(listener, index, config)
                        }
                    } else {
                        val percent = ((index + 1) * 100f / config.files.size).toInt()
                        withContext(Dispatchers.Main) {
                            notifyUploadSuccessFinalProgress(listener, index, config, Ref.IntRef().apply { element = percent })
                        }
                        imageUploadAsync(config, listener, index + 1)
                    }
                    // Remove the compressed copy once it has been uploaded
                    if (!TextUtils.equals(result.originalPath, result.path)) {
                        FileUtils.deleteFile(result.path)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        notifyUploadSuccessFailed(listener)
                    }
                }
            }
        }
    }

    internal fun imageUploadInitFailed(listener: UploadListener) {
        listener.onFail("上传失败:初始化失败")
    }

    /**
     * Initialises Qiniu and uploads the video at index, reporting a failed or empty init to the
     * listener on Main.
     */
    internal suspend fun uploadVideoCoroutine(config: UploadConfig, listener: UploadListener, index: Int) {
        val result = initQiniuUploadManager(config)
        // A failed init and an init that returns an empty bucket both end in the same init-failure
        // message on Main.
        if (!result.isSuccess) {
            withContext(Dispatchers.Main) {
                listener.onFail("上传失败:初始化失败")
            }
        } else if (!TextUtils.isEmpty(result.data)){
            // Starts the Qiniu upload from whatever context this coroutine runs in; the SDK
            // reports the result through its completion handler.
            uploadVideoQiniu(index, config, listener)
        } else {
            withContext(Dispatchers.Main) {
                listener.onFail("上传失败:初始化失败")
            }
        }
    }

    // key生成规则：8-4-4-4 位随机串-去掉首位的毫秒时间戳
    private fun generateUploadKey(): String {
        val currentTime = System.currentTimeMillis()
        val str1 = RandomStrings.randomString(8)
        val str2 = RandomStrings.randomString(4)
        val str3 = RandomStrings.randomString(4)
        val str4 = RandomStrings.randomString(4)
        // Dropping the first character of the millisecond time leaves the last 12 digits of a
        // 13-digit value, so keys differ by time as well as by the random parts.
        return "${str1}-${str2}-${str3}-${str4}-${(currentTime.toString()).substring(1) }"
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): MediaUploader {
            // Each call builds a new uploader with its own state; the application context keeps it
            // from holding on to an Activity.
            return MediaUploader(context.applicationContext)
        }
    }
}
