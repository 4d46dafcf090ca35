/*
 * Runs MyApp's six SDK setup calls one after another, in the listed order, from a single entry
 * point.
 */
@file:JvmName("AppInitializer")

package com.cyrolix.master.client.utils

import com.cyrolix.master.client.base.MyApp

/**
 * 第三方SDK 初始化
 */
fun initAll() {
    MyApp.initAnalytics()
    MyApp.initBugly()
    MyApp.initImSdk()
    MyApp.initXgPush()
    MyApp.initVideoPlayer()
    MyApp.initWebViewCache()
}
