package com.brabenor.wpt.lib.mediacenter

/**
 * Upload settings created through UploadConfigBuilder, whose fields default to empty strings and
 * false until a setter changes them. build copies the builder's file list into the new config, so
 * later builder calls don't change configs that are already built. tag and path stay writable
 * after building.
 */
class UploadConfig private constructor(
    val businessName: String,
    val sceneName: String,
    val mediaType: String,
    val isHighQuality: Boolean,
    var tag: String,
    var path: String,
    val remark: String,
    /**
     * 是否使用断点续传能力
     */
    val isResumable: Boolean,
    val fileName: String
) {
    /**
     * This is not a constructor parameter. build fills it, and the list stays mutable for the
     * holder.
     */
    val files: MutableList<String> = mutableListOf()

    class UploadConfigBuilder {
        private var businessName: String = ""
        private var sceneName: String = ""
        private var mediaType: String = ""
        private var highQuality: Boolean = false
        private val files = mutableListOf<String>()
        private var tag: String = ""
        private var path: String = ""
        private var remark:String = ""
        private var resumable: Boolean = false
        private var fileName:String = ""

        fun setFileName(fileName: String): UploadConfigBuilder {
            this.fileName = fileName
            return this
        }

        fun build(): UploadConfig {
            return UploadConfig(
                businessName,
                sceneName,
                mediaType,
                highQuality,
                tag, path, remark, resumable, fileName
            ).also {
                it.files.clear()
                // addAll copies the elements, so the config never shares the builder's list.
                it.files.addAll(files)
            }
        }

        fun setBusinessName(businessName: String): UploadConfigBuilder {
            this.businessName = businessName
            return this
        }

        fun setHighQuality(highQuality: Boolean): UploadConfigBuilder {
            this.highQuality = highQuality
            return this
        }

        fun setResumable(resumable: Boolean): UploadConfigBuilder {
            this.resumable = resumable
            return this
        }

        fun setMediaType(mediaType: String): UploadConfigBuilder {
            this.mediaType = mediaType
            return this
        }

        // This replaces the current list instead of appending to it. Copying means later changes
        // to the caller's list are not seen.
        fun setFiles(list: List<String>): UploadConfigBuilder {
            this.files.clear()
            this.files.addAll(list)
            return this
        }

        fun setSceneName(sceneName: String): UploadConfigBuilder {
            this.sceneName = sceneName
            return this
        }
    }
}
