/*
 * Wires the BI event pipeline together: each task's message is wrapped as an event and collected
 * by an in-memory buffer into a local store, and an uploader drains that store to the remote side.
 * A single counting validator, built for the SDK type, is shared by the buffer and the uploader,
 * so both report into the same counters.
 */
package com.zaltatro.ultimatetv.datacollect.bi

import android.content.Context
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.datacollect.bi.local.BIEventBuffer
import com.zaltatro.ultimatetv.datacollect.bi.local.LocalBIStore
import com.zaltatro.ultimatetv.datacollect.bi.local.LocalBiStore
import com.zaltatro.ultimatetv.datacollect.bi.local.MemoryCache
import com.zaltatro.ultimatetv.datacollect.bi.remote.BiRemoteStore
import com.zaltatro.ultimatetv.datacollect.bi.remote.BiRemoteUploader
import com.zaltatro.ultimatetv.datacollect.bi.event.BiTaskEvent
import com.zaltatro.ultimatetv.datacollect.bi.task.BiTask

class BIManager : IBIManager {
    companion object {
        const val TAG = "BI_MONITOR"
    }

    /**
     * This is declared before the init block so that it exists when the buffer and the uploader
     * are built from it, because Kotlin runs initializers in declaration order.
     */
    private val dataValidator: IBIDataValidator = createBIDataValidator(
        ContextProvider.get().getContext(),
        IBIDataValidator.BI_TYPE_SDK
    )

    private val memoryCache: MemoryCache

    private val localStore: LocalBiStore

    private val remoteStore: BiRemoteStore

    init {
        memoryCache = BIEventBuffer(dataValidator)
        localStore = LocalBIStore()
        remoteStore = BiRemoteUploader(
            localStore,
            dataValidator
        )
    }


    /**
     * The boot time is recorded in the local store before the upload loop starts.
     */
    override fun startUploadLoop() {
        localStore.updateBootTime()
        remoteStore.startUploadLoop()
    }

    override fun createBIDataValidator(context: Context, biType: Int): IBIDataValidator {
        return EventCounter(context, biType)
    }

    /**
     * Events always enter through the memory buffer, never straight into the store.
     */
    override fun handlerBIEvent(task: BiTask) {
        memoryCache.collect(BiTaskEvent(false, task.buildMessage()), localStore)
    }

    override fun sendAtOnce() {
        remoteStore.requestUpload()
    }


}
