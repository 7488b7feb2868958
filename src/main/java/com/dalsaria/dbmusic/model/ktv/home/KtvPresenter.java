/*
 * Supplies the KTV home screen with item lists from two sources: a cached JSON string read from
 * settings and a live pair of requests zipped together. The cached path parses the string with
 * Gson and, on any failure, clears that cache entry and completes with no items. The remote path
 * fetches the choice page and the first accompaniment page, writes accompaniment songs into the
 * type-78 song rows, and shows loading on the UI thread when subscribed. The static helpers are
 * the steps of these chains.
 */
package com.dalsaria.dbmusic.model.ktv.home;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse;
import com.dalsaria.utils.ThreadUtil2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import com.dalsaria.utils.MainThreadHelper;

public class KtvPresenter extends BaseMainPresenter {

    public KtvPresenter(ChoiceContract.IView view) {
        super(view);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // An empty cache completes with no items; a Gson failure or a null data list (RxJava 2
        // rejects null from map) both end in onKtvContentError.
        return Observable.create(KtvPresenter::fetchKtvContent)
                .map(KtvPresenter::parseChoiceProxy)
                .map(KtvPresenter::getChoiceItems)
                .onErrorResumeNext(KtvPresenter::onKtvContentError);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        Observable<KtvAccompanyListHttpResponse> accompanyPage = AppCore.getInstance().getMusicService().getPlaybackController().fetchAccompanyTop(1);
        // zip emits one merged response only after both sources emit, and fails as a whole if
        // either fails; loading is shown on subscribe and errors are logged before the data list
        // is taken.
        return Observable.zip(AppCore.getInstance().getMusicService().getPlaybackController().fetchChoice()
                , accompanyPage, KtvPresenter::mergeAccompanyIntoChoice)
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doOnError(KtvPresenter::logError)
                .map(KtvPresenter::getChoiceItemList);

    }

    public static void fetchKtvContent(ObservableEmitter<String> e) throws Exception {
        String ktvContent = AppCore.getInstance().getSettings().getCache("/v5/ktv/getKtvContent");
        // An empty or null cache value emits nothing, so the parser below is never called.
        if (!TextUtils.isEmpty(ktvContent)) {
            e.onNext(ktvContent);
        }
        e.onComplete();
    }

    public static ChoiceProxyHttpResponse parseChoiceProxy(String s) throws Exception {
        return GsonProvider.getGson().fromJson(s, ChoiceProxyHttpResponse.class);
    }

    public static List<? extends HomeBaseItem> getChoiceItems(ChoiceProxyHttpResponse choiceProxyHttpResponse) throws Exception {
        return choiceProxyHttpResponse.getData();
    }

    public static ObservableSource onKtvContentError(Throwable e) throws Exception {
        XLog.i(e);

        // 返回空，不影响 ‘远程加载内容’
        AppCore.getInstance().getSettings().clearCacheKey("/v5/ktv/getKtvContent");
        // An Observable that completes at once, giving subscribers no items and no error.
        return Observable.create(ObservableEmitter::onComplete);
    }

    //合并点唱数据和伴奏数据
    public static ChoiceProxyHttpResponse mergeAccompanyIntoChoice(ChoiceProxyHttpResponse choiceProxyHttpResponse, KtvAccompanyListHttpResponse ktvAccompanyListHttpResponse) throws Exception {
        List<?> list = choiceProxyHttpResponse.getData();
        boolean hasSubTab = false;
        int count = 0;
        // Counts every type-78 item whatever its showBtn value; this count caps how many 3-song
        // chunks are cut below. A null data list throws here.
        for (HomeBaseItem homeBaseItem : (List<HomeBaseItem>) list) {
            if (homeBaseItem.getType() == 78) {
                hasSubTab = true;
                count++;
            }
        }
        // Nothing is merged when there is no type-78 item, no accompany data, or an empty
        // accompany list; the response is then returned unchanged.
        if (hasSubTab && ktvAccompanyListHttpResponse.getData() != null) {
            List<Accompaniment> accompanyList = ktvAccompanyListHttpResponse.getData().getAccompany();
            if (!CollectionUtils.isEmpty(accompanyList)) {
                List<List<Accompaniment>> splits = new ArrayList<>(count);
                // Cuts the list into subList views of up to 3 songs, at most count of them. With
                // count 2 and 7 songs: [0,3) and [3,6). With count 2 and 4 songs: [0,3), then
                // [3,4), and the loop stops because end reached the size.
                for (int i = 0, j; i < count * 3; i = j) {
                    j = i + 3;
                    int end = Math.min(j, accompanyList.size());
                    splits.add(accompanyList.subList(i, end));
                    if (end == accompanyList.size()) {
                        break;
                    }
                }
                int i = 0;
                for (HomeBaseItem homeBaseItem : (List<HomeBaseItem>) list) {
                    // Only type-78 song rows with showBtn 0 take a chunk, in list order; rows
                    // already at 1 are skipped and keep their content.
                    if (homeBaseItem instanceof HomeKtvSingleV2 && homeBaseItem.getType() == 78 && homeBaseItem.getShowBtn() == 0) {
                        List<HomeKtvSingleV2.HomeItemSingle> homeItemSingles = ((HomeKtvSingleV2) homeBaseItem).getData();
                        if (i >= splits.size()) {
                            break;
                        }
                        List<Accompaniment> accompaniments = splits.get(i);
                        // Rows past the chunk size keep their old data: a 2-song chunk fills rows
                        // 0 and 1 of a 3-row item and leaves row 2.
                        for (int s = 0; s < homeItemSingles.size(); s++) {
                            if (s < accompaniments.size()) {
                                bindAccompaniment(accompaniments, s, homeItemSingles);
                            }
                        }
                        // Marks the item as filled, so the showBtn check above skips it if this
                        // response is merged again.
                        homeBaseItem.setShowBtn(1);
                        i++;
                        // Stops once every chunk is used or count items are filled.
                        if (i == count || i == splits.size()) {
                            break;
                        }

                    }
                }
            }
        }
        return choiceProxyHttpResponse;
    }

    /**
     * Copies one accompaniment into the song row at the same index j; the caller guarantees j is
     * valid for both lists.
     */
    public static void bindAccompaniment(List<Accompaniment> accompaniments, int j, List<HomeKtvSingleV2.HomeItemSingle> homeItemSingles) {
        Accompaniment accompaniment = accompaniments.get(j);
        HomeKtvSingleV2.HomeItemSingle ktvItemSingle = homeItemSingles.get(j);
        ktvItemSingle.setTitle(accompaniment.getSongName());
        ktvItemSingle.setPitName(accompaniment.getSongName());
        ktvItemSingle.setSubtitle(accompaniment.getSingerName());
        ktvItemSingle.setImg(accompaniment.getAlbumImg());
        ktvItemSingle.setPlayId(accompaniment.getAccId());
        ktvItemSingle.setSingerName(accompaniment.getSingerName());
        // A missing jump config is replaced by a new one and stored on the row, so the row always
        // ends with a non-null config.
        JumpConfig jumpConfig = ktvItemSingle.getJumpConfig();
        if (jumpConfig == null) {
            jumpConfig = new JumpConfig();
        }
        String link = jumpConfig.getLink();
        if (link != null) {
            // Rewrites every "id=" followed by digits: with accId 456, "play?id=12&type=1" becomes
            // "play?id=456&type=1"; the pattern is not anchored, so "songid=12" would change too.
            jumpConfig.setLink(link.replaceAll("id=\\d+", "id=" + accompaniment.getAccId()));
        }
        ktvItemSingle.setJumpConfig(jumpConfig);
    }

    /**
     * doOnSubscribe runs on whatever thread subscribes, so the view call is posted to the main
     * thread before it touches the UI.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        //主线程显示loading ui
        MainThreadHelper.runOnUiThread(this::showLoading);
    }

    private void showLoading() {
        getView().onRequestLoading();
    }

    /**
     * Logs only; the error still reaches the subscriber.
     */
    public static void logError(Throwable throwable) throws Exception {
        XLog.i(throwable);
    }

    public static List<? extends HomeBaseItem> getChoiceItemList(ChoiceProxyHttpResponse choiceProxyHttpResponse) throws Exception {
        return choiceProxyHttpResponse.getData();
    }
}
