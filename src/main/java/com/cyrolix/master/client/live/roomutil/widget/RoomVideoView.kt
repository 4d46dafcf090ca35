/*
 * Groups one video view with a loading background and animated loading image so a video slot can
 * be switched as a unit. The video starts hidden. setIsUsed shows or hides it and, on release,
 * also hides the loading overlay. startLoading and stopLoading toggle that overlay and its frame
 * animation.
 */
package com.cyrolix.master.client.live.roomutil.widget

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyrolix.master.client.R
import com.tencent.rtmp.ui.TXCloudVideoView

class RoomVideoView(videoView: TXCloudVideoView, loadingBkg: FrameLayout, loadingImg: ImageView) {
    var videoView: TXCloudVideoView = videoView
        set(value) {
            field = value
        }
    var loadingBkg: FrameLayout = loadingBkg
        set(value) {
            field = value
        }
    var loadingImg: ImageView = loadingImg
        set(value) {
            field = value
        }
    var isUsed = false
    var userID: String? = null

    fun setIsUsed(isUsed: Boolean) {
        videoView.visibility = if (isUsed) View.VISIBLE else View.GONE
        if (!isUsed) {
            stopLoading()
        }
        this.isUsed = isUsed
    }

    fun startLoading() {
        loadingBkg.visibility = View.VISIBLE
        loadingImg.visibility = View.VISIBLE
        loadingImg.setImageResource(R.drawable.linkmic_loading)
        // The cast needs the loading resource to be an AnimationDrawable, or it throws
        // ClassCastException.
        val anim = loadingImg.drawable as AnimationDrawable

        anim.start()
    }

    fun stopLoading() {
        loadingBkg.visibility = View.GONE
        loadingImg.visibility = View.GONE
        // The drawable stays null until startLoading sets it, so the stop is skipped then.
        if (null != loadingImg.drawable) {
            val anim = loadingImg.drawable as AnimationDrawable
            anim.stop()
        }
    }

    init {
        this.videoView.visibility = View.GONE
    }
}
