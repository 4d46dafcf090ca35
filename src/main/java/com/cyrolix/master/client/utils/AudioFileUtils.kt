/*
 * Both functions share one recording folder named FBIWARNING under the app cache: createAudioPath
 * creates it when absent and hands out MP3 paths inside it, and clearRecordDir deletes it with
 * everything in it.
 */
@file:JvmName("AudioFileUtils")

package com.cyrolix.master.client.utils

import android.content.Context
import java.io.File

// 音频文件处理工具

/**
 * 创建要保存的MP3文件
 * name    文件名
 * return 文件路径，
 */
fun createAudioPath(context: Context?, name: String?): String {
    val file = File(context?.cacheDir?.absolutePath, "FBIWARNING")
    if (!file.exists()) {
        file.mkdir()
    }
    // The millisecond timestamp keeps names unique, so name "a" gives
    // ".../FBIWARNING/a_<millis>.mp3".
    return "${file.absolutePath}/${name}_${System.currentTimeMillis()}.mp3"
}

/**
 * 清除录音文件夹
 */
fun clearRecordDir(context: Context?) {
    val file = File(context?.cacheDir?.absolutePath, "FBIWARNING")
    if (file.exists()) {
        file.deleteRecursively()
    }
}
