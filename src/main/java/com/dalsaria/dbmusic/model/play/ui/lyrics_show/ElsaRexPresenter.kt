package com.dalsaria.dbmusic.model.play.ui.lyrics_show

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter

/**
 * 歌词秀
 */
class ElsaRexPresenter(viewer: ElsaRexContract.IView) : BasePresenter<ElsaRexContract.IView>(viewer), ElsaRexContract.Presenter
