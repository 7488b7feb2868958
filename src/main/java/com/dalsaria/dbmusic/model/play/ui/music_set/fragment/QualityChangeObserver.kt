/*
 * Reports the end of a quality change. On success it toasts the quality given to the constructor,
 * not the emitted value, and resumes playback if it was paused; on error it shows a failure toast.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import app.music.MusicManager
import player.PlayerManager
import observer.Observer2
class QualityChangeObserver(private val quality: Int) : Observer2<Int?>() {

    override  fun onNext(value: Int) {
        ToastHelper.showToastSafely("已切换为" + SongDisplayUtils.getQualityLabel(quality))
        if (MusicManager.getInstance().isPaused) {
            PlayerManager.getInstance().play()
        }
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onError(throwable: RxCompatException) {
        ToastHelper.showToastSafely(ResourceUtils2.getStringSafe(R.string.music_set_change_fail))
    }
}
