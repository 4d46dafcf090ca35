/*
 * Turns HTTP errors into toasts, shown only when the constructor flag is true. Server code 900
 * logs out the top activity.
 */
package com.cyrolix.master.client.utils.login

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonParseException
import com.cyrolix.master.client.utils.LogoutHelper
import com.brabenor.wpt.lib.httpx.service.ErrorHandler
import com.brabenor.wpt.lib.widgets.ToastUtils
import java.net.SocketException
import java.net.SocketTimeoutException
import org.json.JSONException

open class HttpErrorHandler2(private val showToast: Boolean) : ErrorHandler() {

    private fun redirectToLogin(): Boolean {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            LogoutHelper.instance.logout(activity)
        }
        return false
    }

    private fun handleErrorMessage(message: String?): Boolean {
        showToast(message)
        return true
    }

    /**
     * Code 0 is handled with no toast. Code 900 logs out and returns false. Any other code toasts
     * the server message and returns true.
     */
    public override fun handleServerError(code: Int, message: String?, callback: ErrorHandler.Callback): Boolean {
        return when (code) {
            0 -> true
            900 -> redirectToLogin()
            else -> handleErrorMessage(message)
        }
    }

    public override fun handleError(err: Throwable?, callback: ErrorHandler.Callback): Boolean {
        // The base handler runs first, but its result is ignored; this method returns true for
        // every error.
        super.handleError(err, callback)
        return when (err) {
            is SocketException, is SocketTimeoutException -> {
                showToast("请求超时")

                true
            }
            is JSONException, is JsonParseException -> {
                showToast("json解析异常")
                true
            }
            else -> {
                showToast("网络加载失败，请刷新或检查网络")
                true
            }
        }
    }


    /**
     * 显示或者不显示Toast提示
     *
     * @param message 提示信息
     */
    fun showToast(message: String?) {
        if(!showToast){
            return
        }
        if (message != null) ToastUtils.show(message)
    }
}
