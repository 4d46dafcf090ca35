/*
 * A Retrofit interface that posts a ReportParam as the request body; the request only runs once
 * the returned Observable is subscribed.
 */
package com.evrenor.lib.common.report;

import com.brabenor.wpt.lib.http.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ReportApi {
    @POST("/wjb-app/v1.0/liveroom/ping-msg")
    Observable<BaseResponse<Object>> sendPing(@retrofit2.http.Body ReportParam param);
}
