package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ActivityLyricVinylWhiteBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricVinylWhiteFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.image.ImageLoader;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import config.ConfigManager;
import ui.FragmentHost;
import com.dalsaria.utils.MainThreadHelper;

@RRUri(uri = "music://screensaver-vinyl-white", params = {@RRParam(name = "id"), @RRParam(name = "type", type = Integer.class), @RRParam(name = "finish", type = Boolean.class), @RRParam(name = "isForciblySongMusic"), @RRParam(name = "source"), @RRParam(name = "group_id")})
public class LyricVinylWhiteActivity extends LyricBaseActivity {
    public ActivityLyricVinylWhiteBinding mViewBinding;
    // Holds the last image URL accepted by loadBg; it is null until the first non-empty URL
    // arrives.
    public String mImageUrl;

    @Override
    public Integer context() {
        return R.id.activity_lyric_vinyl_white_content_fl;
    }

    @Override
    public FragmentHost createMusicFragment() {
        return LyricVinylWhiteFragment.newInstance();
    }

    @Override
    public View getLayoutView() {
        mViewBinding = ActivityLyricVinylWhiteBinding.inflate(LayoutInflater.from(this));
        return mViewBinding.getRoot();
    }


    @Override
    public void updateSong(SongBean song) {
        // Posts both steps to the main thread so that super.updateSong and the view work in loadBg
        // run there, in that order.
        MainThreadHelper.post(() -> {
            super.updateSong(song);
            loadBg(song);
        });
    }

    private void loadBg(SongBean song) {
        String url = SongDisplayUtils.getSongImage(song);
        // An empty URL, or one equal to the last, keeps the current background. mImageUrl is
        // recorded even when hideBlurBg is set, so that URL is skipped on later calls.
        if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, mImageUrl)) {
            mImageUrl = url;
            if (!ConfigManager.getInstance().hideBlurBg()) {
                ImageLoader.loadBlur(mViewBinding.backgroundView, url, 16, 6);
            }
        }
    }

    @Override
    public void initViewAndData() {
    }

    @Override
    public void onDestroy() {
        // Clears the image and background only when the blur could have been loaded, and does so
        // before super.onDestroy runs.
        if (!ConfigManager.getInstance().hideBlurBg()) {
            mViewBinding.backgroundView.setImageBitmap(null);
            mViewBinding.backgroundView.setBackground(null);
        }
        super.onDestroy();
    }
}
