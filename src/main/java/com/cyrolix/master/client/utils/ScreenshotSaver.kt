/*
 * Keeps at most the newest screenshot. It empties the jzgscreenshot cache folder, then writes the
 * bitmap there as a quality-100 JPEG named by current millis.
 */
package com.cyrolix.master.client.utils

import android.graphics.Bitmap
import com.cyrolix.master.client.base.MyApp
import java.io.File
import java.io.FileOutputStream

object ScreenshotSaver {

    /**
     * 保存截图功能，只保留最新一张
     */
    fun saveScreenshot(bitmap: Bitmap): File? {
        val context = MyApp.getAppContext()
        // 用户截图保存
        val bankPath = File(context.cacheDir, "jzgscreenshot")
        if (!bankPath.exists()) {
            bankPath.mkdir()
        } else {
            bankPath.listFiles().forEach {
                it.delete()
            }
        }
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(bankPath, fileName)
        //保存图片
        return FileOutputStream(file).use {
            // use closes the stream on both branches; when compress fails, null is returned, but
            // the file already created stays on disk.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                file
            } else {
                null
            }
        }
    }
}
