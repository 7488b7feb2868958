/*
 * Wraps a template-list reply. Code 0 means success; the default of -1 counts as failure.
 */
package com.dalsaria.elsarex.business.bean

data class LyricTemplatesResponse(
    val code: Int = -1,
    val msg: String? = "",
    var data: TemplateList? = TemplateList(null)
) {
    // 请求数据是否成功
    fun isSuccess() = code == 0
}
