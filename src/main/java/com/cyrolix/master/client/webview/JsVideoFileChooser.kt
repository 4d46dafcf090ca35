/*
 * A function object that passes each string it receives straight to the activity's uploadVideo, on
 * the calling thread.
 */
package com.cyrolix.master.client.webview

class JsVideoFileChooser(
    private val activity: BaseWebViewActivity,
) : (String) -> Unit {
    private fun onFileChosen(t: String) {
        activity.uploadVideo(t)
    }

    override fun invoke(p1: String) {
        onFileChosen(p1)
    }
}
