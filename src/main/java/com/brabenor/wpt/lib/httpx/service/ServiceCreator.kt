/*
 * Builds a shared Retrofit from the base URLs and interceptors set by configure, using the Wpt
 * call adapter and converter factories and 30-second timeouts, and creates service interfaces from
 * it. The Retrofit is lazy, so the URL and interceptor lists are read once, at the first
 * createService or newRetrofitBuilder call. configure has to run before that to take effect. A
 * second Retrofit for the task-center URL is derived from the first.
 */
package com.brabenor.wpt.lib.httpx.service

import com.brabenor.wpt.lib.httpx.retrofit.WptConverterFactories
import com.brabenor.wpt.lib.httpx.retrofit.WptCallAdapterFactories
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ServiceCreator {
    companion object {
        private var baseUrl = "https://api.market.example"
        private var taskCenterBaseUrl = "https://task-center-srv.market.example"
        private val interceptors = ArrayList<Interceptor>()
        private val networkInterceptors = ArrayList<Interceptor>()

        /**
         * The SYNCHRONIZED lazy mode means concurrent first calls build the client only once.
         */
        private val retrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val client = OkHttpClient.Builder().apply {
                for (it in interceptors) {
                    addInterceptor(it)
                }
                for (it in networkInterceptors) {
                    addNetworkInterceptor(it)
                }
                callTimeout(30, TimeUnit.SECONDS)
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
            }.build()

            Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(WptCallAdapterFactories.create())
                .addConverterFactory(WptConverterFactories.createDefault())
                .baseUrl(baseUrl)
                .build()
        }

        private val taskCenterRetrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            retrofit.newBuilder().baseUrl(taskCenterBaseUrl).build()
        }

        /**
         * Shared ErrorHandler instance; being a public var, it can be replaced with a subclass.
         */
        var service = ErrorHandler()

        @JvmStatic
        fun configure(
            baseUrl: String,
            taskCenterBaseUrl: String,
            interceptors: List<Interceptor>,
            networkInterceptors: List<Interceptor>
        ) {
            ServiceCreator.baseUrl = baseUrl
            ServiceCreator.taskCenterBaseUrl = taskCenterBaseUrl
            // Clearing before adding replaces earlier interceptors rather than appending to them,
            // so calling configure twice does not duplicate them.
            ServiceCreator.interceptors.clear()
            ServiceCreator.interceptors.addAll(interceptors)
            ServiceCreator.networkInterceptors.clear()
            ServiceCreator.networkInterceptors.addAll(networkInterceptors)
        }

        /**
         * Returns a builder preloaded with the shared client, adapters, converters and base URL,
         * so a variant can be built without changing the shared instance.
         */
        fun newRetrofitBuilder(): Retrofit.Builder {
            return retrofit.newBuilder()
        }

        /**
         * 使用全局统一的Retrofit构建服务接口实例
         */
        fun <T> createService(clazz: Class<T>): T {
            return retrofit.create(clazz)
        }

        fun <T> createServiceFrom(retrofit: Retrofit, clazz: Class<T>): T {
            return retrofit.create(clazz)
        }
    }


}
