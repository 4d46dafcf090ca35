/*
 * Builds the remote name for an uploaded audio file from the current time, a random number and the
 * session's user URI; FileUploadHandler passes this name to the uploader.
 */
package com.cyrolix.master.client.utils.fileupload

import app.session.SessionManager
import com.brabenor.wpt.util.format2TimeStr as formatTime

/**
 * 表示一个类，该类提供了生成音频文件名的功能。
 *
 * 此类实现了NameProvider.NameSupplier接口，提供了生成唯一音频文件名的功能。
 */
class AudioFileNameGenerator : NameProvider.NameSupplier {

    /**
     * 生成一个唯一的音频文件名。
     *
     * 该方法重写了父接口的getName方法，使用当前时间戳、随机数和用户ID来生成一个唯一的文件名。
     *
     * @return 生成的文件名字符串。
     */
    override fun getName(): String {
        val currentTimeMillis = System.currentTimeMillis()
        val sessionManager = SessionManager.getInstance()
        val ticket = sessionManager.ticket
        val userId = sessionManager.userUri
        // 生成日期字符串
        val timestamp = formatTime(currentTimeMillis / 1000, "yyyyMMdd")
        // For example, at 1700000000123 ms with random 42 and user u1, the suffix is
        // "_1700000000123_42_u1.mp3".
        val Suffix = "_$currentTimeMillis" + "_${randomSuffix()}" + "_$userId" + ".mp3"
        return "audio/jzg/$timestamp$Suffix"
    }


    /**
     * 生成一个0到999之间的随机数字，用于在音频文件名中添加唯一的后缀。
     *
     * @return 随机后缀数字。
     */
    private fun randomSuffix(): Int {
        return (Math.random() * 1000).toInt()
    }
}
