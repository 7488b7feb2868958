/*
 * Describes one kind of APM event: a numeric type and a percent, plus mutable measurement fields
 * and a free-form customData map that callers fill before reporting. The companion holds one
 * preset instance per event type, and newApmBean turns a descriptor into an ApmEventReport.
 */
package com.zaltatro.ultimatetv.datacollect.apm

/**
 * As a data class, equals, hashCode and copy use only type and percent, so two instances with
 * different measurement fields still compare equal.
 */
data class ApmDataType(val type: Int, val percent: Int = 100) {
    var datetime: Int = -1
    var loadtime: Int = -1
    var delay: Int = -1
    var buf_time: Int = -1
    var transaction: String = ""
    var state: Int = -1
    var te: String = ""
    var position: String = ""
    var fs: String = ""
    var ss: Int = -1
    var buf_cnt: Int = -1
    var format: String = ""
    var sap: Int = -1
    val customData = HashMap<String, Any>()
    /**
     * Reads only its argument, never this, and returns a report with file output on and overTime,
     * uploadImmediately and innerClear off.
     */
    fun newApmBean(apmDataType: ApmDataType): ApmEventReport {
        return ApmEventReport(apmDataType).also {
            it.type = apmDataType.type
            it.file = true
            it.overTime = false
            it.uploadImmediately = false
            it.innerClear = false
        }
    }

    /**
     * Each preset is one shared instance with mutable fields, so values set on it are visible to
     * every caller that uses the same constant.
     */
    companion object {
        @JvmField
        val APM_NETWORK_API = ApmDataType(111608,10) //retrofit
        @JvmField
        val APM_SONG_PLAYER = ApmDataType(111609) //音频采集
        @JvmField
        val APM_MV_PLAYER = ApmDataType(111610) //视频采集
        @JvmField
        val APM_KTV_PLAYER = ApmDataType(111611) //KTV采集
        @JvmField
        val APM_FILE_DOWNLOAD = ApmDataType(111615) //单曲下载事件

        @JvmField
        val APM_BI_VALIDATE = ApmDataType(112651) //新版BI校验事件

        @JvmField
        val APM_NEW_SONG_PLAYER = ApmDataType(112653) //新版音频采集

        @JvmField
        val APM_NEW_SONG_BUFFERING_COUNT = ApmDataType(112652) //新播放器-播放卡顿事件统计
    }



}
