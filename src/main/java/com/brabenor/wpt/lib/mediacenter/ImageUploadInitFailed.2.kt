package com.brabenor.wpt.lib.mediacenter

internal fun MediaUploader.imageUploadInitFailed(listener: UploadListener) {
    // Runs on Main when called from the init path, so listener UI work is allowed here.
    listener.onFail("上传失败:初始化失败")
}
