/*
 * Carries the error category and message for an exception report.
 */
package com.evrenor.lib.common.report

data class ReportParam(
    var type:String,//问题类型,
    var errorMsg:String //错误信息
)
