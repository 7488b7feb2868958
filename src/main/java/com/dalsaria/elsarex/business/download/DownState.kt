package com.dalsaria.elsarex.business.download

import ng.d_2

sealed class DownState {
    var mIDownload: IDownload? = null
    var state: d_2 = d_2.c_2()

    class None : DownState()

    class Dec : DownState()

    class Finish : DownState()

    class ImageDownState : DownState() {
        var wxFileId = ""
        var tag = ""
    }

}
