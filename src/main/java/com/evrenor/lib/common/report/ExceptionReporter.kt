/*
 * Builds a report from an error type and message, then composes a ping request with the shared
 * HTTP transformer and an IO-to-main scheduler transformer.
 */
package com.evrenor.lib.common.report

import android.annotation.SuppressLint
import com.brabenor.wpt.lib.http.HttpHelper
import com.brabenor.wpt.util.SchedulerTransformers

/**
 * @Description: exception上报
 */
object ExceptionReporter {

    @SuppressLint("CheckResult")
    fun report(errorMsg:String,type: ExceptionType){
        // The enum's message goes first, filling ReportParam's type field.
        val param = ReportParam(type.getMessage(),errorMsg)
        HttpHelper.createService(ReportApi::class.java)
            .sendPing(param)
            .compose(HttpHelper.transformer<Any>())
            .compose(SchedulerTransformers.ioToMainTransformer())
    }

}
