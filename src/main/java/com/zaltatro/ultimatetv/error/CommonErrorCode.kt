/*
 * Enum of the two shared error codes, SUCCESS with code 0 and UNKNOWN with code -1, each with
 * extra code 0. ErrorCode registers them under the keys "00" and "-10", and fromCode returns
 * UNKNOWN's type and suggestion when no other entry matches.
 */
package com.zaltatro.ultimatetv.error

enum class CommonErrorCode(@ErrorType override val type: Int,
                           override var errorCode: Int,
                           override var extraErrorCode: Int,
                           override val extraMessage: String?,
                           override var message: String?,
                           override val suggestion: String?): ErrorCode{
    SUCCESS(33,
        0,
        0,
        "success",
        "",
        "表示成功，误回调为onError；忽视即可"),
    UNKNOWN(49,
        -1,
        0,
        "未知异常",
        "",
        "提供错误码和日志，反馈Acme sdk处理"),
}
