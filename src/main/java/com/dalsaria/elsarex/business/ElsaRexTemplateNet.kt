package com.dalsaria.elsarex.business

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.LyricTemplatesResponse
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.cache.ElsaRexCacheImpl
import com.dalsaria.elsarex.business.download.CustomDownloadParam
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.elsarex.business.download.DownloadImpl
import com.dalsaria.elsarex.business.download.addDownloadLyricTemplateData
import com.dalsaria.elsarex.business.file.FileImpl
import com.dalsaria.elsarex.lyric.DefaultTemplateSource
import com.dalsaria.elsarex.template.ITemplateSourceManager
import com.google.gson.Gson
import com.zenderex.downloadx.core.DownloadTask
import com.zenderex.downloadx.State
import com.zenderex.downloadx.download
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import lyriccache.LyricCacheDir

/**
 * Registers template sources and downloads template resources. It has no constructor setup beyond
 * the source manager, so every lateinit field below stays unset until the lambda returned by
 * lyricBusinessInit has run. Reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
internal class ElsaRexTemplateNet(private val mITemplateSourceManager: ITemplateSourceManager) :
    IElsaRexTemplateNet {

    /**
     * Fallback scope used by start, getDownState and both downResources overloads whenever they
     * receive a null scope. It is the receiver scope of the init lambda.
     */
    lateinit var mCoroutineScope: CoroutineScope
    private lateinit var mContext: Context
    private lateinit var mElsaRexBuilder: ElsaRexNetBuilder
    private lateinit var mGson: Gson
    private lateinit var mElsaRexCacheImpl: ElsaRexCacheImpl
    private lateinit var mFileImpl: FileImpl
    private lateinit var mDownloadImpl: DownloadImpl

    companion object {
        const val TAG = "ElsaRexTemplateNet"
        const val KEY_CACHE_LYRIC = "KEY_CACHE_LYRIC"
        const val KEY_CACHE_TEMPLATE = "KEY_CACHE_TEMPLATE"
    }

    /**
     * Nothing is initialised here. The returned lambda does the work, and only when the caller
     * invokes it on a CoroutineScope, which then becomes mCoroutineScope.
     */
    fun lyricBusinessInit(
        context: Context,
        ElsaRexBuilder: ElsaRexNetBuilder,
        gson: Gson
    ): CoroutineScope.() -> Unit {
        return {
            Log.d(TAG, "lyricBusinessInit")
            mCoroutineScope = this
            mContext = context
            mElsaRexBuilder = ElsaRexBuilder
            mGson = gson
            mElsaRexCacheImpl = ElsaRexCacheImpl(context, mGson)
            // FileImpl must exist before the next line, because the lyric cache directory is taken
            // from its mCacheFile.
            mFileImpl = FileImpl(context, mElsaRexBuilder)
            LyricCacheDir.setCacheDir(mFileImpl.mCacheFile.absolutePath)
            // Built last because it needs the cache, file helper and Gson assigned above.
            mDownloadImpl = DownloadImpl(mITemplateSourceManager, mElsaRexCacheImpl, mFileImpl, mGson)
        }
    }

    /**
     * Reads the stored template list. With hasCache, it attaches each template's cache bean to
     * that template so checkResources(TemplateBean) can later inspect the cached file paths. It
     * returns an empty list when nothing is stored.
     */
    override fun getTemplates(hasCache: Boolean): List<TemplateBean> {
        val templateData = mElsaRexCacheImpl.getLocalData().data?.data
        if (templateData != null) {
            if (hasCache) {
                templateData.forEach {
                    it.mCacheTemplateBean = mElsaRexCacheImpl.getCacheTemplateBean(it.id)
                }
            }
            return templateData
        }

        return emptyList()
    }

    /**
     * Returns a suspend lambda. When run, it creates or refreshes a template source for every
     * template, then optionally starts resource checks in a child coroutine. The update-end
     * callback runs right after that launch, without waiting for the downloads to finish.
     */
    fun processTemplates(
        context: Context,
        templates: List<TemplateBean>,
        builder: ElsaRexNetBuilder
    ): suspend CoroutineScope.() -> Unit {
        return {
            templates.forEach {
                val templateId = it.id
                val templateSource = mITemplateSourceManager.getTemplateSource(templateId)
                // A new DefaultTemplateSource is created and initialised only for unknown ids. An
                // existing source of another type is left untouched.
                if (templateSource == null) {
                    val templateSourceLocal = DefaultTemplateSource(
                        context, builder.isDebug(), it
                    )
                    templateSourceLocal.init()
                    mITemplateSourceManager.addTemplateSource(it.id, templateSourceLocal)
                } else {
                    if (templateSource is DefaultTemplateSource) {
                        templateSource.templateBean = it
                        templateSource.init()
                    }
                }
            }


            if (builder.isAutoUpdateResources()) {
                // Runs in the lambda's receiver scope. Templates are checked one after another.
                // Passing this child scope to downResources makes each download flow collect
                // inside it.
                launch {
                    templates.forEach {
                        if (builder.isDebug()) {
                            Log.i(
                                "ElsaRexManager",
                                "开始检查数据是否需要更新: ${it.id} ${it.type}"
                            )
                        }
                        // Depends on mCacheTemplateBean already being attached, for example by
                        // getTemplates(true). With no attached bean, the check reports that
                        // resources are needed.
                        if (this@ElsaRexTemplateNet.checkResources(it)) {
                            if (builder.isDebug()) {
                                Log.i(
                                    "ElsaRexManager",
                                    "当前数据是需要更新: ${it.id} ${it.type}"
                                )
                            }
                            downResources(listOf(it), this)
                        } else {
                            if (builder.isDebug()) {
                                Log.i(
                                    "ElsaRexManager",
                                    "当前数据是不需要更新: ${it.id} ${it.type}"
                                )
                            }

                        }
                    }
                    if (builder.isDebug()) {
                        Log.i("ElsaRexManager", "所有的都下载完了")
                    }
                }
            }

            // 一次更新结束(ElsaRex)
            builder.getUpdateEndCallable()?.invoke()
        }
    }

    /**
     * Builds the download task for one template and starts it, falling back to mCoroutineScope
     * when no scope is given.
     */
    fun start(temps: TemplateBean, scope: CoroutineScope? = null) {
        getDownState(temps, scope ?: mCoroutineScope).start()
    }

    // Resources need downloading when the cached paths are missing or their files no longer exist
    override fun checkResources(it: TemplateBean): Boolean {
        // Resources count as needed unless both cached paths are non-empty. For example, if l
        // points to an existing file and p to a missing one, need becomes false and then true
        // again, so a download follows.
        var need = true
        if (!TextUtils.isEmpty(it.mCacheTemplateBean?.video?.l) && !TextUtils.isEmpty(
                it.mCacheTemplateBean?.video?.p
            )
        ) {

            val linkUrl = it.mCacheTemplateBean?.video?.l
            val previewUrl = it.mCacheTemplateBean?.video?.p
            need = false
            if (!TextUtils.isEmpty(linkUrl)) {
                need = !File(linkUrl!!).exists()
            }
            if (!TextUtils.isEmpty(previewUrl) && !File(previewUrl!!).exists()) {
                need = true
            }
        }

        return need
    }

    /**
     * Same decision as the TemplateBean overload, but the cache bean is read from the store by id
     * instead of from the template object.
     */
    override fun checkResources(id: String): Boolean {

        var need = true
        val cacheTemplateBean = getCacheTemplateBean(id)
        if (!TextUtils.isEmpty(cacheTemplateBean.video?.l) && !TextUtils.isEmpty(cacheTemplateBean.video?.p)) {
            val linkUrl = cacheTemplateBean.video?.l
            val previewUrl = cacheTemplateBean.video?.p
            need = false
            if (!TextUtils.isEmpty(linkUrl)) {
                need = !File(linkUrl!!).exists()
            }
            if (!TextUtils.isEmpty(linkUrl) && !File(previewUrl!!).exists()) {
                need = true
            }
        }
        return need
    }

    override fun getDownState(
        temps: TemplateBean,
        scope: CoroutineScope?
    ): DownloadTask {
        // A null scope falls back to mCoroutineScope. The task returned by download is bound to
        // whichever scope is chosen.
        val coroutineScope = scope ?: mCoroutineScope
        val downLoadUrl = temps.downLoadUrl
        val path = mFileImpl.mCacheFile.absolutePath
        // The target file name joins the id and the MD5 with no separator. For example, id "a1"
        // with MD5 "ff00" gives "a1ff00" inside the cache directory.
        val target = temps.id + temps.downLoadMd5

        val param =
            CustomDownloadParam(downLoadUrl, "", path, target)
        return coroutineScope.download(param)
    }

    /**
     * Each template's flow is collected with launchIn in the same scope, so downloads run
     * concurrently and this method returns without waiting for any of them.
     */
    override fun downResources(
        temps: List<TemplateBean>,
        coroutineScope: CoroutineScope?
    ) {
        val scope = coroutineScope ?: mCoroutineScope
        temps.forEach {
            val downResources = downResources(it, scope)
            if (downResources != null) {
                downResources.launchIn(scope)
            }
        }
    }

    /**
     * Only templates whose resources are missing are downloaded. Otherwise a flow is returned that
     * already holds a finished, succeeded state, so callers handle both cases through one Flow
     * type.
     */
    override fun downResources(
        temps: TemplateBean,
        scope: CoroutineScope?
    ): Flow<DownState>? {
        val coroutineScope = scope ?: mCoroutineScope
        var downStateFlow: Flow<DownState>? = null
        if (checkResources(temps)) {
            downStateFlow = mDownloadImpl.download(coroutineScope, temps)
        } else {
            val downState = DownState.Finish()
            downState.state = State.Succeed()
            downState.mIDownload = temps.addDownloadLyricTemplateData()

            // A MutableStateFlow never completes. Collecting it emits the finished state and then
            // stays suspended until its scope is cancelled.
            downStateFlow = MutableStateFlow(downState)
        }
        return downStateFlow
    }

    override fun getCacheTemplateBean(id: String): CacheTemplateBean {
        return mElsaRexCacheImpl.getCacheTemplateBean(id)
    }


    /**
     * Replaces the stored template list with the response. Old templates whose ids are absent from
     * the new data lose their cache bean and files. For example, old [A, B] and new [B, C] remove
     * only A, then register or refresh sources for B and C. A null response treats every old
     * template as absent.
     */
    fun updateCacheElsaRex(response: LyricTemplatesResponse?) {
        val oldTemplateData =
            mElsaRexCacheImpl.getLocalData().data?.data?.toMutableList() ?: mutableListOf()


        val toSet = mutableListOf<TemplateBean>()
        oldTemplateData.forEach {
            var exit = false
            // The response list is copied again for each old template, and the whole list is
            // always scanned, even after a match is found.
            response?.data?.data?.toMutableList()?.forEach { newTemplate ->
                if (newTemplate.id == it.id) {
                    exit = true
                }
            }


            if (!exit) {
                toSet.add(it)
            }
        }
        toSet.forEach {
            mElsaRexCacheImpl.removeCacheTemplateBean(
                it.id
            )
            // Files are located by type and id, so each removed template's type comes from the old
            // stored data.
            mFileImpl.deleteLyricTemplateFile(it.type, it.id)
        }
        // The new response is stored only after the stale entries have been cleaned up, and before
        // the sources are refreshed.
        mElsaRexCacheImpl.putKEY_CACHE_LYRIC(response)
        response?.data?.data?.toMutableList()?.forEach {
            val templateId = it.id
            val templateSource =
                mITemplateSourceManager.getTemplateSource(templateId)
            if (templateSource == null) {
                val templateSourceLocal = DefaultTemplateSource(
                    mContext,
                    mElsaRexBuilder.isDebug(), it
                )
                templateSourceLocal.init()
                mITemplateSourceManager.addTemplateSource(it.id, templateSourceLocal)
            } else {
                if (templateSource is DefaultTemplateSource) {
                    templateSource.templateBean = it
                    templateSource.init()
                }
            }
        }
    }

    /**
     * Same create-or-refresh rule as processTemplates, applied to a single template. It uses the
     * context and builder saved at init instead of taking them as parameters.
     */
    fun updateTemplateSource(templateBean: TemplateBean) {
        val templateSource =
            mITemplateSourceManager.getTemplateSource(templateBean.id)
        if (templateSource == null) {
            val templateSourceLocal = DefaultTemplateSource(
                mContext,
                mElsaRexBuilder.isDebug(), templateBean
            )
            templateSourceLocal.init()
            mITemplateSourceManager.addTemplateSource(templateBean.id, templateSourceLocal)
        } else {
            if (templateSource is DefaultTemplateSource) {
                templateSource.templateBean = templateBean
                templateSource.init()
            }
        }
    }
}
