/*
 * Holds one process-wide Retrofit instance built by init from a base URL, optional application and
 * network interceptors and a debug flag, plus an optional shared error callback. init must run
 * before getRetrofit, because the client and Retrofit fields are lateinit. Calling init again
 * rebuilds both and replaces the earlier instance.
 */
package com.brabenor.wpt.lib.http

import com.brabenor.wpt.lib.httpx.retrofit.WptConverterFactories
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit客户端管理
 */
object RetrofitManager {
    private var baseUrl = ""
    private lateinit var mOkHttpClient: OkHttpClient
    private lateinit var mRetrofit: Retrofit

    private var debug = false

    /**
     * Throws UninitializedPropertyAccessException if init has not been called yet.
     */
    fun getRetrofit() = mRetrofit

    /**
     * Null until setCommonErrorHandler is called; it is only stored here and returned by
     * getCommonErrorHandler.
     */
    private var commonErrorHandler: ((Int, String, Long) -> Unit)? = null

    fun getCommonErrorHandler() = commonErrorHandler

    @Synchronized
    fun init(
        baseUrl: String,
        interceptors: List<Interceptor>?,
        networkInterceptors: List<Interceptor>?,
        debug: Boolean
    ) {
        RetrofitManager.debug = debug
        RetrofitManager.baseUrl = baseUrl

        val builder = OkHttpClient.Builder()
        interceptors?.forEach {
            builder.addInterceptor(it)
        }
        networkInterceptors?.forEach {
            builder.addNetworkInterceptor(it)
        }

        //修改http 默认超时时间
        builder.connectTimeout((if (RetrofitManager.debug) 60L else 30L), TimeUnit.SECONDS)
        builder.readTimeout((if (RetrofitManager.debug) 60L else 30L), TimeUnit.SECONDS)
        builder.writeTimeout((if (RetrofitManager.debug) 60L else 30L), TimeUnit.SECONDS)
        mOkHttpClient = builder.build()
        // Retrofit asks converter factories in the order they were added, so the Wpt converters
        // get the first chance and Gson handles types they decline.
        mRetrofit = Retrofit.Builder()
            .baseUrl(RetrofitManager.baseUrl)
            .addConverterFactory(WptConverterFactories.createDefault())
            .addConverterFactory(GsonConverterFactory.create())
            .client(mOkHttpClient)
            .build()
    }

    fun setCommonErrorHandler(commonErrorHandler: (Int, String, Long) -> Unit) {
        RetrofitManager.commonErrorHandler = commonErrorHandler
    }


}
