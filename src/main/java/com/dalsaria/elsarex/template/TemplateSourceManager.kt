/*
 * Keeps template sources in a map keyed by id, tracks a current one, and notifies a single
 * listener whenever the current one is set. Random picks are drawn from a second map used as a
 * bag, so sources repeat only after all of them have been drawn.
 */
package com.dalsaria.elsarex.template

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
class TemplateSourceManager : ITemplateSourceManager {

    private val templateMap = mutableMapOf<String, TemplateSource>()
    private val randomTemplateMap = mutableMapOf<String, TemplateSource>()
    private var mCurrentTemplateSource: TemplateSource? = null
    private var mTemplateSourceListener: TemplateSourceListener? = null
    /**
     * Example: with A, B and C registered, three calls return each once in random order. The
     * fourth call finds the bag empty and refills it from templateMap. Callers must ensure
     * templateMap is non-empty, because random() throws on an empty key set.
     */
    private fun randomKey(): String {
        if (randomTemplateMap.isEmpty()) {
            randomTemplateMap.putAll(templateMap)
        }
        val randomKey = randomTemplateMap.keys.random()
        randomTemplateMap.remove(randomKey)
        return randomKey
    }

    override fun destroy() {
        try {
            // One try block wraps all the destroy calls, so an exception stops the remaining
            // factories from being destroyed and is only printed.
            mCurrentTemplateSource?.getLyricAnimFactory()?.destroy()
            templateMap.forEach {
                it.value.getLyricAnimFactory().destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getRandomTemplateSource(): TemplateSource? {
        return if (templateMap.isEmpty()) null else getTemplateSource(randomKey())
    }

    override fun getTemplateSource(id: String): TemplateSource? {
        return if (templateMap.isEmpty()) null else templateMap[id]
    }

    override fun setCurrentTemplateSource(templateSource: TemplateSource?) {
        mCurrentTemplateSource = templateSource
        // The listener is notified on every call, even when the value is null or unchanged.
        mTemplateSourceListener?.onTemplateSource(templateSource)
    }

    override fun getCurrentTemplateSource(): TemplateSource? {
        return mCurrentTemplateSource
    }

    override fun addTemplateSource(id: String, templateSource: TemplateSource) {
        templateMap[id] = templateSource

    }

    override fun setTemplateSourceListener(v: TemplateSourceListener?) {
        mTemplateSourceListener = v

    }
}
