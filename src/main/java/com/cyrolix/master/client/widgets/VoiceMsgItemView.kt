/*
 * Shows a voice message as a duration label with a frame animation, and plays it on tap.
 * setFileInfo stores the description, writes the duration and installs the click handler. A click
 * runs playVoice, which registers a player listener with the RecordManager singleton for the file
 * path and then starts playback. The listener callbacks drive voiceAnimation: it starts when
 * playback is prepared or started, and returns to its first frame and stops on completion, pause,
 * stop or error.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyrolix.master.client.R
import com.cyrolix.master.client.record.FileDescription
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.record.RecordPlayer
import com.brabenor.wpt.lib.widgets.ToastUtils

/**
 * 语音消息的展示ItemView
 */
open class VoiceMsgItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Inflating with attachToRoot true returns the root passed in, so this is the FrameLayout itself
   * and the click listener covers the whole item.
   */
  private val rootView: View = LayoutInflater.from(context)
    .inflate(R.layout.item_voice_msg, this, true)
  private val voiceAnimation: AnimationDrawable

  init {
    val imageView = rootView.findViewById<ImageView>(R.id.iv_voice)
    // The iv_voice background in item_voice_msg must be an AnimationDrawable, or this cast throws
    // during construction.
    voiceAnimation = imageView.background as AnimationDrawable
  }

  private var fileInfo: FileDescription? = null

  fun setFileInfo(info: FileDescription) {
    this.fileInfo = info
    rootView?.let {
      val posView = it.findViewById<TextView>(R.id.tv_pos)
      // A duration of 5 is shown as 5''.
      posView.text = "${fileInfo?.duration}''"
    }
    rootView.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        playVoice()
      }
    })
  }


  private fun playVoice() {
    if (fileInfo == null || fileInfo?.path.isNullOrEmpty()) {
      ToastUtils.show("无可播放资源")
      return
    }
    //播放语音
    with(RecordManager.getInstance()) {
      // The listener is registered under the same path before play is called, so the callbacks for
      // this playback can reach this view's animation.
      putListener(fileInfo!!.path!!, object : RecordPlayer.PlayerListener {
        override fun onStart() {
          //开始播放
          if (!voiceAnimation.isRunning) {
            voiceAnimation.start()
          }
        }

        override fun onCompletion2() {
          //播放完毕
          voiceAnimation.selectDrawable(0)
          voiceAnimation.stop()
        }

        override fun onPrepared(duration: Int) {
          //准备播放
          if (!voiceAnimation.isRunning) {
            voiceAnimation.start()
          }
        }

        override fun onProgress(position: Int, duration: Int) {
        }

        override fun onPause() {
          //暂停播放
          voiceAnimation.selectDrawable(0)
          voiceAnimation.stop()
        }

        override fun onStop() {
          voiceAnimation.selectDrawable(0)
          voiceAnimation.stop()
        }

        override fun onError(e: Exception) {
          voiceAnimation.selectDrawable(0)
          voiceAnimation.stop()
        }
      })
      play(fileInfo!!.path!!)
    }
  }

}
