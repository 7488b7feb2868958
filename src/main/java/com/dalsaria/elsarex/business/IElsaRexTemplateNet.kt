/*
 * Extends the template contract with network work: getting and running resource downloads for one
 * template or a list, checking resources by id or by template, and reading cached template data.
 * The single-template download returns a Flow of DownState or null, while the list form returns
 * nothing. The scope arguments are optional coroutine scopes.
 */
package com.dalsaria.elsarex.business

import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.elsarex.template.IElsaRexTemplate
import com.zenderex.downloadx.core.DownloadTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Des: 网络的的实现
 */
interface IElsaRexTemplateNet : IElsaRexTemplate {

    /**
     * 获取当前资源对应的下载状态
     */
    fun getDownState(temps: TemplateBean, scope: CoroutineScope? = null): DownloadTask

    /**
     * 下载对应的资源
     */
    fun downResources(temps: TemplateBean, scope: CoroutineScope?=null): Flow<DownState>?

    /**
     * 资源的校验
     */
    fun checkResources(id: String): Boolean

    fun downResources(beans: List<TemplateBean>, scope: CoroutineScope?)

    /**
     * 已下载资源的校验
     */
    fun checkResources(it: TemplateBean): Boolean

    /**
     * 获取缓存的模板数据
     */
    fun getCacheTemplateBean(id: String): CacheTemplateBean
}
