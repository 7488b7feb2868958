/*
 * Resolves a pending Boolean Single after song info for an accompaniment arrives, and may switch
 * from the KTV player to normal playback of that song. Playback is requested, and the top
 * KtvPlayActivity finished, only when the response has a songId and either nothing is playing or
 * the same accompaniment is loaded but not playing. The emitter gets false on every path.
 */
package com.dalsaria.dbmusic.ktv.helper

import android.text.TextUtils
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.ActivityUtils
import app.core2.AppCore
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import app.ktv2.KtvHelper
import observer.Observer2

class AccInfoObserver(val emitter: SingleEmitter<Boolean>) : Observer2<KtvAccInfoResponse>() {

    override fun onSubscribeCompat(d: Disposable) {
    }

    override fun onNextCompat(response: KtvAccInfoResponse) {
        val activity = ActivityUtils.getTopActivity()
        if (activity is KtvPlayActivity && !TextUtils.isEmpty(response.data.songId)) {
            if (KtvHelper.getPlayingAccompaniment() == null || (
                    !KtvHelper.isPlaying4() && TextUtils.equals(
                        KtvHelper.getPlayingAccompaniment().accId,
                        response.data.accId
                    )
                    )
            ) {
                AppCore.getInstance().cacheManager.musicOperate
                    .requestMusicPlay(response.data.songId)
                activity.finish()
            }
        }
        // False is emitted even when playback was started.
        emitter.onSuccess(false)
    }

    override fun onErrorCompat(e: RxCompatException?) {
        super.onErrorCompat(e)
        // Errors also resolve the Single with false before the toast, so the dialog flow waiting
        // on it is not left pending.
        emitter.onSuccess(false)
        ToastHelper.showToastOnMainThread("该歌曲暂不能播放")
    }
}
