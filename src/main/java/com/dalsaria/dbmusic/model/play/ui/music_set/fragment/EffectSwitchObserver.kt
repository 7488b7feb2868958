/*
 * Reacts to the outcome of the effect-switch stream built in MusicSetEffectFragment.changeEffect.
 * On each value, it shows a toast naming the chosen effect, pauses the player again if
 * MusicManager reports a paused state, and submits a play-report record with the effect name and
 * the current song. On error, it shows the change-failure string instead.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import app.music.MusicManager
import app.report3.FromTypeNames
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import player.PlayerManager
import observer.Observer2

/**
 * effect is the value the user picked, and it alone drives the toast and the report; fragment is
 * used only for getEffectName.
 */
class EffectSwitchObserver constructor(private val effect: Int, private val fragment: MusicSetEffectFragment) : Observer2<Int?>() {
    override fun onSubscribeCompat(d: Disposable) {
    }

    override fun onNextCompat(integer: Int?) {
        // Effect 0 gets the switched-off wording and any other value the switched-to wording.
        // getEffectName returns an empty string for codes outside 0 to 8, so the name can be
        // blank.
        if (effect == 0) {
            ToastHelper.showToastSafely("已关闭${fragment.getEffectName(effect)}")
        } else {
            ToastHelper.showToastSafely("已切换为${fragment.getEffectName(effect)}")
        }
        // If MusicManager still reports paused after the switch, the player is paused again, so
        // switching an effect leaves paused playback paused.
        if (MusicManager.getInstance().isPaused) {
            PlayerManager.getInstance().pause()
        }
        val playingSong = PlayerManager.getInstance().currentSong

        MusicRecordWrapper.createRecord()
                .setTopic("dbyy_music_play")
                .setFunction("viper_sound")
                .setActionClick()
                .addMusicPlayTYpe()
                .addChangeRes(fragment.getEffectName(effect)).addFromType(PlayerManager.getInstance().dataSource.type().toString())
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().dataSource.type()))
                .addContentId(if (playingSong == null) "" else playingSong.songId)
                .addContentName(if (playingSong != null) playingSong.songName else "")
                .submit()

    }

    override fun onErrorCompat(throwable: RxCompatException) {
        ToastHelper.showToastSafely(ResourceUtils2.getString(R.string.music_set_change_fail))
    }
}
