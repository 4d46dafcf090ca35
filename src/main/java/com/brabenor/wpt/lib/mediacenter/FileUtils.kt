/*
 * Small file helpers that treat a missing file as absent or zero-sized and ignore delete failures.
 */
package com.brabenor.wpt.lib.mediacenter

import android.text.TextUtils
import java.io.File

object FileUtils {
    fun deleteFile(filePath: String) {
        runCatching { File(filePath).delete() }
    }

    fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        // A missing path reports 0 bytes instead of throwing.
        if (!file.exists()) return 0
        return file.length()
    }

    fun fileExists(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath)
        return file.exists()
    }
}
