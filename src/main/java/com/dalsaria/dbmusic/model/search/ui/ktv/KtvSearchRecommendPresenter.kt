/*
 * Fetches the KTV search recommendation, maps the outcome to layout states, and turns the result
 * into a mixed list of section headers and row items. requestSearchRecommend drives the flow: a
 * usable, non-empty response is published to dataLiveData and, only when refresh is true, loadData
 * builds the list on the io scheduler and publishes it to listLiveData on main. Both subscriptions
 * go to addDisposable, so the base view model holds them. Callers register through observeList or
 * observeData and detach with the matching remove method, which only knows the most recently
 * registered observer.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchRecommendResponse
import com.dalsaria.rxweaver.exception.RxCompatException

import app.core2.AppCore

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable

import app.ktv.KtvSongPair

import observer.Observer2

import scheduler.Schedulers

import app.state.LoadState

open class KtvSearchRecommendPresenter(application: Application) : BaseViewModel(application) {

    /**
     * Only the last observer passed in is kept here for the remove methods, so a second
     * registration replaces the reference while the earlier observer stays attached.
     */
    private var dataObserver: Observer<KtvSearchRecommendResponse.DataBean>? = null
    private var listObserver: Observer<ArrayList<Any>>? = null

    /**
     * Created on the first read of dataLiveData, so a presenter that is never observed or fed
     * never allocates it.
     */
    private val dataLiveDataLazy: Lazy<MutableLiveData<KtvSearchRecommendResponse.DataBean>> =
            lazy {
                MutableLiveData()
            }
    private val listLiveDataLazy: Lazy<MutableLiveData<ArrayList<Any>>> =
            lazy {
                MutableLiveData()
            }

    val listLiveData: MutableLiveData<ArrayList<Any>>
        get() : MutableLiveData<ArrayList<Any>> = listLiveDataLazy.value

    val dataLiveData: MutableLiveData<KtvSearchRecommendResponse.DataBean>
        get() : MutableLiveData<KtvSearchRecommendResponse.DataBean> = dataLiveDataLazy.value

    fun observeList(owner: LifecycleOwner, listener: (ArrayList<Any>) -> Unit) {
        listObserver = Observer {
            listener(it)
        }
        listLiveData.observe(owner, listObserver!!)
    }

    fun observeData(owner: LifecycleOwner, observer: Observer<KtvSearchRecommendResponse.DataBean>) {
        dataObserver = observer
        dataLiveData.observe(owner, dataObserver!!)
    }

    /**
     * refresh is forwarded to loadData; with the default false only layoutState and dataLiveData
     * change and listLiveData is left as it was.
     */
    fun requestSearchRecommend(refresh: Boolean = false) {
        AppCore.getInstance().musicService.ktvApi.fetchSearchRecommend()
                .flatMap { response ->
                    if (response.isBizSucceed(false)) {
                        return@flatMap Observable.just(response.data)
                    }
                    // A failed business check is raised as a plain Exception, not a
                    // NetErrorException, so it ends in LoadState(2) rather than LoadState(5).
                    return@flatMap Observable.error<KtvSearchRecommendResponse.DataBean>(Exception())
                }
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<KtvSearchRecommendResponse.DataBean>() {
                    override fun onErrorCompat(throwable: RxCompatException) {
                        throwable.printStackTrace()
                        // Network failures get their own state value; every other error, a
                        // rejected response included, shares LoadState(2).
                        if (throwable is NetErrorException) {
                            layoutState.value = LoadState(5)
                        } else {
                            layoutState.value = LoadState(2)
                        }
                    }

                    override fun onNextCompat(t: KtvSearchRecommendResponse.DataBean) {
                        // Empty means both lists are null or empty; one non-empty list is enough.
                        // Example: no singers and three accompaniments gives LoadState(3) and a
                        // list with only the accompaniment section.
                        if (t.singers.isNullOrEmpty() && t.accompany.isNullOrEmpty()) {
                            layoutState.value = LoadState(4)
                            return
                        }
                        layoutState.value = LoadState(3)
                        // Published before loadData, so data observers get it even when the list
                        // is not built.
                        dataLiveData.value = t
                        loadData(t, refresh)
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })

    }

    fun removeListObserver() {
        if (listObserver != null) {
            listLiveData.removeObserver(listObserver!!)
        }
    }

    fun removeDataObserver() {
        if (dataObserver != null) {
            dataLiveData.removeObserver(dataObserver!!)
        }
    }

    /**
     * Builds the section list (singers, then accompaniments) off the main thread
     * and publishes it when it is not empty.
     */
    private fun loadData(bean: KtvSearchRecommendResponse.DataBean, needLoad: Boolean = false) {
        if (!needLoad) {
            return
        }
        // One list instance is filled by both section helpers on the io thread and read in
        // onNextCompat after observeOn moves to main.
        val anyData = arrayListOf<Any>()

        // doOnNext runs the singer step before flatMap appends accompaniments, fixing the order:
        // singer header and singer item, then accompaniment header and one KtvSongPair per
        // accompaniment.
        Observable.just(bean)
                .subscribeOn(Schedulers.io())
                .doOnNext { addSingerSection(bean, anyData, it) }
                .flatMap { addAccompanySection(bean, anyData, it) }
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<KtvSearchRecommendResponse.DataBean>() {
                    override fun onNextCompat(bean: KtvSearchRecommendResponse.DataBean?) {
                        // An empty list is never published, so list observers keep their previous
                        // value.
                        if (anyData.isNotEmpty()) {
                            listLiveData.value = anyData
                        }
                    }

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }
                })
    }

    companion object {

        /**
         * Adds either two entries, a header string and one SearchSingerDataVm wrapping the whole
         * singer list, or nothing when singers is null or empty.
         */
        private fun addSingerSection(t: KtvSearchRecommendResponse.DataBean, anyData: ArrayList<Any>, it: KtvSearchRecommendResponse.DataBean) {
            if (!t.singers.isNullOrEmpty()) {
                anyData.add("推荐歌手")
                anyData.add(SearchSingerDataVm(t.singers))
            }
        }

        /**
         * Emits t once, after every pair is added; toList waits for all rows, so onNextCompat sees
         * the finished list. Three accompaniments add one header plus three pairs to anyData.
         */
        private fun addAccompanySection(t: KtvSearchRecommendResponse.DataBean, anyData: ArrayList<Any>, it: KtvSearchRecommendResponse.DataBean): ObservableSource<KtvSearchRecommendResponse.DataBean> {
            return if (!t.accompany.isNullOrEmpty()) {
                anyData.add("热门伴奏")
                Observable.fromIterable(t.accompany)
                        .map { accompaniment ->
                            val songBean = KtvSongBean()
                            songBean.setAccompaniment(accompaniment)
                            songBean
                        }
                        // one accompaniment per row
                        .buffer(1)
                        .map { KtvSongPair(it[0], null) }
                        .doOnNext {
                            anyData.add(it)
                        }
                        .toList()
                        .map {
                            t
                        }
                        .toObservable()
            } else {
                Observable.just(t)
            }
        }
    }
}
