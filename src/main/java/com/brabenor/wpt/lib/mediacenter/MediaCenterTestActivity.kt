/*
 * Provides a test screen whose one button starts sample uploads. onCreate sets the layout and
 * wires the button to uploadTestMedia, which builds upload configs through UploadConfigBuilder and
 * hands two of them to MediaUploader. The video config reports to UploadLogListener and the image
 * config to UploadCompleteListener.
 */
package com.brabenor.wpt.lib.mediacenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.ActivityUtils

class MediaCenterTestActivity : Activity() {

    /**
     * Each tap builds all three configs again from fixed path literals, then starts the video
     * upload before the image upload.
     */
    private fun uploadTestMedia() {
        var imageFilePaths: MutableList<String> = mutableListOf()
        imageFilePaths.add("/storage/emulated/0/wpt/image/wpt_save_img1602826045906.png")
        imageFilePaths.add("/storage/emulated/0/wpt/image/wpt_save_img1602826045906.png")
        imageFilePaths.add("/storage/emulated/0/wpt/image/wpt_save_img1602826045906.png")
        imageFilePaths.add("/storage/emulated/0/wpt/image/wpt_save_img1602826045906.png")
        val uploadConfig: UploadConfig = UploadConfig.UploadConfigBuilder()
                .setBusinessName("jzg")
                .setSceneName("tupian")
                .setMediaType("image")
                .setFiles(imageFilePaths)
                .apply {
                    // apply runs on the builder and returns that same builder, so build() sees the
                    // high-quality flag.
                    setHighQuality(true)
                }
                .build()

        var videoFilePaths: MutableList<String> = mutableListOf("videoPath")
        val videoUploadConfig: UploadConfig = UploadConfig.UploadConfigBuilder()
                .setBusinessName("jzg")
                .setSceneName("shipin")
                .setMediaType("video")
                .setFiles(videoFilePaths)
                .apply {
                    // Only the video config turns resumable off; the others keep the builder's
                    // default.
                    setResumable(false)
                }
                .build()
        // getInstance returns a nullable uploader; if it is null, the ?. call skips startUpload
        // and the listener never hears anything.
        MediaUploader.getInstance(this)?.startUpload(videoUploadConfig, UploadLogListener())
        // Built only to exercise the builder; this config is never uploaded
        var files : MutableList<String> = mutableListOf("file.absolutePath")
        val filesUploadConfig: UploadConfig = UploadConfig.UploadConfigBuilder()
                .setBusinessName("jzg")
                .setSceneName("file")
                .setMediaType("other")
                .setFiles(files)
                .apply {
                    setHighQuality(true)
                }
                .build()
        // This upload gets its uploader from the current top activity instead of this Activity.
        MediaUploader.getInstance(ActivityUtils.getTopActivity())?.startUpload(uploadConfig, UploadCompleteListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MediaCenterLayouts.media_center_activity_test)
        findViewById<Button>(MediaCenterIds.btnUpload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uploadTestMedia()
            }
        })
    }
}
