/*
 * A Retrofit interface with two POST calls, one that reports a patch result and one that fetches
 * the patch list. Both send a free-form map as the body.
 */
package com.evrenor.lib.hotfix;

import com.brabenor.wpt.lib.http.BaseResponse;
import com.brabenor.wpt.lib.http.model.entity.ReportResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;

public interface PatchApi {
    /**
     * 上报热修复结果
     */
    @POST("/ident-app/v1.0/hotupdate/report")
    Observable<BaseResponse<ReportResult>> reportPatchStatus(@retrofit2.http.Body Map<String, Object> params);

    /**
     * 拉取热修复补丁的接口
     */
    @POST("/ident-app/v1.0/hotupdate/get-patch-list")
    Observable<BaseResponse<FetchPatchResult>> fetchPatchList(@retrofit2.http.Body Map<String, Object> params);

}
