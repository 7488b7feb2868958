/*
 * Rebuilds a music top menu with refresh, shuffle, karaoke and placeholder entries whenever the
 * current song changes. onSongChanged stores the song in the inherited song field, fills a fresh
 * list on the background scheduler and passes it to the view on the main scheduler. Karaoke
 * playback is delegated unchanged to the music presenter.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;
import android.text.TextUtils;

import observer.Observer2;

import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import scheduler.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import callback.BiCallback;
import callback2.Consumer;

public class SymeNoTopMenuBarViewPresenter<V extends SymeNoTopMenuBarViewContract.ISymeNoTopMenuBarView> extends MusicTopMenuBarViewPresenter<V> implements SymeNoTopMenuBarViewContract.SymeNoPresenterContract {

    public SymeNoTopMenuBarViewPresenter(V view) {
        super(view);
    }

    /**
     * A non-null song with the same id as the stored one is ignored, as is a null song when none
     * is stored. A null song replacing a stored one is kept and still rebuilds the menu.
     */
    @Override
    public void onSongChanged(List<BaseContentVm> list, SongBean songBean) {
        if (songBean != null
                && TextUtils.equals(SongDisplayUtils.getSongId(song), SongDisplayUtils.getSongId(songBean))) {
            return;
        }

        if (songBean == null && song == null) {
            return;
        }

        // Stored before the rebuild so the next call compares its id against this song.
        song = songBean;

        Observable.just(new ArrayList<BaseContentVm>())
                .observeOn(Schedulers.background())
                .doOnNext(baseContentVms -> {
                    addRandomMenuItems(baseContentVms);
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<ArrayList<BaseContentVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SymeNoTopMenuBarViewPresenter.this.add(d);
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

    /**
     * Entries go in this order: refresh, shuffle, karaoke, placeholder. Each is skipped when its
     * factory returns null, so overriding a factory to return null removes that entry.
     */
    private void addRandomMenuItems(ArrayList<BaseContentVm> baseContentVms) throws Exception {
        ContentVm refreshItem = getRefreshItem();
        if (refreshItem != null) {
            baseContentVms.add(refreshItem);
        }
        ContentVm shuffleContentVm = createShuffleContentVm();
        if (shuffleContentVm != null) {
            baseContentVms.add(shuffleContentVm);
        }
        ContentVm karaokeContentVm = getKaraokeItem();
        if (karaokeContentVm != null) {
            baseContentVms.add(karaokeContentVm);
        }
        ContentVm placeholderVm = getPlaceholderItem();
        if (placeholderVm != null) {
            baseContentVms.add(placeholderVm);
        }
    }

    /**
     * Builds a new shuffle entry on each call; as written it never returns null, so shuffle is
     * always present.
     */
    @Override
    public ContentVm createShuffleContentVm() {
        return new ContentVm(150)
                .setTitle("换一换")
                .setFocusImage(com.dalsaria.dbmusic.R.drawable.icon_top_menu_clockwise_foc)
                .setUnFocusImage(com.dalsaria.dbmusic.R.drawable.icon_top_menu_clockwise_unfoc);
    }


    @Override
    public boolean playKtvSong(String songId, BiCallback<KtvSongBean, Consumer<Integer>> ktvSongCallback, Context context) {
        return super.playKtvSong(songId, ktvSongCallback, context);
    }
}
