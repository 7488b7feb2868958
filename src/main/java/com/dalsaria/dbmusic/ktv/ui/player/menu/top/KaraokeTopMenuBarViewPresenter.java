/*
 * Builds the top menu entries for the karaoke player from the current karaoke song. updateKtvSong
 * fills a fresh list on the background scheduler and delivers it to the view on the main
 * scheduler. The list holds the tune entry, an MV entry when the accompaniment has an MV, the
 * listen entry and a placeholder.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.top;

import observer.Observer2;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import scheduler.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class KaraokeTopMenuBarViewPresenter<V extends KaraokeTopMenuBarViewContract.IKaraokeTopMenuBarView> extends BaseTopMenuBarViewPresenter<V> implements KaraokeTopMenuBarViewContract.KaraokePresenterContract {

    public KaraokeTopMenuBarViewPresenter(V view) {
        super(view);
    }

    @Override
    public void updateKtvSong(KtvSongBean ktvSongBean) {

        Observable.just(new ArrayList<BaseContentVm>())
                .observeOn(Schedulers.background())
                .doOnNext(baseContentVms -> {
                    addKaraokeMenuItems(ktvSongBean, baseContentVms);
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<ArrayList<BaseContentVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        KaraokeTopMenuBarViewPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(ArrayList<BaseContentVm> baseContentVms) {
                        // The view may be detached by the time the list arrives, so a null view
                        // drops the result.
                        BaseTopMenuBarViewContract.IBaseTopMenuBarView view = getView();
                        if (view != null) {
                            view.updateView(baseContentVms);
                        }
                    }
                });
    }

    private void addKaraokeMenuItems(KtvSongBean ktvSongBean, ArrayList<BaseContentVm> baseContentVms) throws Exception {
        ContentVm karaokeContentVm = createTuneContentVm();
        if (karaokeContentVm != null) {
            baseContentVms.add(karaokeContentVm);
        }

        // Only hasMv equal to 1 adds the MV entry. For example, a value of 0 yields tune, listen
        // and placeholder only.
        if (ktvSongBean.getAccompaniment().hasMv == 1) {
            ContentVm mvItem = getMvItem();
            if (mvItem != null) {
                baseContentVms.add(mvItem);
            }
        }

        ContentVm listenItem = getListenItem();
        if (listenItem != null) {
            baseContentVms.add(listenItem);
        }

        ContentVm placeholderVm = getPlaceholderItem();
        if (placeholderVm != null) {
            baseContentVms.add(placeholderVm);
        }
    }

    /**
     * Builds a new tune entry on each call; it is always placed first in the karaoke menu.
     */
    @Override
    public ContentVm createTuneContentVm() {
        return new ContentVm(135)
                .setTitle("调音")
                .setFocusImage(R.drawable.icon_top_menu_karaoke_slider_foc)
                .setUnFocusImage(R.drawable.icon_top_menu_karaoke_slider_unfoc);
    }
}
