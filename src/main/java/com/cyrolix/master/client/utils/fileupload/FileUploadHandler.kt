/*
 * Uploads one local file through MediaUploader under a generated audio name and passes the
 * uploader's callbacks on to an UploadListener. Both public methods get the name from a new
 * AudioFileNameGenerator wrapped in NameProvider. uploadMedia then builds an UploadConfig and
 * starts the upload with the top activity's uploader. On success, UploadCallback reports the first
 * media's remote name together with the caller's tag.
 */
package com.cyrolix.master.client.utils.fileupload

import com.blankj.utilcode.util.ActivityUtils
import com.brabenor.wpt.lib.mediacenter.MediaUploader
import com.brabenor.wpt.lib.mediacenter.UploadConfig
import com.brabenor.wpt.lib.mediacenter.UploadMedia
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 文件上传处理类
 */
object FileUploadHandler : CoroutineScope {

    /**
     * Supplies the object's coroutineContext: the main dispatcher with a SupervisorJob, so one
     * failed child does not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 上传管理器：连接超时 10，响应超时 60
    private val mUploadManager by lazy {
        val builder = Configuration.Builder()
        builder.connectTimeout(10)
        builder.responseTimeout(60)
        val config = builder.build()
        UploadManager(config)
    }

    interface UploadListener {
        fun onProgress(progress: Double)
        fun onSuccess(fileName: String, tag: String?)

        /**
         * 上传出错
         *
         * @param e 错误信息
         */
        fun onError(e: Exception)
    }


    class UploadCallback(private val listener: UploadListener?, private val tag: String?) : com.brabenor.wpt.lib.mediacenter.UploadListener {
        override fun onProgress(result: Int, index: Int, progress: Int, total: Int, second: Double) {
            // 上传进度回调
            listener?.onProgress(second)
        }

        override fun onSuccess(mediaList: MutableList<UploadMedia>) {

            // 上传成功回调
            listener?.onSuccess(mediaList[0].remoteFileName, tag)
        }

        override fun onFail(error: String) {
            // The uploader's error text is replaced by a fixed message, so listeners never see it.
            listener?.onError(Exception("上传失败!"))
        }
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     */
    fun uploadFile(filePath: String, listener: UploadListener?) {
        uploadMedia(filePath, NameProvider(AudioFileNameGenerator()).getFileName(), null, listener);
    }

    /**
     * 上传文件，带有标签
     *
     * @param filePath 文件路径
     * @param tag      标签
     */
    fun uploadFileWithTag(filePath: String, tag: String, listener: UploadListener?) {
        uploadMedia(filePath, NameProvider(AudioFileNameGenerator()).getFileName(), tag, listener);
    }

    private fun uploadMedia(filePath: String, fileName: String, tag: String?, listener: UploadListener?) {
        val files = ArrayList<String>()
        files.add(filePath)

        val config = UploadConfig.UploadConfigBuilder()
                .setBusinessName("jzg")
                .setSceneName("yinpin")
                .setMediaType("audio")
                .setFiles(files)
                .setFileName(fileName)
                .build()

        val uploader = MediaUploader.getInstance(ActivityUtils.getTopActivity())
        // If getInstance returns null, nothing is uploaded and no listener method is called.
        uploader?.startUpload(config, UploadCallback(listener, tag))

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
