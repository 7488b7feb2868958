package common

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

/**
 * Reports that the KTV scan-to-order QR code is on screen, under the same topic and function as
 * the songs ordered through it (KtvOrderService).
 */
object Tracker {
    fun report() {
        MusicRecordWrapper.createRecord().setTopic("dbyy_karaoke_play")
            .setFunction("scan_code")
            .setActionShow()
            .submit()
    }
}
