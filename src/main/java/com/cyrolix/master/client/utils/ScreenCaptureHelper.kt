/*
 * Takes a single screenshot through MediaProjection. startCapture stores the callback and asks the
 * user for consent, and the host activity must forward its onActivityResult here. On a grant, a
 * mirrored virtual display draws into an ImageReader sized to the real screen. 800 ms later the
 * latest frame becomes a Bitmap, the callback receives it, and the display and projection are
 * released. Screen size and density are read once, at construction.
 */
package com.cyrolix.master.client.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.brabenor.wpt.lib.widgets.ToastUtils
import java.nio.ByteBuffer

class ScreenCaptureHelper(act: FragmentActivity) {

    private val activity = act
    private var mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    // 请求 MediaProjection 权限的请求码
    private val requestCode = 10000

    /**
     * A Handler built without a looper uses the constructing thread's looper, so the delayed
     * capture runs on that thread.
     */
    private val handler = Handler()
    private var callback: ((bitmap: Bitmap) -> Unit)? = null

    // 创建 ImageReader 实例
    private lateinit var imageReader: ImageReader
    private lateinit var captureIntent: Intent
    private var screenWidth = 0
    private var screenHeight = 0
    private var screenDensity = 0

    // 初始化 ImageReader
    init {
        captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenMetrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(screenMetrics)
        screenWidth = screenMetrics.widthPixels
        screenHeight = screenMetrics.heightPixels
        // 创建ImageReader
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)

        // 获取屏幕的像素密度
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        screenDensity = metrics.densityDpi
    }

    private fun captureFrame() {

        // 处理图像数据
        val image = imageReader.acquireLatestImage() ?: return
        val width: Int = image.width
        val height: Int = image.height

        val planes = image.planes
        val buffer: ByteBuffer = planes[0].buffer
        val pixelStride: Int = planes[0].pixelStride
        val rowStride: Int = planes[0].rowStride
        // Rows can be wider than the image; for example, width 1080, pixelStride 4 and rowStride
        // 4352 give 32 padding bytes, so the first bitmap is 1088 pixels wide and is then cropped
        // back to 1080.
        val rowPadding: Int = rowStride - pixelStride * width

        // 创建Bitmap对象
        var bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)

        // 裁剪掉多余的padding部分
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)

        // 使用完毕后，一定要关闭Image对象
        image.close()
        // The bitmap already holds its own copy of the pixels, so closing the Image before this is
        // fine; without a stored callback the frame is simply dropped.
        callback?.invoke(bitmap)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, so the host can forward every result here.
        if (requestCode != this.requestCode) {
            return
        }

        // A denied or cancelled request yields null data, so nothing is captured and the callback
        // is never called.
        if (data != null) {
            mediaProjectionManager.getMediaProjection(resultCode, data)?.apply {
                val display = createVirtualDisplay(
                        "ScreenCapture",
                        screenWidth, screenHeight, screenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.surface, null, null
                )

                // 等待权限请求完成后，延迟800ms后执行 imageReader.acquireLatestImage
                handler.postDelayed({
                    // 处理图像数据
                    captureFrame()
                    // One frame is taken per grant, so the display and the projection end here.
                    display?.release()
                    // Inside apply, stop() refers to the MediaProjection, not to this helper.
                    stop()
                }, 800)
            }
        }
    }

    fun startCapture(callback: ((bitmap: Bitmap) -> Unit)) {
        // On devices below API 21 only a toast is shown, and no callback is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.toaster.show("需使用5.0以上设备")
        } else {
            this.callback = callback
            activity.startActivityForResult(captureIntent, requestCode)
        }
    }
}
