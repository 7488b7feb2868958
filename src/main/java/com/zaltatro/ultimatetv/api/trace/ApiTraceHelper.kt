/*
 * Reports analytics events through SDKHound. traceSearch wraps a search Observable with side
 * effects only. For each emitted Response it fills a BiParams from the search parameters and the
 * response data, stamps the time elapsed since wrapping, and sends a BiSearchTask. Errors and
 * completion are only logged in debug builds, and items, errors and completion pass through
 * unchanged. traceLogin builds a LoginRecord and sends a BiLoginTask directly.
 */
package com.zaltatro.ultimatetv.api.trace

import android.content.Context
import android.os.SystemClock
import android.util.Log
import io.reactivex.Observable
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.data.entity.LoginRecord
import com.zaltatro.ultimatetv.datacollect.SDKHound
import com.zaltatro.ultimatetv.datacollect.bi.params.BiParams
import com.zaltatro.ultimatetv.datacollect.bi.task.BiLoginTask
import com.zaltatro.ultimatetv.datacollect.bi.task.BiSearchTask
import com.zaltatro.ultimatetv.util.CollectionUtil
import com.zaltatro.ultimatetv.util.KGLog
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object ApiTraceHelper {

    /**
     * 跟踪搜索事件并处理结果
     *
     * @param observable 原始Observable
     * @param searchParams 搜索参数对象
     * @return 包装后的Observable，支持链式调用
     */
    @JvmStatic
    fun <T> traceSearch(observable: Observable<Response<T>>, searchParams: SearchParams): Observable<Response<T>> {
        // The clock starts when traceSearch is called, not on subscription, so the reported time
        // includes any delay before subscribing; every emission measures from this same start.
        val startTime = SystemClock.elapsedRealtime()
        return observable
            .doOnNext(object : Consumer<Response<T>> {
                override fun accept(response: Response<T>) {
                    val kgContext = ContextProvider.get()
                        .getContext()
                    val biParams = BiParams()
                    // 应用搜索参数
                    searchParams.applyTo(biParams)
                    // 处理响应结果
                    val responseData = response.data
                    // Data that implements ISearchResultData fills BiParams itself. A plain list
                    // only sets visibility from whether it is non-empty. Any other type, including
                    // null, adds nothing here.
                    if (responseData is ISearchResultData) {
                        (responseData as ISearchResultData).setupTraceData(biParams)
                    } else if (responseData is List<*>) {
                        // 按照列表是否为空处理可见属性
                        biParams.setVisible(CollectionUtil.isNotEmpty(responseData as List<*>))
                    }
                    // Both fields are set for failed responses too; the timestamp is in
                    // milliseconds, e.g. wrapped at 1000 and answered at 1350 gives 350.
                    biParams.setReportEnabled(response.isSuccess())
                    biParams.setTimestamp(SystemClock.elapsedRealtime() - startTime)
                    // 记录结果日志
                    if (response.isSuccess()) {
                        if (KGLog.DEBUG) {
                            KGLog.d("ObservableHelper", "搜索成功")
                        }
                    } else {
                        if (KGLog.DEBUG) {
                            KGLog.w("ObservableHelper", "搜索失败，HTTP Code: " + response.code)
                        }
                    }
                    // 记录跟踪事件
                    SDKHound.trace(BiSearchTask(kgContext, biParams))
                }
            })
            .doOnError(TraceErrorHandler)
            .doOnComplete(TraceCompleteHandler)
    }

    /**
     * 跟踪记录登录事件
     *
     * @param context 上下文对象，不可空
     * @param errCode 登录错误码
     * @param type 登录方式
     * @param loginWay 登录方式描述
     */
    @JvmStatic
    fun traceLogin(context: Context, errCode: Int, type: Int, loginWay: String) {
        val loginRecord = LoginRecord()
        loginRecord.setType(type)
        // An error code of 0 is recorded as -1, and any other code passes through unchanged; the
        // new-user flag is always false.
        loginRecord.setErrorCode(if (errCode == 0) -1 else errCode)
        loginRecord.setLoginWay(loginWay)
        loginRecord.setNewUser(false)
        SDKHound.trace(BiLoginTask(context, loginRecord))
    }

    /**
     * Stateless singletons shared by every traced chain; they only write debug logs and never
     * change the stream.
     */
    private object TraceErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            if (KGLog.DEBUG) {
                KGLog.e("ObservableHelper", "搜索异常: " + Log.getStackTraceString(e))
            }
        }
    }

    private object TraceCompleteHandler : Action {
        override fun run() {
            if (KGLog.DEBUG) {
                KGLog.d("ObservableHelper", "搜索完成")
            }
        }
    }
}
