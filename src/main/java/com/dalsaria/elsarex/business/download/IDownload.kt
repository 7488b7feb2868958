/*
 * Contract for a downloadable item: its URL, id, type and expected MD5.
 */
package com.dalsaria.elsarex.business.download

/**
 * 下载对象代理
 */
interface IDownload {
    fun url(): String

    fun id(): String

    fun type(): Int
    fun md5(): String
}
