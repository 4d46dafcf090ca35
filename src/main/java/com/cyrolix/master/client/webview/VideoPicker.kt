/*
 * Shows a bottom menu for recording a video with the camera or choosing one from local storage,
 * and asks for the needed runtime permissions before acting on either choice. Each choice launches
 * an activity through ActivityResultRequest; on success the result goes to the caller's block as a
 * file path, or to UploadCallbackHolder as a Uri when that holder has a callback. Cancelling the
 * menu or denying permissions reports null to the holder. uploadVideo checks a path's duration
 * against one second and the optional maxDuration before handing it to MediaUploader. All state
 * lives in this singleton and is shared by every caller until release clears it.
 */
package com.cyrolix.master.client.webview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.ui.dialog.BottomMenuDialog
import com.cyrolix.master.client.ui.dialog.OnMenuClickListener
import com.cyrolix.master.client.utils.MediaDurationUtils
import com.cyrolix.master.client.utils.UriPathResolver
import com.brabenor.wpt.lib.mediacenter.MediaUploader
import com.brabenor.wpt.lib.mediacenter.UploadConfig
import com.brabenor.wpt.lib.mediacenter.UploadListener
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.permission.PermissionRationale
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import ui.activityresult.ActivityResultRequest
import ui.activityresult.ResultCallback
import java.io.File

object VideoPicker {

    /**
     * Limit in seconds, read by uploadVideo; -1 or any other non-positive value turns the upper
     * limit off.
     */
    private var maxDuration = -1
    private var dialog: BottomMenuDialog? = null
    /**
     * Target of the most recent capture, set before the camera launches, so it still holds the
     * path after a cancelled recording.
     */
    private var videoFileUri: Uri? = null
    private var coroutineScope: CoroutineScope? = null

    private val cameraPermissions =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    private val storagePermissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    fun getVideoFileUri() = videoFileUri

    /**
     * The when below handles only the values 1 and 2 for which; any other value does nothing.
     */
    fun showChooser(activity: Activity, block: (String) -> Unit) {
        // A new dialog and listener are built for each call, bound to this caller's activity and
        // block; a call while the menu is still showing keeps the one on screen.
        if (dialog?.isShowing != true) {
            dialog =
                BottomMenuDialog().setButtons(activity, "录像", "本地视频")
            // DismissCallback reads the dialog field rather than its argument, so it checks
            // whichever dialog is current.
            dialog?.setOnDismissListener(DismissCallback)
            dialog?.setListener(object : OnMenuClickListener {
                override fun onMenuClick(dialog: AlertDialog, which: Int) {
                    when (which) {
                        1 -> {
                            // Camera, audio and storage are requested together, and onGranted runs
                            // only when all of them are granted.
                            AndPermission.with(activity).runtime().permission(
                                *cameraPermissions, *storagePermissions
                            ).rationale(PermissionRationale()).onGranted {
                                startCapture(activity, block)
                            }.onDenied(CaptureDenied)
                                .start()
                        }
                        2 -> {
                            // Requested as a single permission group
                            AndPermission.with(activity).runtime().permission(
                                storagePermissions
                            ).rationale(PermissionRationale()).onGranted {
                                startPick(activity, block)
                            }.onDenied(StorageDenied)
                                .start()
                        }
                    }
                }
            })
        }
        dialog?.show()
    }

    /**
     * The output file is VIDEO_ plus the current time in milliseconds plus .mp4, inside a WPT
     * folder at the external storage root.
     */
    private fun startCapture(activity: Activity, block: (String) -> Unit) {
        try {
            val captureIntent = Intent()
            captureIntent.setAction("android.media.action.VIDEO_CAPTURE")
            val videoFileDirectory =
                File(Environment.getExternalStorageDirectory(), "WPT")
            // Created when missing, so the camera app has a directory to write into.
            if (!videoFileDirectory.exists()) {
                videoFileDirectory.mkdirs()
            }
            val videoFilePath =
                videoFileDirectory.path + File.separator + "VIDEO_" + System.currentTimeMillis().toString() + ".mp4"
            // Kept in the field so the result callback and getVideoFileUri can read it later; a
            // second capture overwrites it.
            videoFileUri = Uri.fromFile(File(videoFilePath))
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoFileUri)
            ActivityResultRequest.newInstance(activity).apply {
                setIntent(captureIntent)
                setCallback(object : ResultCallback {
                    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        Log.e(
                            "UploadVideoUtils",
                            "REQUEST_CODE_VIDEO_CAPTURE:$videoFileUri,requestCode:$requestCode,resultCode:$resultCode,data:$data"
                        )
                        // RESULT_OK is enough; the file is at videoFileUri even when no data intent is returned.
                        if (resultCode == Activity.RESULT_OK) {
                            // When a holder callback exists, it gets the Uri and block is not
                            // called.
                            if (!UploadCallbackHolder.hasCallback) {
                                val path = UriPathResolver.getPath(activity, videoFileUri)
                                block(path)
                            } else {
                                UploadCallbackHolder.onFileChosen(videoFileUri)
                            }
                        }
                    }
                })
            }.start()
        } catch (ignore: Throwable) {
        }
    }

    private fun startPick(activity: Activity, block: (String) -> Unit) {
        try {
            val contentIntent = Intent()
            contentIntent.setType("video/*")
            contentIntent.setAction(Intent.ACTION_GET_CONTENT)
            ActivityResultRequest.newInstance(activity).apply {
                setIntent(contentIntent)
                setCallback(object : ResultCallback {
                    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        Log.e(
                            "UploadVideoUtils",
                            "REQUEST_CODE_VIDEO_CONTENT:${data?.data},requestCode:$requestCode,resultCode:$resultCode"
                        )
                        // The chosen Uri arrives only in the data intent, so a missing intent is
                        // treated like a failure and reported nowhere.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            if (!UploadCallbackHolder.hasCallback) {
                                // A pick with no file path goes on empty, which uploadVideo refuses.
                                val path = UriPathResolver.getPath(activity, data.data)
                                block(path.orEmpty())
                            } else {
                                UploadCallbackHolder.onFileChosen(data.data)
                            }
                        }
                    }
                })
            }.start()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Dropping the dialog makes the next showChooser build a fresh menu bound to its new activity
     * and block.
     */
    fun release() {
        coroutineScope?.cancel()
        coroutineScope = null
        UploadCallbackHolder.clearCallbacks()
        dialog = null
    }

    private object DismissCallback : DialogInterface.OnDismissListener {

        override fun onDismiss(dialogInterface: DialogInterface) {
            // Only a cancelled dismissal reports null; a dismissal after a menu click leaves the
            // holder waiting for the capture or pick result.
            if (dialog?.isCancelled() == true) {
                UploadCallbackHolder.onFileChosen(null)
            }
        }
    }

    /**
     * For example, 15 sets a limit of 15000 ms in uploadVideo.
     */
    fun setMaxDuration(seconds: Int) {
        maxDuration = seconds
    }

    /**
     * Duration is compared in milliseconds: with maxDuration 15, an 800 ms clip fails the
     * one-second floor, a 15500 ms clip exceeds 15000, and a 9000 ms clip is uploaded.
     */
    fun uploadVideo(path: String?, businessName: String, sceneName: String, callback: UploadListener) {
        try {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show("文件路径为空")
                return
            }
            // Runs only after the empty check, so a null or empty path never reaches the duration
            // lookup.
            val duration = MediaDurationUtils.getDuration(path)
            if (duration < 1000) {
                ToastUtils.show("视频时长不能少于1秒")
                return
            }
            if (maxDuration>0&&duration > maxDuration * 1000) {
                ToastUtils.show("视频时长不能超过${maxDuration}秒")
                return
            }
            // Uses the top activity as the context, not an activity passed in by the caller.
            val uploader = MediaUploader.getInstance(ActivityUtils.getTopActivity())
            // path is non-null here because TextUtils.isEmpty returns true for null and the method
            // has already returned.
            uploader.startUpload(UploadConfig.UploadConfigBuilder().setBusinessName(businessName).setSceneName(sceneName).setMediaType("video").setFiles(listOf(path!!)).build(), callback)
        } catch (e: Exception) {
            ToastUtils.show("文件路径出错")
            e.printStackTrace()
        }
    }

    fun setVideoPath(path: String) {
        // The path is not kept.
    }

    /**
     * Reporting null releases a holder callback that is waiting for a recording that will never
     * start.
     */
    private object CaptureDenied : Action<List<String>> {
        override fun onAction(data: List<String>?) {
            ToastUtils.show("请允许录音，摄像头和存储权限")
            UploadCallbackHolder.onFileChosen(null)
        }
    }

    /**
     * Same as CaptureDenied, but for the local video choice, which only asks for storage
     * permissions.
     */
    private object StorageDenied : Action<List<String>> {
        override fun onAction(data: List<String>?) {
            ToastUtils.show("请允许存储权限")
            UploadCallbackHolder.onFileChosen(null)
        }
    }
}
