package com.dalsaria.elsarex.business.bean

/**
 * Des: 自定义的缓存实体bean
 */
data class CacheTemplateBean(
        var id: String,
        var url:String ="",
        var downLoadMd5:String="",
        var video:NetVideoData ?=null,
        var font: String ? = null,
        var json:String ? = null
)
