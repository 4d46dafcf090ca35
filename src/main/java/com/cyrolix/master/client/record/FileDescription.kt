package com.cyrolix.master.client.record

/**
 * 录音文件描述，包含 [path] 文件路径、[duration] 录音时长（秒）和 [currentPos] 当前位置。
 */
data class FileDescription(var path: String, var duration: Int = 0, var currentPos: Int = 0)
