/*
 * Screen-saver play style that shows a looping PAG animation with the song cover, title, singer
 * and current lyric line. onViewCreated loads the composition, and later progress and state events
 * feed showSongInfo. showSongInfo writes the cover bitmap into the composition's "coverImg" image
 * layers and tints the first "lyricBg" layer with the cover's dominant color. currentSongId makes
 * repeated events for the same song skip the redraw, and the animation loops on state 30 and stops
 * on any other state.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.databinding.FragmentLyticMagneticBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.MagneticPlayView;

import app.image2.ImageCallbacks;

import app.core2.AppCore;
import app.core2.UserHelper;

import app.image.ImageLoader;

import lyric.LyricUtils;

import org.libpag.PAGFile;
import org.libpag.PAGImage;
import org.libpag.PAGImageLayer;
import org.libpag.PAGLayer;
import org.libpag.PAGSolidLayer;

import playback.ui.PlaybackTouchHandler;

import player.PlayerManager;

import ktv.fragment.callback.FragmentProvider;

public class PlayStyleMagneticFragment extends PlayStyleBaseFragment implements FragmentProvider {
    /**
     * Set in onCreateView; the other methods use it without a null check, so they assume the view
     * exists.
     */
    public FragmentLyticMagneticBinding binding;
    /**
     * Loaded in loadPagFile. showSongInfo skips cover updates while it is null.
     */
    public PAGFile pagFile;
    /**
     * Id of the song last drawn, compared in showSongInfo to skip redrawing.
     */
    public String currentSongId;


    public static PlayStyleMagneticFragment newInstance() {
        return new PlayStyleMagneticFragment();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new MagneticPlayView(binding.container);
    }

    /**
     * Loads the composition from assets and sets it on the view. It starts looping only if the
     * player is already playing; otherwise it waits for a state 30 event.
     */
    @SuppressLint("Range")
    public final void loadPagFile() {
        // 资源文件名称
        pagFile = PAGFile.Load(getContext().getAssets(), "pag/magnetic.pag");
        binding.pagView.setComposition(pagFile);
        if (PlayerManager.getInstance().isPlaying()) {
            binding.pagView.setRepeatCount(-1); // 设置无限循环
            binding.pagView.play();
        }
    }

    /**
     * On each tick this refreshes the song info, which does nothing while the song id is
     * unchanged. It then replaces the lyric text with the line for the current position, looked up
     * from the song's raw lyric string.
     */
    @Override
    public void onPlayProgress(long progress, long total, PlayStatusChangedEvent event) {

        SongBean prepareSong = event.getSongBean();

        if (prepareSong != null) {
            String songCoverUrl = SongDisplayUtils.getSongImage(prepareSong);
            showSongInfo(
                    prepareSong.getSongId(),
                    prepareSong.getSongName(),
                    songCoverUrl,
                    prepareSong.getSingerName(),
                    prepareSong.getIsVipSong()
            );
        }

        if (prepareSong != null) {
            String currentLine = LyricUtils.getCurrentLine(progress, prepareSong.getSongInfoBean().getLyric());
            binding.lyricsText.setText(currentLine);
        }
    }

    /**
     * State 32 carries a song to display. State 30 re-attaches the composition and loops it, and
     * every other state stops the animation.
     */
    @Override
    public void onPlayStarted(PlayStatusChangedEvent event) {

        int state = event.getState();
        if (state == 32) {
            SongBean currentSong = event.getSongBean();
            if (currentSong != null) {
                String songCoverUrl = SongDisplayUtils.getSongImage(currentSong);
                showSongInfo(
                        currentSong.getSongId(),
                        currentSong.getSongName(),
                        songCoverUrl, currentSong.getSingerName(),
                        currentSong.getIsVipSong()
                );
            }
        }
        if (state == 30) {
            binding.pagView.setComposition(pagFile);
            binding.pagView.setRepeatCount(-1);
            binding.pagView.play();
        } else {
            binding.pagView.stop();
        }
    }

    /**
     * Redraws text and cover only when songId differs from the last one drawn; while currentSongId
     * is null or empty, every call draws. The VIP badge follows isVipSong.
     */
    public void showSongInfo(String songId, String songName, String picUrl, String singerName, int isVipSong) {
        // 是否需要刷新
        if (!TextUtils.isEmpty(currentSongId) && this.currentSongId.equals(songId)) {
            return;
        }

        this.currentSongId = songId;
        binding.songTitle.setText(songName);
        binding.songTitle.startTextMarquee();
        binding.songSinger.setText(singerName);
        binding.songSinger.startTextMarquee();
        setLyricVisible(UserHelper.isVipSongValue(isVipSong));


        if (pagFile != null) {
            // 遍历pag图层列表
            for (PAGLayer layer : pagFile.getLayersByName("coverImg")) {
                // Only image layers can take a bitmap; other layers with this name are left alone.
                if (layer instanceof PAGImageLayer) {

                    // An empty URL uses a bundled default image, turned into a bitmap so it can
                    // fill the layer and be sampled for color. picUrl must be non-null here.
                    if (picUrl.isEmpty()) {
                        Drawable drawable = ResourceUtils2.getDrawableSafe(R.drawable.icon_music_play_default_new_bg);
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                        ((PAGImageLayer) layer).replaceImage(PAGImage.FromBitmap(bitmap));
                        // The dominant color comes back through a callback and goes to the first
                        // "lyricBg" layer only, and only if that layer is a solid layer.
                        PAGLayer[] pagSolidLayers = pagFile.getLayersByName("lyricBg");
                        if (pagSolidLayers.length > 0) {
                            if (pagSolidLayers[0] instanceof PAGSolidLayer) {
                                BitmapUtils.extractDominantColor(bitmap, integer -> setLyricBgColor(pagSolidLayers, integer));
                            }
                        }
                    } else {
                        // Loads the cover at 192 by 108 asynchronously. Layer and color updates
                        // happen in onSuccess, and an empty result leaves the previous cover in
                        // place.
                        ImageLoader.loadBitmapNullable(getContext(), picUrl, 192, 108, new ImageCallbacks.BitmapListener() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                ((PAGImageLayer) layer).replaceImage(PAGImage.FromBitmap(bitmap));

                                PAGLayer[] pagSolidLayers = pagFile.getLayersByName("lyricBg");
                                if (pagSolidLayers.length > 0) {
                                    if (pagSolidLayers[0] instanceof PAGSolidLayer) {
                                        BitmapUtils.extractDominantColor(bitmap, integer -> applyLyricColor(pagSolidLayers, integer));
                                    }
                                }
                            }

                            @Override
                            public void onEmpty() {
                            }

                            private void applyLyricColor(PAGLayer[] pagSolidLayers, Integer integer) {
                                ((PAGSolidLayer) pagSolidLayers[0]).setSolidColor(integer);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the songVip badge; the lyric text is not touched.
     */
    public void setLyricVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.songVip);
        } else {
            ViewHelper.hide(binding.songVip);
        }
    }

    /**
     * Casts without a check; the callers first test that the first layer is a PAGSolidLayer.
     */
    private static void setLyricBgColor(PAGLayer[] pagSolidLayers, Integer integer) {
        ((PAGSolidLayer) pagSolidLayers[0]).setSolidColor(integer);
    }

    @Override
    public void onPlayListTypeChanged(int type) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLyticMagneticBinding.bind(inflater.inflate(R.layout.fragment_lytic_magnetic, container, false));
        return binding.getRoot();
    }

    /**
     * Each time the fragment resumes, a stored style player id of "3" is rewritten to "9".
     */
    @Override
    public void onResume() {
        super.onResume();
        String playModeSetting = AppCore.getInstance().getSettings().getStylePlayerId();
        if (String.valueOf(3).equals(playModeSetting)) {
            AppCore.getInstance().getSettings().setStylePlayerId(String.valueOf(9));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The composition is loaded only once the binding exists, since loadPagFile writes to
     * binding.pagView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPagFile();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }
}
