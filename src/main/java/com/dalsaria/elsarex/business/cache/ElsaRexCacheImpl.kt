/*
 * Keeps lyric data and per-id template data as JSON strings in a key-value store, and turns them
 * back into objects with Gson. When an entry is missing, empty or cannot be parsed, getLocalData
 * returns a fresh LyricTemplatesResponse, and getCacheTemplateBean returns one built from the id.
 * Saving a null lyric response writes an empty string, which later reads treat like a missing key.
 */
package com.dalsaria.elsarex.business.cache

import android.content.Context
import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.LyricTemplatesResponse
import com.google.gson.Gson
import dh.CacheAccessor
import dh.Disposable

class ElsaRexCacheImpl(context: Context, private val mGson: Gson){
    /**
     * Every entry lives in the "dalsaria.elsarex" store, under "KEY_CACHE_LYRIC" or
     * "KEY_CACHE_TEMPLATE_<id>".
     */
    private var mCacheAccessor: CacheAccessor = Disposable(context, "dalsaria.elsarex")

    fun getCacheTemplateBean(id: String): CacheTemplateBean {
        val key_CACHE_TEMPLATE = getKEY_CACHE_TEMPLATE(id)
        // Parsing sits inside try, so a corrupt entry is logged and replaced by
        // CacheTemplateBean(id) instead of propagating.
        return try {
            if (key_CACHE_TEMPLATE!=null&&key_CACHE_TEMPLATE.isNotEmpty()) {
                mGson.fromJson(key_CACHE_TEMPLATE, CacheTemplateBean::class.java)
            } else {
                CacheTemplateBean(id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CacheTemplateBean(id)
        }
    }


    fun getLocalData(): LyricTemplatesResponse {
        val key_CACHE_LYRIC = getKEY_CACHE_LYRIC()
        return if (key_CACHE_LYRIC!=null&&key_CACHE_LYRIC.isNotEmpty()) {
            try {
                mGson.fromJson(key_CACHE_LYRIC, LyricTemplatesResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                LyricTemplatesResponse()
            }
        } else {
            LyricTemplatesResponse()
        }
    }

    fun putKEY_CACHE_LYRIC(localResponse: LyricTemplatesResponse?) {
        // Null is stored as "" rather than removing the key; getLocalData then falls back to an
        // empty response.
        mCacheAccessor.putString("KEY_CACHE_LYRIC", if (localResponse == null) "" else mGson.toJson(localResponse))
    }

    fun getKEY_CACHE_LYRIC():String? {
        return mCacheAccessor.getString("KEY_CACHE_LYRIC")
    }

    fun getKEY_CACHE_TEMPLATE(id: String):String? {
        return mCacheAccessor.getString("KEY_CACHE_TEMPLATE_$id")
    }

    fun putKEY_CACHE_TEMPLATE(id: String, data: String) {
        mCacheAccessor.putString("KEY_CACHE_TEMPLATE_$id", data)
    }

    /**
     * Takes the full stored key, not an id; removeCacheTemplateBean adds the "KEY_CACHE_TEMPLATE_"
     * prefix itself.
     */
    fun remove(keyCacheLyric:String){
        mCacheAccessor.remove(keyCacheLyric)
    }

    fun removeCacheTemplateBean(id: String) {
        remove("KEY_CACHE_TEMPLATE_$id")
    }

    fun saveCacheTemplateBean(id: String, data: String) {
        putKEY_CACHE_TEMPLATE(id, data)
    }
}
