/*
 * States that a template download moves through. Each state holds the download item and the
 * library State it last reported.
 */
package com.dalsaria.elsarex.business.download

import com.zenderex.downloadx.State

sealed class DownState {
    var mIDownload: IDownload? = null
    var state: State = State.None()

    class None : DownState()

    class Dec : DownState()

    class Finish : DownState()

    class ImageDownState : DownState() {
        var wxFileId = ""
        var tag = ""
    }

}
