package com.zaltatro.ultimatetv.datacollect.bi.task

import android.content.Context

/**
 * One statistics record of an event: the event plus the fields set on it (source, status, page,
 * svar2..svar6), kept in the order they were set. Each setter returns this task.
 */
class StatTask(context: Context, val event: StatTaskBase) : BiTask(context) {

    private val fields = LinkedHashMap<String, String?>()

    val params: Map<String, String?>
        get() = fields

    private fun put(key: String, value: String?): StatTask {
        fields[key] = value
        return this
    }

    fun setFo(fo: String?) = put("fo", fo)

    fun setStatus(status: String?) = put("status", status)

    fun setFlag(flag: String?) = put("flag", flag)

    fun setPageInfo(pageInfo: String?) = put("page_info", pageInfo)

    fun setSvar2(svar2: String?) = put("svar2", svar2)

    fun setSvar3(svar3: String?) = put("svar3", svar3)

    fun setSvar4(svar4: String?) = put("svar4", svar4)

    fun setSvar5(svar5: String?) = put("svar5", svar5)

    fun setSvar6(svar6: String?) = put("svar6", svar6)
}
