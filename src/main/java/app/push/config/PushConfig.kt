/*
 * Exposes fixed key names for a push's target web URL and its push flag.
 */
package app.push.config

object PushConfig {
    private val targetUrlKey = "wpt_target_url"//推送的webh5地址
    private val pushKey = "is_push"//推送通知

    fun getPushKey(): String {
        return pushKey
    }

    fun getTargetUrlKey(): String {
        return targetUrlKey
    }

}
