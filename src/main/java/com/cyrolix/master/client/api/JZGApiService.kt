/*
 * Declares the ident-app HTTP endpoints for an appraiser's live session. They cover polling for
 * distributed orders and connections, starting the live call, entering results and assessments,
 * and querying orders, income, unread messages and upload tokens. Most endpoints are suspend
 * functions that return the decoded bean directly. The assessment endpoints instead return
 * Call<BaseResponse<...>> and send nothing until the caller runs execute() or enqueue(). The
 * companion object offers two implementations of the same interface: one made eagerly through
 * RetrofitManager and one made lazily through ServiceCreator.
 */
package com.cyrolix.master.client.api

import com.cyrolix.master.client.bean.AssessmentBean
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.bean.DistributeBean
import com.cyrolix.master.client.bean.EmptyBean
import com.cyrolix.master.client.bean.FileUploadTokenBean
import com.cyrolix.master.client.bean.IdentEndInfoBean
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.cyrolix.master.client.bean.IncomeListBean
import com.cyrolix.master.client.bean.InputParamsBean
import com.cyrolix.master.client.bean.MasterListBean
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.bean.OrderCountBean
import com.cyrolix.master.client.bean.OrderDetailBean
import com.cyrolix.master.client.bean.OrderListBean
import com.cyrolix.master.client.bean.SaveAssessmentResultBean
import com.cyrolix.master.client.bean.TaskUriBean
import com.cyrolix.master.client.bean.UnreadMessageBean
import com.cyrolix.master.client.bean.VideoPlayBean
import com.cyrolix.master.client.bean.body.ScreenShotAndMsgBody
import com.cyrolix.master.client.bean.body.TaskListBody
import com.brabenor.wpt.lib.http.BaseResponse
import com.brabenor.wpt.lib.http.RetrofitManager
import com.brabenor.wpt.lib.httpx.service.ServiceCreator
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JZGApiService {

    companion object {
        /**
         * Built when the companion is first initialized, which happens on the first use of any
         * companion member, so even getLiveService() triggers one RetrofitManager.getRetrofit()
         * call.
         */
        val service: JZGApiService = RetrofitManager.getRetrofit().create(JZGApiService::class.java)

        /**
         * Has no backing field, so every read goes through serviceLazy and it can be declared
         * above that property; ServiceCreator.createService runs only on the first read, and later
         * reads return the same instance.
         */
        val INSTANCE_HTTPX: JZGApiService
            get() = serviceLazy.value

        /**
         * lazy uses its default synchronized mode, so threads racing on the first read still get a
         * single instance.
         */
        private val serviceLazy = lazy { ServiceCreator.createService(JZGApiService::class.java) }

        /**
         * Accessor forms the callers use: getInstance(), instance, instance() and getService()
         * return service; getLiveService() returns INSTANCE_HTTPX.
         */
        @JvmName("instanceOf")
        fun getInstance() = service

        /**
         * Kotlin compiles this property's getter to getInstance() on the JVM, which is why the
         * function above carries the JVM name instanceOf; without it both would have the same JVM
         * signature.
         */
        val instance: JZGApiService
            get() = service

        /**
         * A function and a property can both be named instance here because their JVM names
         * differ: instance() versus getInstance().
         */
        fun instance() = service

        /**
         * The service property's getter already occupies getService() on the JVM, so this function
         * is exposed to Java as serviceOf.
         */
        @JvmName("serviceOf")
        fun getService() = service

        /**
         * Returns the ServiceCreator-built instance, which is a separate object from the one the
         * other accessors return.
         */
        fun getLiveService() = INSTANCE_HTTPX
    }

    //监听分单流
    @GET("/ident-app/v1.0/identer/loop-distribute-orders-l")
    suspend fun loopDistributeOrders(): DistributeBean

    //监听连接流
    @GET("/ident-app/v1.0/identer/connect-polling-l")
    suspend fun connectPolling(): ConnectPollingBean

    //分单
    @GET("/ident-app/v1.0/identer/distribute-order-l")
    suspend fun distributeOrder(
        @Query("acceptType") acceptType: Int,
        @Query("identUri") identUri: String
    ): EmptyBean

    //添加直播节点
    @GET("/ident-app/v1.0/identer/add-live-node-l")
    suspend fun addLiveNode(
        @Query("status") status: String,
        @Query("identUri") identUri: String,
        @Query("screenshot") screenshot: String?,
        @Query(
            "liveUniqUri"
        ) liveUniqUri: String
    ): EmptyBean

    //进入连接
    @GET("/ident-app/v1.0/live/start-l")
    suspend fun startLive(
        @Query("littleAnchorUid") littleAnchorUid: String,
        @Query("identUri") identUri: String
    ): ConnectPollingBean


    /**
     * Declared as Any, so the response body is accepted in whatever form the converter yields, and
     * no field layout is checked here.
     */
    @GET("/ident-app/v1.0/live/accept-call-back-l")
    suspend fun acceptCallBack(@Query("identUri") identUri: String): Any

    /**
     * Has no return type, so the caller learns only that the call completed or threw; no response
     * body is handed back.
     */
    @GET("/ident-app/v1.0/identer/call-connect-l")
    suspend fun callConnect(@Query("type") type:Int)


    //获取用户真实参数
    @GET("/ident-app/v1.0/identer/get-input-params-l")
    suspend fun getInputParams(@Query("identUri") identUri: String): InputParamsBean

    //单据详情
    @GET("/ident-app/v1.0/identer/get-ident-live-detail-l")
    suspend fun getLiveDetail(@Query("identUri") identUri: String): OrderDetailBean

    //录入输入参数
    @POST("/ident-app/v1.0/identer/input-result-l")
    suspend fun inputResult(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): EmptyBean

    //获取单据列表
    @GET("/ident-app/v1.0/identer/get-list-l")
    suspend fun getList(
        @Query("page") page: Int,
        @Query("stage") stage: Int,
        @Query("orderType") orderType: Int
    ): IdentifyOrderBean

    //待回呼评估单
    @GET("ident-app/v1.0/identer/get-urgent-list-l")
    suspend fun getUrgentList(): IdentifyOrderBean

    //获取视频回放地址
    @GET("/ident-app/v1.0/live/get-live-playback-l")
    suspend fun getLivePlayback(
        @Query("identUri") identUri: String,
        @Query("liveUniqUri") liveUniqUri: String
    ): VideoPlayBean

    //保存评估详情
    @POST("/ident-app/v1.0/identer/save-assessment-detail-l")
    fun saveAssessmentDetail(
        @Body body: ScreenShotAndMsgBody
    ): Call<BaseResponse<EmptyBean>>

    //获取回呼讯息
    @GET("/ident-app/v1.0/identer/get-assessment-l")
    fun getAssessment(@Query("identUri") identUri: String): Call<BaseResponse<AssessmentBean?>>

    //保存信息
    @POST("/ident-app/v1.0/identer/save-assessment-l")
    fun saveAssessment(
        @Body assessment: AssessmentBean
    ): Call<BaseResponse<SaveAssessmentResultBean?>>

    /**
     * Sends the same AssessmentBean type as saveAssessment but expects only an EmptyBean result.
     * Like the other Call methods, the request runs only when the returned Call is executed or
     * enqueued, and each Call can run once.
     */
    @POST("/ident-app/v1.0/identer/modify-assessment-detail-l")
    fun modifyAssessmentDetail(
        @Body assessment: AssessmentBean
    ): Call<BaseResponse<EmptyBean>>

    @GET("/ident-app/v1.0/identer/get-end-info-l")
    suspend fun getEndInfo(@Query("identUri") identUri: String): IdentEndInfoBean

    //待处理订单数量
    @GET("/ident-app/v1.0/identer/get-order-count-l")
    suspend fun getOrderCount(): OrderCountBean

    //订单列表
    @GET("/ident-app/v1.0/identer/get-order-list-l")
    suspend fun getOrderList(
        @Query("pageSize") pageSize: Int,
        @Query("identerId") identerId: String?,
        @Query("page") page: Int
    ): OrderListBean<OrderBean>

    //录入订单信息
    @POST("/ident-app/v1.0/identer/submit-order-info-l")
    suspend fun submitOrderInfo(@Body params: Map<String, String>): EmptyBean

    //大师列表
    @GET("/ident-app/v1.0/identer/get-master-list-l")
    suspend fun getMasterList(): MasterListBean

    //保存任务列表
    @POST("/ident-app/v1.0/identer/save-task-list-l")
    suspend fun saveTaskList(@Body body: TaskListBody): TaskUriBean

    /**
     * Starts the live connection for a saved task. identerId is a CharSequence only so that this
     * declaration differs on the JVM from startLive(littleAnchorUid, identUri) above.
     */
    @GET("/ident-app/v1.0/identer/start-live-l")
    suspend fun startLive(
        @Query("identerId") identerId: CharSequence,
        @Query("taskUri") taskUri: String
    ): ConnectPollingBean

    //收益列表
    @GET("/ident-app/v1.0/identer/get-income-list-l")
    suspend fun getIncomeList(@Query("page") page: Int): IncomeListBean

    //查询是否有未读消息
    @GET("/ident-app/v1.0/user/get-unread-num-l")
    suspend fun getUnreadNum(@Query("anchorUid") anchorUid:String,@Query("littleAnchorUid") littleAnchorUid:String,@Query("userType") userType:String):UnreadMessageBean

    //七牛上传凭证(视频)
    @GET("/ident-app/v1.0/identer/get-upload-token-l")
    suspend fun getUploadToken(): FileUploadTokenBean
}
