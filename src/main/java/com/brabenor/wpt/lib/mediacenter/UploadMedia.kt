package com.brabenor.wpt.lib.mediacenter

// 上传到媒体中心的文件
class UploadMedia private constructor(localPath: String, remotePath: String, remoteFileName: String, mediaType: String) {
    // 本地文件路径
    var localPath = localPath

    // 远程文件路径
    val remotePath: String

    // 远程文件名称
    val remoteFileName: String

    // 文件类型，image、video、other
    var mediaType = mediaType

    /**
     * Empty until an upload sets it.
     */
    var remoteUrl = ""

    // Set for uploaded videos from the media center's reply: size as "W<width>H<height>", cover
    // image URL, and the pixel size parsed from the size.
    var videoSize = ""
    var coverUrl = ""
    var width = 0
    var height = 0

    init {

        this.remotePath = remotePath
        this.remoteFileName = remoteFileName
    }

    /**
     * The factories fix mediaType to "other", "image" or "video"; the private constructor forces
     * use of these.
     */
    companion object FACTORY {
        fun createOther(localPath: String, remotePath: String, remoteFileName: String): UploadMedia {
            return UploadMedia(localPath, remotePath, remoteFileName, "other")
        }

        fun createImage(localPath: String, remotePath: String, remoteFileName: String): UploadMedia {
            return UploadMedia(localPath, remotePath, remoteFileName, "image")
        }

        fun createVideo(localPath: String, remotePath: String, remoteFileName: String): UploadMedia {
            return UploadMedia(localPath, remotePath, remoteFileName, "video")
        }
    }

    internal fun setUploadProgress(progress: Int) {
    }

    internal fun setRetryCount(count: Int) {
    }
}
