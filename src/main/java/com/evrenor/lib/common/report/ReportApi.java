package com.evrenor.lib.common.report;

import com.brabenor.wpt.lib.http.BaseResponse;

import io.reactivex.h;

import retrofit2.w.m;

/**
 * Sends a live room ping with the parameters as the request body.
 */
public interface ReportApi {
    @m("/wjb-app/v1.0/liveroom/ping-msg")
    h<BaseResponse<Object>> sendPing(@retrofit2.w.a ReportParam param);
}
