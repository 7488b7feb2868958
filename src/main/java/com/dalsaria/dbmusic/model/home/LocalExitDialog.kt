/*
 * Shows a dialog listing up to four songs from the list it is given, offering to leave or to play
 * one of them, and reports each show and click as a "dbyy_pop_up" record. onCreate inflates the
 * binding, wires the two buttons, then loadData fills the song slots and reports the show, so
 * every view access depends on onCreate having run first. Confirming runs the supplied exit
 * callback without dismissing, while cancelling or picking a song closes the dialog.
 */
package com.dalsaria.dbmusic.model.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.databinding.DialogLocalExitBinding
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import app.core2.AppConfigManager
import app.core2.UserHelper
import callback2.VoidAction
import player.PlayerManager
import kotlin.math.min

class LocalExitDialog(context: Context, val songBeans: List<SongBean>,var exitCall: VoidAction?) :
    BaseDialog(context) {
    /**
     * Assigned in onCreate; calling setListener or bindSongItems before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding:DialogLocalExitBinding

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent("click_cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = DialogLocalExitBinding.inflate(LayoutInflater.from(context))
        setContentView(mViewBinding.root)
        initView()
        initData()
        setListener()
        loadData()
    }
    /**
     * An unrecognised event name sets no action but still submits the record; song clicks pass
     * their id and name, other events leave both empty.
     */
    private fun reportEvent(event: String,videoID:String="",videoName:String="") {
        MusicRecordWrapper.createRecord().setTopic("dbyy_pop_up").setFunction("pop_up").apply {
            when(event){
                "show"-> setActionShow()
                "click_ok"-> setActionClickOk()
                "click_out"-> setActionClickOut()
                "click_cancel"-> setActionClickCancel()
            }
            // pop_type "8" is attached to every record this dialog sends.
            addParams("pop_type","8")
                .addContentId(videoID)
                .addContentName(videoName)
        }
            .submit()
    }

    fun initView() {

    }

    fun initData() {

    }

    fun setListener() {
       mViewBinding.confirmButton.setOnClickListener {
           exitCall?.call()
           reportEvent("click_out")
       }
        mViewBinding.cancelButton.setOnClickListener {
            dismiss()
            reportEvent("click_cancel")
        }
    }
    fun bindSongItems(songBeans: List<SongBean>) {
        // Caps the loop at the four item views; with three songs, item1 to item3 are filled and
        // item4 keeps its layout state.
        val min = min(songBeans.size, 4)
        for (i in 0 until min) {
            songBeans.get(i).let { songBean ->
                val localExitSongItemView =  when (i) {
                    0 -> mViewBinding.item1
                    1 -> mViewBinding.item2
                    2 -> mViewBinding.item3
                    3 -> mViewBinding.item4
                    else -> return
                }
               localExitSongItemView.loadImageUrl(SongDisplayUtils.getSongImage(songBean))
               localExitSongItemView.setTitle(songBean.songName)
               localExitSongItemView.isShowVip(UserHelper.isVipOnlySong(songBean))
               localExitSongItemView.setOnClickListener {
                   // Passes the full list and this slot's index, not just the single song.
                   PlayerManager.getInstance().playMusic(68, "", songBeans, i)
                   AppConfigManager.getInstance().getPlayService().gotoSongEditor(context, songBean)
                   dismiss()
                   reportEvent("click_ok",songBean.songId,songBean.songName)
                   }
            }
        }
    }

    fun loadData() {
             bindSongItems(songBeans)
        reportEvent("show")
    }


}
