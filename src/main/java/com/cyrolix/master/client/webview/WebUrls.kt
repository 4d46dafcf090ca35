package com.cyrolix.master.client.webview

import app.config.UrlConfig

/**
 * Web page addresses built on the configured base URL.
 */
object WebUrls {

    fun getMyMenuUrl() = "${UrlConfig.BASE_URL}/protocol/2008101053uacth8?r=menu_my"

    fun getMyMenuAltUrl() = "${UrlConfig.BASE_URL}/protocol/2008101059xmkmlp?r=menu_my"

}
