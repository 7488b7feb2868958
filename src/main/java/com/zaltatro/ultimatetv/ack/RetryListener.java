package com.zaltatro.ultimatetv.ack;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * function: 多URL重试流程监听器
 * <p>
 */
public interface RetryListener {
    /**
     * 拦截开始，发起原始请求之前调用
     *
     * @param request 原始请求
     */
    void onStart(Request request);

    /**
     * 发起重试AttemptRequest之前执行
     *
     * @param request      原始请求
     * @param ackIndex     重试第N次
     * @param attemptReuqe 准备发起的重试请求
     */
    void onRetryAttempt(Request request, int ackIndex, Request attemptReuqe);

    /**
     * 某次重试请求得到响应
     *
     * @param request           原始请求
     * @param ackIndex          重试第N次
     * @param attemptReuqe      发起的重试请求
     * @param completeTimeSpent 所耗时间
     * @param attemptResponse   本次重试的Response结果
     */
    void onRetryResponse(Request request, int ackIndex, Request attemptReuqe, long completeTimeSpent, Response attemptResponse);

    /**
     * 某次重试请求发生异常时调用
     *
     * @param request           原始请求
     * @param ackIndex          第几次重试
     * @param attemptReuqe      发起的重试请求
     * @param completeTimeSpent 本次重试请求所耗时间
     * @param exception         重试异常
     */
    void onRetryFailure(Request request, int ackIndex, Request attemptReuqe, long completeTimeSpent, Exception exception);

    /**
     * 原始请求结束后调用：得到响应或发生IOException
     *
     * @param request           原始请求
     * @param completeTimeSpent 原始请求所耗时间
     * @param originalResponse  原始请求响应结果
     * @param exception         IOException异常
     */
    void onNoRetry(Request request, long completeTimeSpent, Response originalResponse, IOException exception);

    /**
     * 没有可用的Ack重试URL：直接返回原始结果或抛出原始异常
     *
     * @param request           原始请求
     * @param completeTimeSpent 原始请求所耗时间
     * @param originalResponse  原始请求响应结果
     * @param exception         IOException异常
     */
    void onNoAckUrlRetry(Request request, long completeTimeSpent, Response originalResponse, IOException exception);

    /**
     * 不需要参与重试：原始请求的响应码为2xx，直接返回原始请求结果
     *
     * @param request           原始请求
     * @param completeTimeSpent 原始请求所耗时间
     * @param originalResponse  原始请求响应结果
     * @param exception         IOException异常
     */
    void onNoNeedRetry(Request request, long completeTimeSpent, Response originalResponse, IOException exception);

    /**
     * 通常指重试流程已结束, 成功或者失败都会回调.
     *
     * @param request          原始请求
     * @param ackIndex         最终请求位于重试URLs的第几位
     * @param completeTimeSpent 流程结束所耗时间
     * @param attemptResponse  最终请求的响应结果
     * @param exception        发生异常时为具体异常信息, 否则为null
     */
    void onRetryEnd(Request request, int ackIndex, long completeTimeSpent, Response attemptResponse, Exception exception);

    /**
     * Request被取消时调用此方法
     *
     * @param request           原始请求
     *
     * @param ackIndex 最终请求位于重试URLs的第几位
     *
     * @param completeTimeSpent 执行流程所耗时间
     */
    void onCanceled(Request request, int ackIndex, long completeTimeSpent);
}
