/*
 * Immutable record of one download's url, id, type and expected MD5, exposed through the IDownload
 * interface.
 */
package com.dalsaria.elsarex.business.download

data class DownloadBean(
    val url: String, val id: String, val type: Int,val md5:String
) : IDownload {
    override fun id(): String = id

    override fun md5(): String = md5

    override fun type(): Int = type

    override fun url(): String = url
}
