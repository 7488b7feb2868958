/*
 * Collects protobuf MobileAction messages into a MobileActions builder and turns them into a
 * single compressed action for upload. mergeFrom parses raw bytes and adds each message unless an
 * equal one is already present. buildZippedBatch joins the UTF-8 content of every action with
 * CRLF, zips the text, and replaces the builder's contents with one action holding the zipped
 * bytes. The ids list and batchTime travel with the batch for callers, and nothing in this class
 * reads them.
 */
package com.zaltatro.ultimatetv.datacollect.bi.local.model

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.jcraft.jzlib.DataZipUtil
import com.zaltatro.ultimatetv.datacollect.bi.event.MobileActionVo
import com.zaltatro.ultimatetv.util.KGLog
import java.io.UnsupportedEncodingException

class EventBatch {

    private val builder: MobileActionVo.MobileActions.Builder = MobileActionVo.MobileActions.newBuilder()

    val ids = ArrayList<Long>()

    var batchTime: Long = 0

    fun getFirstId(): Long {
        // Returns -1 when there are no ids or the first id is negative, and the same rule applies
        // to the last id below.
        return if (ids.isEmpty() || ids[0] < 0) -1 else ids[0]
    }

    fun getLastId(): Long {
        return if (ids.isEmpty() || ids[ids.size - 1] < 0) -1 else ids[ids.size - 1]
    }

    @Throws(InvalidProtocolBufferException::class)
    fun mergeFrom(data: ByteArray?) {
        val messageMsg: MobileActionVo.MobileAction = MobileActionVo.MobileAction.parseFrom(data)
        // 避免重复添加相同的对象
        if (!builder.mobileActionList.contains(messageMsg)) {
            builder.addMobileAction(messageMsg)
        }
    }

    fun buildZippedBatch(): MobileActionVo.MobileActions? {
        val sb = StringBuilder()

        // 没有数据时返回null
        if (builder.mobileActionList.size == 0) {
            return null
        }
        // 遍历上传数据，压缩
        val listData: Iterator<MobileActionVo.MobileAction> = builder.mobileActionList.iterator()
        while (listData.hasNext()) {
            val temp = listData.next()
            try {
                val tmpStr: String = temp.content.toString("UTF-8")
                KGLog.d("bisdk", "binopointzlib content : " + tmpStr)
                sb.append(tmpStr)
                sb.append('\r')
                sb.append('\n')
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        try {
            val byteListMsg = sb.toString().toByteArray(charset("UTF-8"))
            val content = DataZipUtil.zip(byteListMsg, -1)
            val eventMsg: MobileActionVo.MobileAction = MobileActionVo.MobileAction.newBuilder()
                .setContent(ByteString.copyFrom(content)).build()
            // Clearing the builder first means the built result holds exactly one action whose
            // content is the zipped, CRLF-joined text.
            builder.clear()
            builder.addMobileAction(eventMsg)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return builder.build()
    }
}
