/*
 * Lets a user take a photo or pick gallery images from an Activity, then either uploads the chosen
 * paths and hands the upload result to the caller's block as a JSON string, or passes the URIs to
 * UploadCallbackHolder when that holder reports a callback. showPickerDialog shows a two-button
 * menu, ChoiceDialogListener asks for runtime permissions, and on grant it calls captureImage or
 * pickPhotos, whose result listeners do the routing. The singleton holds loadingDialog and
 * imageUri: captureImage writes imageUri and CameraResultListener reads it later, so one capture
 * at a time is assumed. Cancelling, dismissing after a cancel and denying permission each report
 * null to the holder.
 */
package com.cyrolix.master.client.webview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.cyrolix.master.client.ui.dialog.BottomMenuDialog
import com.cyrolix.master.client.ui.dialog.OnMenuClickListener
import com.cyrolix.master.client.utils.WorksConverter
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.permission.PermissionRationale
import com.evrenor.im.util.FileUtil
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import app.upload.CodeManager
import app.upload.UploadManager
import ui.activityresult.ActivityResultRequest
import ui.activityresult.ResultCallback
import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.utils.SerializableHashMap

/**
 * PhotoPicker 照片选择辅助类
 * 封装拍照、相册选择等功能
 */
object PhotoPickerHelper {

    // -------------------------------------------------------------------------------------------
    // 配置
    // -------------------------------------------------------------------------------------------
    private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /**
     * The camera path requests these together with CAMERA, and the gallery path requests them
     * alone.
     */
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Object-level state is shared by every caller. The latest dialog and the last capture target
     * live for the whole process.
     */
    private var loadingDialog: BottomMenuDialog? = null
    var imageUri: Uri? = null
        private set

    // -------------------------------------------------------------------------------------------
    // 公共 API
    // -------------------------------------------------------------------------------------------

    /**
     * 显示图片选择对话框
     */
    fun showPickerDialog(
        activity: Activity,
        photoCount: Int = 9,
        block: (byteArray: String) -> Unit
    ) {
        // Runs on every call, before the isShowing check, so it also runs when an already visible
        // menu is reused.
        CodeManager.getInstance().requestCode(null)

        // A new dialog is built for each call, bound to this caller's activity, block and
        // photoCount; a call while the menu is still showing keeps the one on screen.
        if (loadingDialog?.isShowing != true) {
            // ChoiceDialogListener treats which == 1 as camera and which == 2 as gallery, and any
            // other value as cancel, so these buttons must produce those indexes.
            loadingDialog = BottomMenuDialog().setButtons(
                activity,
                "拍照",
                "本地图片"
            )
            // The dismiss listener is a shared object that checks the loadingDialog field, not the
            // DialogInterface it receives.
            loadingDialog?.setOnDismissListener(DialogDismissListener)
            loadingDialog?.setListener(ChoiceDialogListener(activity, block, photoCount))
        }
        // Runs on both paths, so a repeated call shows the existing menu again with its original
        // activity, block and photoCount.
        loadingDialog?.show()
    }

    /**
     * 拍照
     */
    fun captureImage(activity: Activity, block: (byteArray: String) -> Unit) {
        // Any exception here is swallowed, and the holder and block are not told. If no app
        // handles ACTION_IMAGE_CAPTURE, the call also ends with no callback.
        runCatching {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(activity.packageManager) != null) {
                val tmpFile = FileUtil.createTempImageFile(FileUtil.FileType.IMG)
                tmpFile?.let { imageUri = Uri.fromFile(it) }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                // The camera writes to imageUri, and the result comes back through
                // CameraResultListener together with the caller's block.
                ActivityResultRequest.newInstance(activity).run {
                    setIntent(intent)
                    setCallback(CameraResultListener(activity, block))
                    start()
                }
            }
        }
    }

    /**
     * 从相册选择图片
     */
    fun pickPhotos(activity: Activity, photoCount: Int, block: (byteArray: String) -> Unit) {
        runCatching {
            // The built-in camera tile is turned off, so photos are taken only through
            // captureImage. photoCount caps the selection, for example 9 from showPickerDialog's
            // default.
            PhotoPicker.builder()
                .setPhotoCount(photoCount)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .startAndCallBack(
                    activity,
                    GalleryResultListener(photoCount, activity, block)
                )
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Clears the holder's callbacks and forgets the menu, so the next showPickerDialog builds
        // a new one. imageUri is kept.
        UploadCallbackHolder.clearCallbacks()
        loadingDialog = null
    }

    // -------------------------------------------------------------------------------------------
    // 内部回调
    // -------------------------------------------------------------------------------------------

    /**
     * 拍照结果回调
     */
    private class CameraResultListener(
        private val activity: Activity,
        private val block: (byteArray: String) -> Unit
    ) : ResultCallback {

        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The !! dereferences imageUri before resultCode is checked, so imageUri must be set
            // before any camera result arrives, even a cancelled one.
            Log.e(
                "UploadImageUtils",
                "CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:${imageUri!!.path},requestCode:${requestCode},resultCode:${resultCode},data:${data}"
            )

            if (resultCode == Activity.RESULT_OK) {
                val path = imageUri?.path
                if (path != null) {
                    // With no holder callback, the photo is uploaded and the result goes to block.
                    // Otherwise the local path goes to the holder.
                    if (!UploadCallbackHolder.hasCallback) {
                        // The single captured path is the only key, marked false, and it is passed
                        // together with a one-element path list.
                        val choosePicMap = HashMap<String, Boolean>()
                        choosePicMap[imageUri!!.path!!] = false
                        UploadManager.getInstance().upload(
                            "jzg",
                            "tupian",
                            activity,
                            arrayListOf(imageUri!!.path!!),
                            choosePicMap,
                            object : UploadManager.ResultCallback {
                                override fun onResult(arrayList: MutableList<HashMap<String, String>>?) {
                                    Log.e("UploadImageUtils", "${arrayList}")
                                    // Turns the upload result's maps into works and then into one
                                    // JSON string, which is the only value block receives.
                                    val works = WorksConverter.fromHashMaps(arrayList)
                                    val jsonString = WorksConverter.toUploadJson(works)
                                    block.invoke(jsonString)
                                }
                            })
                    } else {
                        // The value is built from the bare path with no file scheme, unlike
                        // imageUri itself.
                        UploadCallbackHolder.onFileChosen(Uri.parse(imageUri!!.path))
                    }
                }
            }
            UploadCallbackHolder.onFileChosen(null)
        }
    }

    /**
     * 相册选择结果回调
     */
    private class GalleryResultListener(
        photoCount: Int,
        private val activity: Activity,
        private val block: (byteArray: String) -> Unit
    ) : ResultCallback {

        /**
         * Unlike the camera listener, this one reads the picked paths and the per-path map from
         * the result Intent instead of from shared state.
         */
        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
            Log.e(
                "UploadImageUtils",
                ",requestCode:${requestCode},resultCode:${resultCode},data:${data}"
            )

            if (resultCode == Activity.RESULT_OK && data != null) {
                if (!UploadCallbackHolder.hasCallback) {
                    // Paths come from the "SELECTED_PHOTOS" extra, and the per-path map comes from
                    // the "map" extra as a SerializableHashMap. Both may be null and are passed to
                    // upload as they are.
                    val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")

                    val bundle = data.extras
                    val serializableHashMap =
                        bundle?.get("map") as SerializableHashMap?
                    val choosePicMap = serializableHashMap?.map
                    UploadManager.getInstance()
                        .upload(
                            "jzg",
                            "tupian",
                            activity,
                            photos,
                            choosePicMap,
                            object : UploadManager.ResultCallback {
                                override fun onResult(arrayList: MutableList<HashMap<String, String>>?) {
                                    Log.e("UploadImageUtils", "${arrayList}")
                                    val works = WorksConverter.fromHashMaps(arrayList)
                                    val jsonString = WorksConverter.toUploadJson(works)
                                    block.invoke(jsonString)
                                }
                            })
                    // The upload branch returns early, so the holder is not given the trailing
                    // null that the camera path always sends.
                    return
                } else {
                    val results = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (results != null) {
                        // Each selected path string becomes a Uri, and every one is logged, for
                        // example three paths give three entries.
                        val uriList = results.map {
                            Log.e("UploadImageUtils", "PhotoPicker.REQUEST_CODE:" + it)
                            Uri.parse(it)
                        }
                        UploadCallbackHolder.onFilesChosen(uriList.toTypedArray())
                    }
                }
            }

            // Reached on a cancel, on null data, after handing URIs to the holder, or when the
            // holder branch finds no "SELECTED_PHOTOS" list.
            UploadCallbackHolder.onFileChosen(null)
        }
    }

    // -------------------------------------------------------------------------------------------
    // 对话框监听
    // -------------------------------------------------------------------------------------------

    private class ChoiceDialogListener(
        private val activity: Activity,
        private val block: (byteArray: String) -> Unit,
        private val photoCount: Int
    ) : OnMenuClickListener {

        override fun onMenuClick(dialog: AlertDialog?, which: Int) {
            when (which) {
                //相机
                1 -> {
                    // Capture asks for the camera and storage groups in one request, and
                    // captureImage runs only if all are granted.
                    AndPermission.with(activity)
                        .runtime()
                        .permission(*CAMERA_PERMISSIONS, *STORAGE_PERMISSIONS)
                        .rationale(PermissionRationale())
                        .onGranted(Action<List<String>> { captureImage(activity, block) })
                        .onDenied(CameraPermissionDeniedListener)
                        .start()
                }

                //相册
                2 -> {
                    // Gallery picking needs only storage, and on grant the photoCount captured
                    // when the menu was built is reused.
                    AndPermission.with(activity)
                        .runtime()
                        .permission(STORAGE_PERMISSIONS)
                        .rationale(PermissionRationale())
                        .onGranted(Action<List<String>> { pickPhotos(activity, photoCount, block) })
                        .onDenied(StoragePermissionDeniedListener)
                        .start()
                }

                else -> {
                    //点击选择取消时的回调
                    UploadCallbackHolder.onFileChosen(null)
                }
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // 内部监听器
    // -------------------------------------------------------------------------------------------

    private object DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            // Only a dismissal flagged as cancelled notifies the holder. Closing the menu through
            // a button choice relies on the menu and result listeners instead.
            if (loadingDialog?.isCancelled == true) {
                //点击取消的回调
                UploadCallbackHolder.onFileChosen(null)
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // 权限回调
    // -------------------------------------------------------------------------------------------

    private object CameraPermissionDeniedListener : Action<List<String>> {
        /**
         * Like the other failure paths, it sends null to the holder and then asks the user to
         * allow camera and storage.
         */
        override fun onAction(result: List<String>?) {
            UploadCallbackHolder.onFileChosen(null)
            ToastUtils.show("请允许摄像头和存储权限")
        }
    }

    private object StoragePermissionDeniedListener : Action<List<String>> {
        /**
         * A denied storage request both notifies the holder with null and shows a toast.
         */
        override fun onAction(result: List<String>?) {
            UploadCallbackHolder.onFileChosen(null)
            ToastUtils.show("请允许存储权限")
        }
    }
}
