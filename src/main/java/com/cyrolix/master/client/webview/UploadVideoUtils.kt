/*
 * Runs a video pick-and-upload flow for an activity. A bottom menu offers recording or choosing a
 * local video, requests the needed runtime permissions, and launches the matching system intent.
 * Denied permissions or a cancelled menu report no file through
 * UploadCallbackHolder.onFileChosen(null). Given a path, uploadVideo checks its duration, fetches
 * an upload token on an IO coroutine, and hands the file to the Qiniu UploadManager with the
 * stored completion and progress handlers. The singleton keeps the cached dialog, the capture URI,
 * the handlers and the coroutine scope between calls; release cancels the scope and drops the
 * dialog.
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
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.FileUploadTokenBean
import androidx.appcompat.app.AlertDialog
import com.cyrolix.master.client.ui.dialog.BottomMenuDialog
import com.cyrolix.master.client.ui.dialog.OnMenuClickListener
import com.cyrolix.master.client.utils.MediaDurationUtils
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.async.CoroutineX
import com.brabenor.wpt.lib.httpx.async.ResultCallback
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.upload.video.utils.VideoKeyUtils
import com.brabenor.wpt.util.permission.PermissionRationale
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object UploadVideoUtils {
    /**
     * Requested together with the storage permissions when recording, because the capture file is
     * written under external storage.
     */
    private val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Requested alone before opening the local video picker.
     */
    private val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Set just before the capture intent is launched, so it holds the target file of the latest
     * recording.
     */
    private var videoUri: Uri? = null

    // 七牛云客户端
    private val qiniuManager: UploadManager by lazy {
        // Lazy, so the manager is built on the first upload and reused for every later one.
        val builder = Configuration.Builder()
        builder.connectTimeout(10)
        builder.responseTimeout(60)
        val build: Configuration = builder.build()
        UploadManager(build)
    }

    // coroutines
    private var coroutineScope: CoroutineScope? = null

    // variables
    var filePath: String = ""
    /**
     * A value of -1 or 0 turns the upper limit off, since the check in uploadVideo only applies
     * when it is above zero.
     */
    var maxDuration: Int = -1 // 支持录像是时长设置, 单位s

    /**
     * The dialog and its listener are built once and reused until release clears recordDialog.
     */
    fun showRecordDialog(activity: Activity) {
        if (recordDialog == null) {
            recordDialog = BottomMenuDialog().setButtons(activity, "录像", "本地视频")

            recordDialog?.setOnDismissListener(dismissListener)
            recordDialog?.setListener(DialogChoiceListener(activity))

        }
        recordDialog?.show()
    }

    /**
     * 获得七牛云token
     */
    private fun getQiniuToken(filePath: String) {
        // A new scope is created for each token request; release cancels only the one stored last.
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        CoroutineX.asyncWithCallback(
            coroutineScope!!, {
                // Runs on the IO dispatcher; its result goes to UploadTokenCallback, which carries
                // the path on to upload.
                JZGApiService.getInstance().getUploadToken()
            }, UploadTokenCallback(filePath)
        )
    }

    fun setVideoUri(videoUri: Uri?) {
        UploadVideoUtils.videoUri = videoUri
    }

    fun getVideoUri(): Uri? {
        return videoUri
    }

    /**
     * 上传视频文件
     * @param filePath 视频路径
     * @param completionHandler 七牛回调
     */
    fun uploadVideo(
        filePath: String?,
        completionHandler: UpCompletionHandler,
        progressHandler: UpProgressHandler
    ) {
        // The handlers are replaced before validation, so a rejected call still overwrites them,
        // yet early returns only show a toast and never call them.
        this.completionHandler = completionHandler
        this.progressHandler = progressHandler
        try {
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.show("文件路径为空")
                return
            }
            // Any exception from here on is caught below and shown as a path error.
            val fileDuration: Long = MediaDurationUtils.getDuration(filePath)
            if (fileDuration < 1000) {
                ToastUtils.show("视频时长不能少于1秒")
                return
            }
            // Duration is compared in milliseconds: with maxDuration = 30 the limit is 30000, so a
            // 31500 clip is rejected and a 30000 clip passes.
            if (maxDuration > 0 && fileDuration > maxDuration * 1000) {
                ToastUtils.show("视频时长不能超过" + maxDuration + "秒")
                return
            }
            // The !! holds because isEmpty already rejected a null path.
            getQiniuToken(filePath!!)
        } catch (exception: Exception) {
            ToastUtils.show("文件路径出错")
            exception.printStackTrace()
        }
    }

    /**
     * 七牛上传
     */
    private fun upload(filePath: String, key: String, token: String?) {
        // Options pass no extra params or MIME type, turn CRC checking off, attach the stored
        // progress handler and give no cancellation signal.
        qiniuManager.put(
            filePath,
            key,
            token,
            completionHandler,
            UploadOptions(null, null, false, progressHandler, null)
        )
    }

    /**
     * 释放七牛回调
     */
    fun release() {
        coroutineScope?.cancel()
        coroutineScope = null
        // Clears whatever callbacks UploadCallbackHolder is holding for the current file choice.
        UploadCallbackHolder.clearCallbacks()
        // The next showRecordDialog builds a fresh dialog bound to the activity passed then.
        recordDialog = null
    }

    /**
     * Set by uploadVideo and read by upload and UploadTokenCallback; both stay null until
     * uploadVideo is first called.
     */
    private var completionHandler: UpCompletionHandler? = null
    private var progressHandler: UpProgressHandler? = null

    private var recordDialog: BottomMenuDialog? = null

    /**
     * 上传七牛token监听
     */
    private class UploadTokenCallback(private val filePath: String) :
        ResultCallback<AsyncResult<FileUploadTokenBean?>> {
        override fun onResult(response: AsyncResult<FileUploadTokenBean?>) {
            if (response.isSuccess()) {
                // The key is built from the uploaded file's path and the object-wide filePath
                // field.
                val key: String = VideoKeyUtils.generateKey(filePath, UploadVideoUtils.filePath)
                val uploadTokenBean: FileUploadTokenBean? = response.getData()
                // The upload only starts when the token response succeeds; on failure a toast is
                // shown and the completion handler gets an invalid-token response.
                upload(filePath, key, uploadTokenBean?.uptoken)
            } else {
                ToastUtils.show("获取上传凭证失败")
                completionHandler?.complete(null, ResponseInfo.invalidToken("upload token request failed"), null)
            }
        }
    }

    /**
     * 对话框选择事件监听器(内部类）
     * 相机+存储权限
     */
    private class DialogChoiceListener internal constructor(private val activity: Activity) :
        OnMenuClickListener {
        /**
         * Index 1 records a new video and 2 opens the picker; any other index does nothing.
         */
        override fun onMenuClick(dialog: AlertDialog, which: Int) {
            when (which) {
                1 -> {
                    AndPermission.with(activity)
                        .runtime()
                        .permission(*cameraPermissions, *storagePermissions) // 存储权限用于保存录像
                        .rationale(PermissionRationale())
                        .onGranted { permissions: MutableList<String?>? ->
                            val rxIntent = Intent()
                            rxIntent.action = MediaStore.ACTION_VIDEO_CAPTURE
                            // The folder is created if missing; the result of mkdirs is not
                            // checked.
                            val rxFolder = File(Environment.getExternalStorageDirectory(), "WPT")
                            if (!rxFolder.exists()) {
                                rxFolder.mkdirs()
                            }
                            // The name ends in the current millisecond time, so each recording
                            // gets a new file.
                            val filePath = rxFolder.path + File.separator + "VIDEO_" +
                                    System.currentTimeMillis().toString() + ".mp4"
                            val videoFile = File(filePath)
                            // The URI is stored so the caller can read it through getVideoUri once
                            // capture ends, because the capture app writes to the EXTRA_OUTPUT
                            // target.
                            setVideoUri(Uri.fromFile(videoFile))
                            rxIntent.putExtra(MediaStore.EXTRA_OUTPUT, getVideoUri())
                            // The result comes back to the activity's onActivityResult under
                            // request code 258.
                            activity.startActivityForResult(
                                rxIntent,
                                258
                            )
                        }
                        .onDenied(cameraPermissionDeniedCallback)
                        .start()

                }

                2 -> {
                    AndPermission.with(activity)
                        .runtime()
                        .permission(storagePermissions)
                        .rationale(PermissionRationale())
                        .onGranted { permissions: MutableList<String?>? ->
                            val intent = Intent()
                            intent.type = "video/*"
                            intent.action = Intent.ACTION_GET_CONTENT
                            activity.startActivityForResult(
                                intent,
                                257
                            )
                        }
                        .onDenied(storagePermissionDeniedCallback)
                        .start()
                }

                else -> {}
            }
        }

    }

    /**
     * 录音、摄像头、存储权限被拒绝回调
     */
    private object cameraPermissionDeniedCallback :
        Action<MutableList<String?>> {
        /**
         * Reports no file after the toast, so whatever waits for a choice is not left pending.
         */
        override fun onAction(data: MutableList<String?>?) {
            ToastUtils.show("请允许录音，摄像头和存储权限")
            UploadCallbackHolder.onFileChosen(null)
        }

    }

    /**
     * 存储权限被拒绝回调
     */
    private object storagePermissionDeniedCallback :
        Action<MutableList<String?>> {
        /**
         * Same as the camera case, but shown when only the storage request is refused.
         */
        override fun onAction(data: MutableList<String?>?) {
            ToastUtils.show("请允许存储权限")
            UploadCallbackHolder.onFileChosen(null)
        }

    }

    private object dismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            // Only a cancelled dialog reports null; a dismissal that follows a menu choice leaves
            // the choice to the permission and intent flow.
            if (recordDialog != null && recordDialog!!.isCancelled()) {
                UploadCallbackHolder.onFileChosen(null)
            }
        }

    }
}
