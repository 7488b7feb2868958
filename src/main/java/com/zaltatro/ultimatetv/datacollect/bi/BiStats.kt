/*
 * Static helpers for the BI pipeline. They turn raw BI events into database rows, turn rows back
 * into one batch, and turn that batch into a single upload entity. They also send pipeline
 * statistics as APM records. Rows tagged with the action marker by toCollectData are the only ones
 * whose bytes toCacheInfo merges, so the two methods must agree on that string. Each report opens
 * an APM record, adds key values, marks it succeeded and closes it, and logs the same figures only
 * in debug builds; two start times are kept in app preferences.
 */
package com.zaltatro.ultimatetv.datacollect.bi

import android.util.Log
import com.google.protobuf.InvalidProtocolBufferException
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.prefs.AppPreferences
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType
import com.zaltatro.ultimatetv.datacollect.apm.player.ApmMgrDelegate
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEvent
import com.zaltatro.ultimatetv.datacollect.bi.event.BiEventProto
import com.zaltatro.ultimatetv.datacollect.bi.local.model.EventBatch
import com.zaltatro.ultimatetv.datacollect.bi.remote.CsccEntity
import com.zaltatro.ultimatetv.datacollect.entity.CollectData
import com.zaltatro.ultimatetv.util.KGLog

class BiStats {
    companion object {
        private const val PRODUCT_ID = "10033"
        private const val CSCC_ENTITY_TYPE = 10115
        private const val ACTION_TYPE_MARKER = "MOBILE_ACTION_TYPE"

        /**
         * 上报各环节的事件计数
         */
        fun reportRecordCount(
            BIType: Int,
            realtime1: Int,
            realtime2: Int,
            realtime3: Int,
            realtime4: Int,
            realtime5: Int,
            realtime6: Int,
            realtime7: Int
        ) {
            // The log tag is BIManager.TAG for the SDK type and "APK_BI" for any other type, and
            // every report below makes the same choice.
            if (KGLog.DEBUG) {
                Log.d(
                    if (BIType == IBIDataValidator.BI_TYPE_SDK) BIManager.TAG else "APK_BI",
                    "record count eventTime:$realtime1 ,DBTime:$realtime2 ," +
                            "DBSuccessTime:$realtime3 ,netTime:$realtime4 ," +
                            "netSuccessTime:$realtime5 ,netResendTime:$realtime6" +
                            " ,netResendSuccessTime:$realtime7"
                )
            }
            // The APM calls must stay in this order: start opens the record, the key values fill
            // it, and succeed and end close it. Here sty is "0", while both failure reports use
            // "1". The keys realtime1 to realtime7 carry the counters in the order EventCounter
            // passes them: memory, database, database success, network, network success, resend
            // and resend success.
            ApmMgrDelegate.getInstance().start(ApmDataType.APM_BI_VALIDATE)
            ApmMgrDelegate.getInstance().addKeyValue(ApmDataType.APM_BI_VALIDATE, "sty", "0")
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "position", BIType.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime1", realtime1.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime2", realtime2.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime3", realtime3.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime4", realtime4.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime5", realtime5.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime6", realtime6.toString())
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime7", realtime7.toString())
            ApmMgrDelegate.getInstance().succeed(ApmDataType.APM_BI_VALIDATE, true)
            ApmMgrDelegate.getInstance().end(ApmDataType.APM_BI_VALIDATE)

        }

        /**
         * realtime1 is 1 or 0 for isReplySuccess, realtime2 holds the ids joined by commas (ids 3
         * and 7 give "3,7"), realtime3 is the reason and realtime4 is tid.
         */
        fun reportNetworkFailure(
            BIType: Int,
            isReplySuccess: Boolean,
            localIds: ArrayList<Long?>?,
            failReason: String,
            tid: Long
        ) {
            ApmMgrDelegate.getInstance().start(ApmDataType.APM_BI_VALIDATE)
            ApmMgrDelegate.getInstance().addKeyValue(ApmDataType.APM_BI_VALIDATE, "sty", "1")
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "position", BIType.toString())
            ApmMgrDelegate.getInstance().addKeyValue(
                ApmDataType.APM_BI_VALIDATE,
                "realtime1",
                (if (isReplySuccess) 1 else 0).toString()
            )
            // When localIds is null, the value passed is null rather than an empty string.
            ApmMgrDelegate.getInstance().addKeyValue(
                ApmDataType.APM_BI_VALIDATE,
                "realtime2",
                localIds?.let { it.joinToString(",") })
            ApmMgrDelegate.getInstance().addKeyValue(
                ApmDataType.APM_BI_VALIDATE, "realtime3", failReason
            )
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "realtime4", tid.toString())
            ApmMgrDelegate.getInstance().succeed(ApmDataType.APM_BI_VALIDATE, true)
            ApmMgrDelegate.getInstance().end(ApmDataType.APM_BI_VALIDATE)
            // Unlike in reportRecordCount, the debug log comes after the APM record here; with
            // null ids, the count prints as the text "null".
            if (KGLog.DEBUG) {
                Log.d(
                    if (BIType == IBIDataValidator.BI_TYPE_SDK) BIManager.TAG else "APK_BI",
                    "network fail count = ${localIds?.size.toString()} with reasons = $failReason" +
                            " + ids = ${localIds?.let { it.joinToString(",") }}"
                )
            }
        }

        fun reportDatabaseFailure(
            BIType: Int,
            list: List<BiEvent?>?,
            e: Exception
        ) {
            ApmMgrDelegate.getInstance().start(ApmDataType.APM_BI_VALIDATE)
            ApmMgrDelegate.getInstance().addKeyValue(ApmDataType.APM_BI_VALIDATE, "sty", "1")
            ApmMgrDelegate.getInstance()
                .addKeyValue(ApmDataType.APM_BI_VALIDATE, "position", BIType.toString())
            // For a null list, list?.size is null and its toString gives the text "null";
            // realtime2 holds only the exception's class name, not its message.
            ApmMgrDelegate.getInstance().addKeyValue(
                ApmDataType.APM_BI_VALIDATE,
                "realtime1",
                list?.size.toString()
            )
            ApmMgrDelegate.getInstance().addKeyValue(
                ApmDataType.APM_BI_VALIDATE, "realtime2", e::class.java.name
            )
            ApmMgrDelegate.getInstance().succeed(ApmDataType.APM_BI_VALIDATE, true)
            ApmMgrDelegate.getInstance().end(ApmDataType.APM_BI_VALIDATE)
            if (KGLog.DEBUG) {
                Log.d(
                    if (BIType == IBIDataValidator.BI_TYPE_SDK) BIManager.TAG else "APK_BI",
                    "dataBase fail count = ${list?.size.toString()} with reasons = ${e::class.java.name}"
                )
            }
        }

        /**
         * Returns an empty list when buildZippedBatch gives null; otherwise it returns a list of
         * exactly one entity built from CSCC_ENTITY_TYPE, the batch bytes and 1.
         */
        fun toCsccEntities(dataCollectCacheInfo: EventBatch): ArrayList<CsccEntity> {
            val arr = ArrayList<CsccEntity>()
            val log = dataCollectCacheInfo.buildZippedBatch()
            if (log != null) {
                arr.add(
                    CsccEntity(
                        CSCC_ENTITY_TYPE, log.toByteArray(), 1
                    )
                )
            }
            return arr
        }

        /**
         * The id of every row is added to the batch, but only rows whose type is
         * ACTION_TYPE_MARKER have their bytes merged. A failing merge is declared to escape as
         * InvalidProtocolBufferException, leaving no partial batch returned.
         */
        @Throws(InvalidProtocolBufferException::class)
        fun toCacheInfo(collectDataList: List<CollectData>): EventBatch {
            val resultBuilder = EventBatch()
            for (collectData in collectDataList) {
                // 添加ID
                resultBuilder.ids.add(collectData.id)
                // 合并行为事件数据
                if (collectData.type.equals(ACTION_TYPE_MARKER)) {
                    resultBuilder.mergeFrom(collectData.data)
                }
            }
            return resultBuilder
        }

        /**
         * 将BiEvent转为CollectData数据，用于存库
         * @param actionEventList 原始的上报数据
         * @return 转化为存库的数据
         */
        fun
                /**
                 * Works in two passes: the first keeps only events whose serialized sentResult is
                 * non-empty and whose timestamp is positive, and the second maps each kept event
                 * to a row. For example, three events where one has timestamp 0 yield two rows.
                 */
                toCollectData(actionEventList: List<BiEvent>): List<CollectData> {
            val normalActionList = ArrayList<BiEvent>()

            for (actionEvent in actionEventList) {
                val bytes = actionEvent.sentResult.toByteArray()
                if (bytes.isNotEmpty() && actionEvent.timestamp > 0) {
                    normalActionList.add(actionEvent)
                }
            }

            val resultList = ArrayList<CollectData>(normalActionList.size)
            for (actionEvent in normalActionList) {
                val proto = actionEvent.sentResult
                // Only EventMessage instances get the action marker; any other proto gets an empty
                // type, which toCacheInfo later skips when merging.
                val pathName = when (proto) {
                    is BiEventProto.EventMessage -> ACTION_TYPE_MARKER
                    else -> ""
                }
                val collectData = CollectData()
                collectData.time = actionEvent.timestamp
                collectData.type = pathName
                collectData.data = proto.toByteArray()
                // The app version code is read at conversion time and stored as text.
                collectData.appVersion = UltimateTv.getAppVerCode().toString()
                resultList.add(collectData)
            }

            return resultList
        }

        /**
         * Both getters fall back to the current time when their key has never been written, so a
         * first read returns now rather than 0.
         */
        @JvmStatic
        fun getLastStartTime(): Long {
            return AppPreferences.getInstance()
                .getLong("data_collect_last_starttime", System.currentTimeMillis())
        }

        /**
         * Writes under the same key that getLastStartTime reads, and setStartTime pairs with
         * getStartTime the same way.
         */
        fun setLastStartTime(lastStartTime: Long) {
            AppPreferences.getInstance()
                .putLong("data_collect_last_starttime", lastStartTime)
        }

        @JvmStatic
        fun getStartTime(): Long {
            return AppPreferences.getInstance()
                .getLong("data_collect_starttime", System.currentTimeMillis())
        }

        fun setStartTime(startTime: Long) {
            AppPreferences.getInstance().putLong("data_collect_starttime", startTime)
        }
    }


}
