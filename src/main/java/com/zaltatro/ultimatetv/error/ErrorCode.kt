/*
 * Describes an SDK error and keeps a registry that maps numeric codes back to these descriptions.
 * On first use the companion fills one map from the values of CommonErrorCode, LoadErrorCode and
 * PlayErrorCode. fromCode looks up the exact code pair, then the code with extra 0, then falls
 * back to UNKNOWN. It returns a fresh object that carries the caller's codes and message.
 */
package com.zaltatro.ultimatetv.error

interface ErrorCode {

    /**
     * 错误类型
     */
    @ErrorType
    val type: Int

    /**
     * 具体错误码
     */
    var errorCode: Int

    /**
     * 后端返回错误码，或sdk内部使用的错误码
     */
    var extraErrorCode: Int

    /**
     * 额外异常说明（固定，不可传）
     */
    val extraMessage: String?

    /**
     * 错误说明（可由后端返回或sdk写死传递）
     */
    var message: String?

    /**
     * 参考处理建议
     */
    val suggestion: String?

    companion object {
        // Filled only by init and read by fromCode.
        private val codeMap: MutableMap<String, ErrorCode> = mutableMapOf()

        init {
            CommonErrorCode.values().forEach {
                registerErrorCode(it)
            }
            LoadErrorCode.values().forEach {
                registerErrorCode(it)
            }
            PlayErrorCode.values().forEach {
                registerErrorCode(it)
            }
        }

        private fun registerErrorCode(code: ErrorCode) {
            // The key is the two numbers as joined decimal strings, so code 2 with extra 5 gives
            // "25". Any later entry with the same key replaces the earlier one.
            codeMap[code.errorCode.toString() + code.extraErrorCode.toString()] = code
        }

        fun fromCode(code: Int, extraCode: Int, msg: String?): ErrorCode {
            var errorCode = codeMap[code.toString() + extraCode.toString()]
            if (errorCode == null) {
                // If code 2 with extra 7 has no "27" entry, the lookup tries "20".
                errorCode = codeMap[code.toString() + "0"]
            }
            if (errorCode == null) {
                errorCode = CommonErrorCode.UNKNOWN
            }
            // The returned object is a copy, so the shared constant keeps its own values.
            val base: ErrorCode = errorCode
            // Type, extraMessage and suggestion come from the matched entry, but both codes and
            // the message come from the caller. So an UNKNOWN fallback still reports the codes it
            // was given.
            return object : ErrorCode {
                override val type: Int = base.type
                override var errorCode: Int = code
                override var extraErrorCode: Int = extraCode
                override val extraMessage: String? = base.extraMessage
                override var message: String? = msg
                override val suggestion: String? = base.suggestion
            }
        }
    }
}
