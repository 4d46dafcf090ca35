/*
 * Builds the two "my" menu page addresses from UrlConfig.baseUrl, read again on each access.
 */
package com.cyrolix.master.client.webview

import app.config.UrlConfig

object WebUrls {

    val myMenuUrl get() = "${UrlConfig.baseUrl}/protocol/2008101053uacth8?r=menu_my"

    val myMenuAltUrl get() = "${UrlConfig.baseUrl}/protocol/2008101059xmkmlp?r=menu_my"

}
