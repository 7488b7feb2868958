/*
 * Backs a home list of playlists or singers. updateSingers diffs a new list in, then starts a
 * background RxJava chain that picks out each SingerBean and feeds its image URL into imageUrls
 * through the synchronized addImageUrl. Only one such subscription is kept: disposeSubscription
 * cancels the earlier one before a new list is scanned. The two-argument constructor also
 * registers PlaylistItemAdapter to draw PlaylistBean rows.
 */
package com.dalsaria.dbmusic.model.square.ui.adapter

import android.text.TextUtils
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import callback2.VoidAction
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.common.adapter.HomeAdapter
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import app.playlist2.PlaylistItemAdapter
import io.reactivex.Observable

/**
 *  # 歌单、歌手公用适配器
 */
class SquareListAdapter : HomeAdapter, RecyclerViewScrollListener.OnItemShowListener {
    /**
     * 歌单分类id
     */
    var categoryId: Int = 0
        /**
         * Outside code can change this only through setCategoryId, which returns the adapter so
         * calls can be chained.
         */
        private set

    /**
     * 歌单分类排序类型
     */
    var sortType: Int = 0

    /**
     * 当前分类标签名
     */
    var label: String? = null

    /**
     * 收集到的歌手图片URL
     */
    var imageUrls: MutableSet<String>? = null

    /**
     * 收集歌手图片URL的订阅
     */
    private var disposable: Disposable? = null

    constructor(lifecycleOwner: LifecycleOwner?) : super(lifecycleOwner)

    //歌单列表
    constructor(statisticsType: Int, lifecycleOwner: LifecycleOwner?) : this(lifecycleOwner) {
        setStatisticsType(statisticsType)
        register(PlaylistBean::class.java, PlaylistItemAdapter(statisticsType))
    }

    fun updateSingers(list: MutableList<out Any>?, xFunc0: VoidAction) {
        // The list is passed to diffItems with a callback that stores it through the parent
        // setItems and then runs xFunc0; callers must pass a non-null list.
        diffItems(list!!) { super.setItems(list); xFunc0.call() }
        // Cancels the previous scan so an older list stops adding URLs once a newer one arrives.
        disposeSubscription()
        // The subscription runs on the scheduler from Schedulers.io(), so addImageUrl may be called off
        // the caller's thread.
        disposable = Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .filter { o -> o is SingerBean }
                .map { o -> o as SingerBean }
                .doOnNext { singerBean ->
                    singerBean.imgurl.run {
                        addImageUrl(this)
                    }
                }
                .subscribe()
    }

    @Synchronized
    fun addImageUrl(url: String) {
        // Synchronized because the io-scheduler chain calls this. The set is created even when the
        // URL is empty, so imageUrls is non-null after the first call, and ArraySet keeps a
        // repeated URL only once.
        if (imageUrls == null) {
            imageUrls = ArraySet()
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        imageUrls!!.add("$url")
    }

    fun disposeSubscription(){
        if (disposable != null&&!disposable!!.isDisposed){
            disposable!!.dispose()
        }
    }

    fun setCategoryId(categoryId: Int): SquareListAdapter {
        this.categoryId = categoryId
        return this
    }

    override fun setItems(items: MutableList<*>) {
        super.setItems(items)
    }

}
