/*
 * Empty interfaces that pair the ElsaRex view, which extends Viewer, with its presenter.
 */
package com.dalsaria.dbmusic.model.play.ui.lyrics_show

import com.dalsaria.dbmusic.business.ui.mvp.Viewer

interface ElsaRexContract {
    interface IView : Viewer
    interface Presenter
}
