/*
 * Gives UploadListener empty progress and error callbacks, so subclasses need only implement
 * onSuccess.
 */
package com.cyrolix.master.client.utils.fileupload

/**
 * 文件上传监听默认实现类
 */
abstract class DefaultUploadListener : FileUploadHandler.UploadListener {
    override fun onProgress(progress: Double) {
    }

    /**
     * 上传出错
     */
    override fun onError(exception: Exception) {
    }
}
