/*
 * Download parameter whose tag() returns the inherited extra value.
 */
package com.dalsaria.elsarex.business.download

import com.zenderex.downloadx.core.DownloadParam

class CustomDownloadParam(url: String, saveName: String, savePath: String, tagStr: String) : DownloadParam(url, saveName, savePath, tagStr) {
    override fun tag(): String {
        return extra
    }
}
