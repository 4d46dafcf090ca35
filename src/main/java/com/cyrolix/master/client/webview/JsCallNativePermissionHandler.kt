/*
 * A callback on a list of strings that ignores the list and calls selectImagesForSkyLake on the
 * activity's UI thread, using the JSON object and event id fixed at construction.
 */
package com.cyrolix.master.client.webview

import org.json.JSONObject

class JsCallNativePermissionHandler(
    private val activity: BaseWebViewActivity,
    private val jsonObject: JSONObject,
    private val eventId: String,
) : (List<String>) -> Unit {
    private fun onResult(t1: List<String>) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.selectImagesForSkyLake(jsonObject, eventId)
            }

        })
    }

    override fun invoke(p1: List<String>) {
        onResult(p1)
    }
}
