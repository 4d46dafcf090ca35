/*
 * Builds one shared Retrofit client for an HTTP DNS host, using Gson and RxJava2, beside a
 * string-keyed cache that clearCache empties and an IPv4 pattern.
 */
package app.net.dns

import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DnsRetrofit {
    private var cache =  HashMap<String, Any>()

    /**
     * Built once on first access to the object; only connect time is bounded.
     */
    private val retrofit = run {
        val builder = Retrofit.Builder()
        val client = OkHttpClient().newBuilder()
        client.connectTimeout(2, TimeUnit.SECONDS)
        builder.client(client.build())
        builder.baseUrl("http://tcdns.myqcloud.com")
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.build()
    }

    fun clearCache(){
        cache.clear()
    }

    /**
     * Octet alternatives cap each number at 255 and allow leading zeros.
     */
    private val ipRegex = Regex("(?=(\\b|\\D))(((\\d{1,2})|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))(?=(\\b|\\D))")
}
