/*
 * Declares the account endpoints for sending a login code, logging in with phone and code,
 * checking a cookie, reading the appraiser's profile, and setting status, auto-accept options and
 * accepted appraisal types. Login posts form fields, while every other call uses GET with query
 * parameters. setAutoAcceptTime passes time with encoded = true, so the caller must supply it
 * already URL-encoded, and setIdentTypes repeats identTypeList[] once per array element. The
 * companion creates service eagerly through RetrofitManager and the other instance lazily through
 * ServiceCreator.
 */
package com.cyrolix.master.client.api

import com.cyrolix.master.client.bean.AutoAcceptBean
import com.cyrolix.master.client.bean.CheckCookieBean
import com.cyrolix.master.client.bean.EmptyBean
import com.cyrolix.master.client.bean.WPTAppraiserInfoBean
import com.brabenor.wpt.lib.http.RetrofitManager
import com.brabenor.wpt.lib.httpx.service.ServiceCreator
import com.brabenor.wpt.userinfo.model.LoginBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApiService {

    companion object {
        val service: LoginApiService = RetrofitManager.getRetrofit().create(LoginApiService::class.java)

        val INSTANCE_HTTPX: LoginApiService
            get() = serviceLazy.value

        private val serviceLazy = lazy { ServiceCreator.createService(LoginApiService::class.java) }

        /**
         * Accessor forms the callers use: create() returns service, createIdenterCenter() returns
         * INSTANCE_HTTPX.
         */
        fun create() = service

        /**
         * Returns the lazily created ServiceCreator instance; the first call builds it and later
         * calls reuse it.
         */
        fun createIdenterCenter() = INSTANCE_HTTPX
    }

    //获取鉴定师详情资料
    @GET("/ident-app/v1.0/user/identer-center-l")
    suspend fun getIdenterCenter(): WPTAppraiserInfoBean

    @GET("/ident-app/v1.0/user/check-cookie")
    suspend fun checkCookie(@Query("cookieStr") cookieStr: String): CheckCookieBean

    /**
     * Sends telephone, verifyCode and nationCode as an application/x-www-form-urlencoded body; a
     * Kotlin call such as login(phone, code) fills in nationCode as 86.
     */
    @FormUrlEncoded
    @POST("/ident-app/v1.0/user/login")
    suspend fun login(
        @Field("telephone") telephone: String,
        @Field("verifyCode") verifyCode: String,
        @Field("nationCode") nationCode: String = "86"
    ): LoginBean

    //设置用户状态
    @GET("/ident-app/v1.0/user/set-user-status-l")
    suspend fun setUserStatus(@Query("status") status: Int): EmptyBean

    //获取自动设置 的 信息
    @GET("/ident-app/v1.0/user/get-auto-accept-l")
    suspend fun getAutoAccept(): AutoAcceptBean

    //设置自动设置的时间
    @GET("/ident-app/v1.0/user/set-auto-accept-time-l")
    suspend fun setAutoAcceptTime(@Query("timeType") timeType: String, @Query(value = "time", encoded = true) time: String): EmptyBean

    //设置自动接单状态
    @GET("/ident-app/v1.0/user/set-auto-accept-status-l")
    suspend fun setAutoAcceptStatus(@Query("status") status: Int): EmptyBean

    //设置鉴定师评估证类型
    //identTypeList[]=1&identTypeList[]=2
    @GET("/ident-app/v1.0/user/set-ident-type-l")
    suspend fun setIdentTypes(@Query("identTypeList[]") identTypeList:IntArray):EmptyBean

    //获取登录验证码
    @GET("/ident-app/v1.0/user/send-login-code")
    suspend fun getLoginVerCode(
        @Query("telephone") telephone: String,
        @Query("nationCode") nationCode: String = "86",
        @Query("type") type: String = "sms"
    )

}
