/*
 * Builds one-line messages for the mic-link live flow and may forward them to ExceptionReporter.
 * Each public logger starts with a Type prefix, then the name and a comma. It appends labelled
 * parameter and result sections only when they are present, then hands the text to log. Every
 * isRemote or isRemte parameter defaults to false.
 */
package com.cyrolix.master.client.live.log

import com.evrenor.lib.common.report.ExceptionReporter
import com.evrenor.lib.common.report.ExceptionType

object LogTracker {

    /**
     * Fixed tag that every logger passes to log; getTAG exposes it to other callers.
     */
    private var TAG = "鉴真阁连麦"


    fun getTAG(): String {
        return TAG
    }


    /**
     * Each public logger opens its message with one of these prefixes, which marks the kind of
     * event.
     */
    enum class Type(val message: String){
        API("API -> "),
        Server("Server -> "),
        Callback("Callback -> "),
        Node("Node -> ");
    }

    /**
     * Only the message and a fixed exception type reach the reporter; the tag argument is unused,
     * and nothing is reported when isRemote is false.
     */
    private fun log(tag :String ,message: String, isRemote: Boolean){
        if (isRemote){
            ExceptionReporter.report(message, ExceptionType.LIVE_JZG_APPRAISAL_MICLINK)
        }
    }

    /**
     * API 请求
     */
    fun logApi(apiName: String, apiParams: Array<out Pair<String, String>?>, apiResult: String = "", isRemote: Boolean = false) {
        var message = "${Type.API.message}$apiName,"
        if (apiParams.isNotEmpty()) {
            message += "参数:"
            // Pairs are joined without any separator, so "id" to "7" and "t" to "x" give "API ->
            // login,参数:id:7t:x"; a null pair prints as null:null.
            for (pair in apiParams) {
                message += "${pair?.first}:${pair?.second}"
            }
        }
        if (apiResult.isNotEmpty()) {
            message += "返回值:$apiResult"
        }

        log(TAG ,message, isRemote)
    }

    fun logApi(apiName: String, params: String?, apiResult: String = "", isRemote: Boolean = false) {
        var message = "${Type.API.message}$apiName,"
        // If params is null or empty, no 参数 section is added, so the message ends at the comma
        // unless a result follows.
        if (!params.isNullOrEmpty()) {
            message += "参数:$params"
        }
        if (apiResult.isNotEmpty()) {
            message += "返回值:$apiResult"
        }
        log(TAG ,message, isRemote)
    }

    /**
     * Server端消息
     */
    fun logServer(apiName: String, apiParams: Array<out Pair<String, String>?>, result: String?, isRemte: Boolean = false) {
        var message = "${Type.Server.message}$apiName,"
        if (apiParams.isNotEmpty()) {
            message += "参数:"
            for (pair in apiParams) {
                message += "${pair?.first}:${pair?.second}"
            }
        }
        // A null or empty result adds no 返回值 section, unlike the API logger, whose result cannot
        // be null.
        if (!result.isNullOrEmpty()) {
            message += "返回值:$result"
        }

        log(TAG ,message, isRemte)
    }

    fun logServer(apiName: String, params: String?, result: String?, isRemte: Boolean = false) {
        var message = "${Type.Server.message}$apiName,"
        if (!params.isNullOrEmpty()) {
            message += "参数:$params"
        }
        if (!result.isNullOrEmpty()) {
            message += "返回值:$result"
        }

        log(TAG ,message, isRemte)
    }


    fun logNode(nodeName: String, nodeMessage: String? = "", isRemote : Boolean = false){
        var method = "${Type.Node.message}$nodeName,"
        // A null or empty nodeMessage leaves only the prefix, the node name and the trailing
        // comma.
        if (!nodeMessage.isNullOrEmpty()){
            method += "参数:$nodeMessage"
        }
        log(TAG ,method, isRemote)
    }



    /**
     * Callback 回调
     */
    fun logCallback(callbackName: String, callbackResult: String? = "", callbackParams: String = "", isRemote: Boolean = false) {
        var message = "${Type.Callback.message}$callbackName,"
        // The 回调结果 section comes before the 参数 section, and each is added only when it is
        // non-empty.
        if (!callbackResult.isNullOrEmpty()) {
            message += "回调结果:$callbackResult"
        }
        if (callbackParams.isNotEmpty()) {
            message += "参数:$callbackParams"
        }
        log(TAG ,message, isRemote)
    }
}
