package app.net.dns

import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.x
import retrofit2.adapter.rxjava2.g
import retrofit2.q

object DnsRetrofit {
    private var cache =  HashMap<String, Any>()

    private val retrofit = run {
        val builder = q.b_2()
        val client = x().s()
        client.d(2, TimeUnit.SECONDS)
        builder.g(client.c())
        builder.c("http://tcdns.myqcloud.com")
        builder.a(g.d())
        builder.b(retrofit2.v.a.a.f())
        builder.e()
    }

    fun clearCache(){
        cache.clear()
    }

    private val ipRegex = Regex("(?=(\\b|\\D))(((\\d{1,2})|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))(?=(\\b|\\D))")
}
