package com.dalsaria.elsarex.business.download

import og.i_2

class CustomDownloadParam(url: String, saveName: String, savePath: String, tagStr: String) : i_2(url, saveName, savePath, tagStr) {
    override fun tag(): String {
        return extra
    }
}
