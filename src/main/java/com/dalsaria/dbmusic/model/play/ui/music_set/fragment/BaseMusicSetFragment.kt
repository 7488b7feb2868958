/*
 * Base fragment that runs four empty overridable hooks in a fixed order after view creation and
 * reports tab impressions.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.view.View

import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter

open class BaseMusicSetFragment:BaseFragment() {
    /**
     * Lateinit, so reading it before a subclass assigns it throws.
     */
    lateinit var mPresent: MusicSetPresenter
    var TAG: String? = this::class.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order lets views exist before state, listeners and data loading use them.
        initView(view)
        initViewState()
        setListener()
        loadData()
    }

    open fun initView(view: View) {
    }

    open fun initViewState() {
    }

    open fun setListener() {
    }

    open fun loadData() {
    }

    /**
     * Submits one show event with this tab name under a fixed topic and function.
     */
    fun recordTab(tabName: String) {
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_music_play")
            .setFunction("play_above_console_tab")
            .setActionShow()
            .addTabName(tabName)
            .submit()
    }
}
