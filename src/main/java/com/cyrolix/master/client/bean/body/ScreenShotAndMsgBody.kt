/*
 * A mutable holder with four nullable properties that all start null; it has no logic or
 * validation of its own.
 */
package com.cyrolix.master.client.bean.body

/**
 * Body of save-assessment-detail-l: one screenshot (upload serverId) and its voice notes (upload
 * serverIds) for the item identUri of task taskUri.
 */
class ScreenShotAndMsgBody {
    var taskUri: String? = null
    var identUri: String? = null
    var screenshot: String? = null
    var voiceList: List<String>? = null
}
