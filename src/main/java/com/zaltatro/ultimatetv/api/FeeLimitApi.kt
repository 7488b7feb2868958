/*
 * Builds and sends the two trial requests for fee-limited activities: fetching the trial list and
 * claiming a trial. Each public method fills a fresh parameter map and passes it to SignUtil,
 * which adds the common parameters and returns the signature. It then creates the service from
 * RetrofitHolder's Retrofit instance and posts the map as the JSON body, with the signature in the
 * "signature" header. The caller subscribes to the returned Observable to run the request.
 */
package com.zaltatro.ultimatetv.api

import io.reactivex.Observable
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.FeeLimitReceiveResultEntity
import com.zaltatro.ultimatetv.entity.FeeLimitTrialResultEntity
import java.util.HashMap
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

object FeeLimitApi {

    internal interface FeeLimitService {

        /**
         * 获取试用列表
         *
         * @param sign 签名
         * @param paramsMap 参数
         */
        @POST("give/trial/list")
        fun requestTrialList(
            @Header("signature") sign: String,
            @Body paramsMap: @JvmSuppressWildcards Map<String, Any?>
        ): Observable<Response<FeeLimitTrialResultEntity>>?

        /**
         * 领取试用
         *
         * @param sign 签名
         * @param paramsMap 参数
         */
        @POST("give/trial/recv")
        fun requestTrialReceive(
            @Header("signature") sign: String,
            @Body paramsMap: @JvmSuppressWildcards Map<String, Any?>
        ): Observable<Response<FeeLimitReceiveResultEntity>>?
    }

    /**
     * 获取试用列表
     *
     * @param activityType 活动类型
     */
    fun fetchTrialList(
        activityType: String
    ): Observable<Response<FeeLimitTrialResultEntity>>? {
        val paramsMap = HashMap<String, Any?>()
        paramsMap["activity_type"] = activityType
        // SignUtil receives the same map that is sent as the body, so every activity key must be
        // put before this call.
        val sign = SignUtil.addCommonParamsAndReturnSign(paramsMap)
        // A new service proxy is created on each call from the shared Retrofit instance.
        val service = RetrofitHolder.getRetrofit()
            .create(FeeLimitService::class.java)
        return service.requestTrialList(sign, paramsMap)
    }

    /**
     * 领取试用
     *
     * @param activityType 活动类型
     * @param activityId 活动ID
     * @param activityRecvTimes 活动领取次数
     */
    fun claimTrial(
        activityType: String,
        activityId: String,
        activityRecvTimes: Int
    ): Observable<Response<FeeLimitReceiveResultEntity>>? {
        val paramsMap = HashMap<String, Any?>()
        paramsMap["activity_type"] = activityType
        paramsMap["activity_id"] = activityId
        // The claim count is put as an Int, not converted to a string.
        paramsMap["activity_recv_times"] = activityRecvTimes
        val sign = SignUtil.addCommonParamsAndReturnSign(paramsMap)
        val service = RetrofitHolder.getRetrofit()
            .create(FeeLimitService::class.java)
        return service.requestTrialReceive(sign, paramsMap)
    }
}
