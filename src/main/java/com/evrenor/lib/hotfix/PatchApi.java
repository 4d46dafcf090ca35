package com.evrenor.lib.hotfix;

import com.brabenor.wpt.lib.http.BaseResponse;
import com.brabenor.wpt.lib.http.model.entity.ReportResult;

import io.reactivex.h;

import java.util.Map;

import retrofit2.w.m;

/**
 * Hot fix endpoints; both take a map sent as the request body.
 */
public interface PatchApi {
    /**
     * 上报热修复结果
     */
    @m("/ident-app/v1.0/hotupdate/report")
    h<BaseResponse<ReportResult>> reportPatchStatus(@retrofit2.w.a Map<String, Object> params);

    /**
     * 拉取热修复补丁的接口
     */
    @m("/ident-app/v1.0/hotupdate/get-patch-list")
    h<BaseResponse<FetchPatchResult>> fetchPatchList(@retrofit2.w.a Map<String, Object> params);

}
