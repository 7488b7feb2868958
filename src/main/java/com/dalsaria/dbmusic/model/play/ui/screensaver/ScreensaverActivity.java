/*
 * onCreate runs setContentView, initView, setListener and then loadData. loadData takes one of
 * three paths: it handles status 30 at once while the player is playing, calls
 * PlayerManager.play() when the queue holds songs, and otherwise restores a SongDataFactorys
 * source of type 66 from the intent extras. That source reports back through the PageCallback
 * methods, which pass a non-empty list to playMusic. Status events reach onPlayStatusChanged,
 * where currentSongId decides whether gotoMvList runs before finish.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.image.ImageLoader;
import player.PlayerManager;
import data.paging.PageCallback;
import data.paging.DataSource2;
import com.dalsaria.utils.ToastUtils;
import app.core2.AppConfigManager;
import scheduler.Schedulers;
import app.music.MusicManager;
import observer.Observer2;
import callback.BiCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Shows a random bundled singer image every 10 seconds. It makes sure playback is running, and it
 * finishes as soon as play status 30 is handled, or when its source has no songs to play.
 */
@RRUri(uri = "music://screensaver")
public class ScreensaverActivity extends BaseActivity implements PageCallback<SongBean> {


    /**
     * 用于图片切换的定时器
     */
    public Disposable disposable;
    /**
     * Holds three android.resource URIs built in initView from the package name and a drawable id.
     */
    public List<String> imageUrls;
    public Random random;
    public DBFrescoView imageView;

    private void showRandomImage() {
        // nextInt(size) gives an index from 0 to size - 1, so with three URLs it picks 0, 1 or 2.
        // It throws on an empty list, so initView must fill imageUrls first.
        String url = imageUrls.get(random.nextInt(imageUrls.size()));
        ImageLoader.loadToView(imageView, url);
    }


    private void initView() {
        random = new Random();
        imageUrls = new ArrayList<String>();
        imageUrls.clear();
        imageUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1).toString());
        imageUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2).toString());
        imageUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3).toString());
        imageView = findViewById(R.id.image);
        // interval first emits after 10 seconds, so this call shows an image straight away.
        showRandomImage();
        Observable.interval(10L, TimeUnit.SECONDS).observeOn(Schedulers.main()).subscribe(new Observer2<Long>() {
            @Override
            public void onSubscribed(Disposable d) {
                // Kept so that onDestroy can stop the ticks.
                disposable = d;
            }

            @Override
            public void onNextItem(Long aLong) {
                showRandomImage();
            }
        });
    }

    public SongDataFactorys songDataFactory;
    public DataSource2<SongBean> playbackHandler;

    private void loadData() {
        // When music is already playing, this is treated as status 30, which finishes the screen.
        if (!PlayerManager.getInstance().isPlaying()) {
            if (MusicManager.getInstance().getQueueSize() != 0) {
                PlayerManager.getInstance().play();
            } else {
                try {
                    if (songDataFactory == null) {
                        songDataFactory = new SongDataFactorys(this);
                    }
                    // The factory is built lazily and reused. An IllegalArgumentException from
                    // getSongData or restoreState leaves playbackHandler null, which finishes the
                    // screen and shows a toast.
                    playbackHandler = songDataFactory.getSongData(66);
                    playbackHandler.restoreState(getIntent().getExtras());
                } catch (IllegalArgumentException ignored) {
                    playbackHandler = null;
                }
                if (playbackHandler == null) {
                    finish();
                    ToastUtils.showShort(getString(R.string.playback_parameter_error));
                } else {
                    playbackHandler.loadData(this, null);
                }
            }
        } else {
            onPlayStatusChanged(30);
        }
    }

    public String currentSongId;

    /**
     * Only status 30 has an effect. While playing, a null current song (which resets currentSongId
     * to an empty string) or a changed id triggers a refresh. For example, with currentSongId null
     * and song id a, a refresh runs and a is stored. finish runs on every status 30.
     */
    private synchronized void onPlayStatusChanged(int playStatus) {
        if (playStatus == 30) {
            boolean isRefresh = false;
            if (PlayerManager.getInstance().isPlaying()) {
                SongBean song = PlayerManager.getInstance().getCurrentSong();
                if (song == null) {
                    isRefresh = true;
                    currentSongId = "";
                } else {
                    if (!TextUtils.equals(currentSongId, song.getSongId())) {
                        currentSongId = song.getSongId();
                        isRefresh = true;
                    }
                }
            }
            if (isRefresh) {
                AppConfigManager.getInstance().getPlayService().gotoMvList(this, () -> {
                });
            }
            finish();
        }
    }

    private void setListener() {
        RxBusHelper.observePlayStatus(ScreensaverActivity.this, new BiCallback<Integer, PlayStatusChangedEvent>() {
            @Override
            public void call(Integer routeIndexChangeIndex, PlayStatusChangedEvent event) {
                // Only events whose first value is 1 are forwarded.
                if (routeIndexChangeIndex.intValue() == 1) {
                    onPlayStatusChanged(event.getState());

                }
            }
        });
    }

    private void initViewState() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up R.id.image. setListener runs before
        // loadData so that events from the playback it starts can be received.
        setContentView(R.layout.activity_screensaver);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Disposable is null if the interval never subscribed; disposing it stops
        // showRandomImage after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onNotNextData() {
        // The source has nothing to play: an empty list, like an empty page, ends the screensaver
        // rather than loading the same source again.
        finish();
    }

    @Override
    public void onDataResult(List<SongBean> songBeans, int dataCount) {
        // An empty result ends the screen; otherwise playback starts at index 0 with the source's
        // type and id.
        if (songBeans.size() == 0) {
            finish();
        } else {
            PlayerManager.getInstance().playMusic(playbackHandler.type(), playbackHandler.id(), songBeans, 0);
        }
    }

    @Override
    public void onError(int errorCode) {
    }
}
