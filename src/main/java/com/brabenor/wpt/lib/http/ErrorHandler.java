/*
 * Handles responses needing a token refresh or relogin, given the failed response, the original
 * request and a consumer for the final response.
 */
package com.brabenor.wpt.lib.http;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public interface ErrorHandler {
    <T> void handleTokenRefresh(BaseResponse<T> response, Observable<BaseResponse<T>> upstream,
                                Consumer<BaseResponse<T>> consumer);

    <T> void handleRelogin(BaseResponse<T> response, Observable<BaseResponse<T>> upstream,
                           Consumer<BaseResponse<T>> consumer);
}
