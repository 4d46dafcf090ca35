/*
 * Receives the file path of a generated screenshot.
 */
package com.cyrolix.master.client.live.roomutil.other

interface ScreenShotListener {
    fun onScreenShotGenerated(screenShotPath: String)
}
