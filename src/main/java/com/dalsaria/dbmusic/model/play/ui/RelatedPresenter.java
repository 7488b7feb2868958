/*
 * Loads songs and MVs related to the current track and turns them into one list of display rows
 * for the related-content view. loadRelated zips a song request with a related-MV request. When
 * each has produced an item, buildRelatedList pushes the song and MV lists to the view and
 * assembles the rows, with groupMvsIntoResponses packing MVs four per row. The subscriber then
 * reports empty, data plus success, or an error to the view.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.play.adapter.RelateSimilarSongTitleData;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

import app.core2.AppCore;

import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RelatedPresenter extends BasePresenter<RelatedContract.IView> implements RelatedContract.Presenter {

    public RelatedPresenter(RelatedContract.IView iView) {
        super(iView);
    }

 /**
  * Emits a new PlayListHttpResponse with no song data set by this code, so the zip still receives
  * a song-side item; it does not complete.
  */
 public static void emitEmptyPlayList(ObservableEmitter e) throws Exception{
     e.onNext(new PlayListHttpResponse());
 }

    /**
     * Builds the song section first, as a title row with the song count followed by the song
     * response itself, then the MV section, as a title row with count 0 followed by one row per
     * group of up to four MVs. A section with an empty list is skipped, so two empty sources give
     * an empty list.
     */
    private List<Object> buildRelatedList(PlayListHttpResponse songDataR, MvRelatedResponse mvDataR) throws Exception {
        List<Object> list = new ArrayList<>();
        List<SongBean> data = new ArrayList<>();
        if (songDataR.getData()!=null) {
            data= songDataR.getData().getData();
        }
        if (!CollectionUtils.isEmpty(data)) {
            // Caps the songs passed to the view at 10: 25 songs give subList(0, 10), while 6 songs
            // stay 6.
            data = data.subList(0, Math.min(data.size(), 10));
            getIView().onRequestSongData(data);
            list.add(new RelateSimilarSongTitleData(ResourceUtils2.getStringSafe(R.string.relate_song), data.size()));
            list.add(songDataR);
        }

        List<MvBean> mvBeans = new ArrayList<>();
        MvRelatedResponse.DataBean mvData = mvDataR.getData();
        if (mvData != null) {
            List<MvBean> mvs = mvData.getMvs();
            if (!CollectionUtils.isEmpty(mvs)) {
                mvBeans = mvs;
            }
            List<MvBean> recomMvS = mvData.getRecMvs();
            // Recommended MVs replace the plain MV list whenever both are non-empty.
            if (!CollectionUtils.isEmpty(recomMvS)) {
                mvBeans = recomMvS;
            }
        }
        if (!CollectionUtils.isEmpty(mvBeans)) {
            getIView().onRequestVideoData(mvBeans);
            list.add(new RelateSimilarSongTitleData(ResourceUtils2.getStringSafe(R.string.relate_video), 0));
            list.addAll(groupMvsIntoResponses(mvBeans));
        }
        return list;
    }


    //对MV列表数据进行分组，每组单元是一个MvRelatedResponse对象，其中data数组最多包含4个数据
    public List<MvRelatedResponse> groupMvsIntoResponses(List<MvBean> mvs) {
        List<MvRelatedResponse> mvRelatedResponses = new ArrayList<>();
        if (CollectionUtils.isEmpty(mvs)) {
            return new ArrayList<>();
        }
        List<List<MvBean>> temp = new ArrayList<>();
        // Steps by 4: for 10 MVs this takes [0,4), [4,8) and [8,10), giving three responses whose
        // lists are sub-list views over mvs.
        for (int i = 0; i < mvs.size(); ) {
            int next = i + 4;
            temp.add(mvs.subList(i, Math.min(next, mvs.size())));
            i = next;
        }

        for (List<MvBean> list : temp) {
            MvRelatedResponse relatedResponse = new MvRelatedResponse();
            MvRelatedResponse.DataBean dataBean = new MvRelatedResponse.DataBean();
            dataBean.setMvs(list);
            relatedResponse.setData(dataBean);
            mvRelatedResponses.add(relatedResponse);
        }
        return mvRelatedResponses;
    }


    @Override
    public void loadRelated(String musicId,String mvId, String artistId) {

        // With an empty musicId no song request is made, and emitEmptyPlayList supplies the single
        // item zip needs from that side.
        Observable<PlayListHttpResponse> songObservable= !TextUtils.isEmpty(musicId)? AppCore.getInstance().getMusicService().getSongModel().fetchSongPlayListBySinger(musicId):Observable.create(e->emitEmptyPlayList(e));

        Observable.zip(songObservable,AppCore.getInstance().getMusicService().getMvModel().fetchRelatedMv(artistId),(o, o2) -> buildRelatedList( o, o2))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<Object>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // An error from either request ends the zip and is reported with code 0
                        // and the exception message.
                        getIView().onRequestPageError(0, e.getMessage());
                    }

                    @Override
                    public void onNextCompat(List<Object> p) {
                        if (p.isEmpty()) {
                            getIView().onRequestPageEmpty();
                        } else {
                            getIView().onRequestData(p);
                            getIView().onRequestPageSuccess();
                        }
                    }
                });
    }
}
