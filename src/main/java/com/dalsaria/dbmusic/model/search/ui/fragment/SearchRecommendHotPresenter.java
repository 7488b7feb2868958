/*
 * Loads hot search keywords for one of two types and passes the icon, title and up to ten keywords
 * of that section to the view. The view is put into its loading state first. The cache manager's
 * fetch is then observed on the main thread, and the result or error goes back through the view's
 * callbacks. An unknown type still produces a result, with an empty icon, title and list.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.search.SearchRecommendHotResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendHotPresenter extends BasePresenter<SearchRecommendHotContract.ISearchRecommendHotView> implements SearchRecommendHotContract.Presenter {
    /**
     * Type values for loadHotSearch: "1" reads the songs section of the response and "2" reads the
     * accompany section.
     */
    public static final String TYPE_SONG = "1";
    public static final String TYPE_ACCOMPANY = "2";

    public SearchRecommendHotPresenter(SearchRecommendHotContract.ISearchRecommendHotView view) {
        super(view);
    }

    @Override
    public void loadHotSearch(final String type) {
        getView().onRequestLoading();
        AppCore.getInstance()
                .getMusicService()
                .getCacheManager()
                .fetchHotSearch(type)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SearchRecommendHotResponse>() {

                    @Override
                    public void onNextCompat(SearchRecommendHotResponse response) {
                        //数据处理
                        List<String> list = new ArrayList<>();
                        // Icon and title start empty and stay so when the chosen section is
                        // missing; the view is still called with them.
                        String icon = "";
                        String title = "";
                        if (TYPE_SONG.equals(type)) {
                            //歌曲
                            SearchRecommendHotResponse.DataBean.MusicSongList songs = response.getData().getSongs();
                            if (null != songs) {
                                icon = songs.getIcon();
                                title = songs.getTitle();

                                List<SearchRecommendHotResponse.DataBean.KeyWordList> songList = songs.getList();
                                // Keywords are copied in order and the loop stops at ten: a list
                                // of 15 gives its first 10, a list of 3 gives all 3.
                                if (null != songList && songList.size() > 0) {
                                    for (SearchRecommendHotResponse.DataBean.KeyWordList wordList : songList) {
                                        list.add(wordList.getKeyword());
                                        if (list.size()==10) break;
                                    }
                                }
                            }
                        } else if (TYPE_ACCOMPANY.equals(type)){
                            //伴唱
                            SearchRecommendHotResponse.DataBean.AccompanyList accompany = response.getData().getAccompany();
                            if (null != accompany) {
                                icon = accompany.getIcon();
                                title = accompany.getTitle();

                                List<SearchRecommendHotResponse.DataBean.KeyWordList> accompanyList = accompany.getList();
                                // Same ten-keyword cap as the songs branch, applied to the
                                // accompany list.
                                if (null != accompanyList && accompanyList.size() > 0) {
                                    for (SearchRecommendHotResponse.DataBean.KeyWordList wordList : accompanyList) {
                                        list.add(wordList.getKeyword());

                                        if (list.size()==10) break;
                                    }
                                }
                            }
                        }

                        // The view is called for each response, even when no keywords were found.
                        SearchRecommendHotPresenter.this.getView().onRequestResult(icon,title,list);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Every error is shown as the network-error page, whatever its cause.
                        SearchRecommendHotPresenter.this.getView().onRequestPageNetError();
                    }
                });
    }
}
