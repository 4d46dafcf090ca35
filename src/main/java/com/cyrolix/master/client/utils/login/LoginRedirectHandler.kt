/*
 * Can be passed as a three-argument function. Only code 900 acts, logging out the top activity if
 * one exists; the message and tick are ignored.
 */
package com.cyrolix.master.client.utils.login

import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.utils.LogoutHelper

class LoginRedirectHandler : (Int, String?, Long) -> Unit {
    override fun invoke(p1: Int, p2: String?, p3: Long) {
        handleResult(p1, p2, p3)
    }

    /**
     * 处理和校验 session 状态
     */
    @JvmName("handleResult")
    fun handleResult(code: Int, msg: String?, sessionTick: Long) {
        if (code == 900) {
            ActivityUtils.getTopActivity()?.let {
                LogoutHelper.instance.logout(it)
            }
        }
    }
}
