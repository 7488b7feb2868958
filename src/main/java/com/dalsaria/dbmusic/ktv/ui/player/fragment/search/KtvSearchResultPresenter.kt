/*
 * Runs KTV accompaniment searches through the playback controller and publishes the outcome to
 * LiveData that a screen observes. Each search turns the response into a two-element list of songs
 * and singers and switches to the main thread. It then sets songs, singers and layoutState, and
 * may pass the songs to collectAnyData, which builds KtvSongPair entries on the io scheduler and
 * posts them to results. Every subscription is handed to addDisposable. Callers register through
 * the observe methods, which bind a LifecycleOwner so updates stop once the owner is destroyed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.rxweaver.exception.RxCompatException
import app.core2.AppCore
import io.reactivex.disposables.Disposable
import app.ktv.KtvSongPair
import observer.Observer2
import scheduler.Schedulers
import app.state.LoadState
import io.reactivex.Observable

class KtvSearchResultPresenter (application: Application) :
    BaseViewModel(application) {

    /**
     * 歌曲列表
     */
    val songs: MutableLiveData<List<KtvSongBean>> by lazy { MutableLiveData() }

    /**
     * 歌手列表
     */
    val singers: MutableLiveData<List<SingerBean>> by lazy { MutableLiveData() }

    /**
     * 收集的歌曲数据
     */
    val results by lazy { MutableLiveData<ArrayList<Any>>() }

    /**
     * An empty keyword goes straight to the empty state without a request. isCollectHistory is
     * only forwarded to collectAnyData after a non-empty result, so with the default false nothing
     * ever reaches results.
     */
    fun searchAccompaniments(keyword: String, isCollectHistory:Boolean = false) {
        if (TextUtils.isEmpty(keyword)) {
            // 空数据
            layoutState.value = LoadState(4)
            return
        }

        // Each accompaniment is wrapped in a new KtvSongBean. A null data or null accompany list
        // becomes an empty list, so a response with no data ends in the empty state rather than an
        // error. The pair is packed as [songs, singers] because onNext reads the two halves back
        // by index 0 and 1.
        AppCore.getInstance().musicService.playbackController
            .searchKtv(keyword)
            .compose(KtvRequestHelper.createBizRetry())
            .flatMap { response ->

                val accompaniment = response.data?.accompany ?: ArrayList()
                Observable.fromIterable(accompaniment)
                    .map { KtvSongBean().apply {
                        this.accompaniment = it  } }
                    .toList()
                    .toObservable()
                    .map { songList -> arrayListOf<Any>(songList, response.data?.author ?: ArrayList<SingerBean>()) }
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<List<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                // Only NetErrorException gets its own state; every other failure, including a null
                // error, falls to the general error state.
                override fun onError(e: RxCompatException?) {
                    if (e is NetErrorException) {
                        // 网络错误
                        layoutState.value = LoadState(5)
                    } else {
                        // 其他错误
                        layoutState.value = LoadState(2)
                    }
                }

                override fun onNext( result: List<Any>
                ) {
                    @Suppress("UNCHECKED_CAST")
                    val ktvSongBeans = result[0] as List<KtvSongBean>
                    // 歌手列表
                    @Suppress("UNCHECKED_CAST")
                    val authorList = result[1] as List<SingerBean>
                    // The empty state needs both lists to be empty. For example, 0 songs and 2
                    // singers still counts as success and publishes an empty song list.
                    if (ktvSongBeans.isEmpty() && authorList.isEmpty()) {
                        layoutState.value = LoadState(4)
                    } else {
                        // Singers are set before songs, and setValue on the main thread notifies
                        // observers at once, so song observers already see the new singers.
                        singers.value = authorList
                        songs.value = ktvSongBeans;
                        // 成功
                        layoutState.value = LoadState(3)

                        collectAnyData(ktvSongBeans, authorList, isCollectHistory)

                    }
                }
            })
    }


    /**
     * Same pipeline and state handling as searchAccompaniments; only the controller call differs,
     * using searchKtvByKeyword instead of searchKtv.
     */
    fun searchAccompanimentsAlt(keyword: String, isCollectHistory: Boolean = false) {
        if (TextUtils.isEmpty(keyword)) {
            // 空数据
            layoutState.value = LoadState(4)
            return
        }

        AppCore.getInstance().musicService.playbackController
            .searchKtvByKeyword(keyword)
            .compose(KtvRequestHelper.createBizRetry())
            .flatMap { response ->

                val accompaniment = response.data?.accompany ?: ArrayList()
                Observable.fromIterable(accompaniment)
                    .map { KtvSongBean().apply {
                        this.accompaniment = it  } }
                    .toList()
                    .toObservable()
                    .map { songList -> arrayListOf<Any>(songList, response.data?.author ?: ArrayList<SingerBean>()) }
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<List<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onError(e: RxCompatException?) {
                    if (e is NetErrorException) {
                        // 网络错误
                        layoutState.value = LoadState(5)
                    } else {
                        // 其他错误
                        layoutState.value = LoadState(2)
                    }
                }

                override fun onNext( result: List<Any>
                ) {
                    @Suppress("UNCHECKED_CAST")
                    val ktvSongBeans = result[0] as List<KtvSongBean>
                    // 歌手列表
                    @Suppress("UNCHECKED_CAST")
                    val authorList = result[1] as List<SingerBean>
                    if (ktvSongBeans.isEmpty() && authorList.isEmpty()) {
                        layoutState.value = LoadState(4)
                    } else {
                        singers.value = authorList
                        songs.value = ktvSongBeans;
                        // 成功
                        layoutState.value = LoadState(3)

                        collectAnyData(ktvSongBeans, authorList, isCollectHistory)

                    }
                }
            })
    }



    /**
     * Returns at once unless isCollectHistory is true.
     */
    fun collectAnyData(ktvSongBeans:List<KtvSongBean>, singers:List<SingerBean>, isCollectHistory:Boolean = false){
        if(!isCollectHistory){
            return
        }
        val anyData: ArrayList<Any> = arrayListOf()

        // buffer(1) splits the songs into one-element lists, so each song becomes its own
        // KtvSongPair with a null second half; 3 songs give 3 pairs in anyData. toList().map then
        // collapses the stream to a single "" that is emitted only after every pair has been
        // added.
        val observable = if (ktvSongBeans.isNotEmpty()) {
            Observable.fromIterable(ktvSongBeans)
                .buffer(1)
                .map { list ->
                    KtvSongPair(list.get(0),null)
                }
                .doOnNext { pair ->
                    anyData.add(pair)
                }
                .toList().map { "" }
                .toObservable()
        } else  {
            // With no songs a lone "" still completes the chain, but anyData stays empty, so
            // results is left unchanged.
            Observable.just("")
        }


        // The outer just("") with subscribeOn(io) makes the pair building run on the io scheduler.
        // observeOn moves the single onNext to the main thread, where results.value may be set.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .flatMap { observable }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<String>(){
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
                override fun onNext(any: String) {
                    // This guard keeps results from being replaced by an empty list.
                    if (anyData.isNotEmpty()) {
                        results.value = anyData
                    }
                }
            })

    }

    /**
     * Adapts the plain Kotlin listener into a LiveData observer; reading results here also creates
     * the lazy LiveData on first use.
     */
    fun observeAnyData(owner: LifecycleOwner, listener: (ArrayList<Any>) -> Unit) {
        results.observe(owner) { listener(it) }
    }

    fun observeSingers(owner: LifecycleOwner, observer: Observer<List<SingerBean>>) {
        singers.observe(owner, observer)
    }

    fun observeSongs(owner: LifecycleOwner, observer: Observer<List<KtvSongBean>>) {
        songs.observe(owner, observer)
    }
}
