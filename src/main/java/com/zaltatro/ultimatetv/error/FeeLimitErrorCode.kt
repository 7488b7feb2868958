/*
 * Holds a sealed set of singleton results, each pairing a code from 0 to 4 with a fixed message;
 * code 0 means success.
 */
package com.zaltatro.ultimatetv.error

import androidx.annotation.Keep

@Keep
class FeeLimitErrorCode {
    sealed class ErrorInfo(val errorCode: Int, val message: String) {
        object Success : ErrorInfo(0, "领取成功")
        object ErrorToReceiveMore : ErrorInfo(1, "无法多次领取")
        object ErrorNoActivity : ErrorInfo(2, "没有活动可领取")
        object ErrorRequest : ErrorInfo(3, "请求异常")
        object ErrorReceive : ErrorInfo(4, "领取失败")
    }
}
