package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.ToastUtils;

import app.image.ImageLoader;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import lib.common.music.layout.LayoutAdapter;
import app.core2.AppCore;
import app.core2.UserHelper;
import player.PlayerManager;
import config.ConfigManager;
import ktv.fragment.callback.FragmentProvider;
import com.dalsaria.utils.MainThreadHelper;

@RRUri(
        uri = "music://play",
        params = {
                @RRParam(name = "id"),
                @RRParam(name = "type", type = Integer.class),
                @RRParam(name = "finish", type = Boolean.class),
                @RRParam(name = "isForciblySongMusic"),
                @RRParam(name = "id_name"),
                @RRParam(name = "type_name"),
                @RRParam(name = "source"),
                @RRParam(name = "group_id")
        }
)
public class MusicPlayActivity extends AbsSongPlayBusinessActivity implements FragmentNavigator.Host, MusicPlayContract.IView {

    // Set in getLayoutView; loadBg and onDestroy read it, so the layout must be inflated before
    // either of them runs.
    public ActivityMusicPlayBinding mViewBinding;
    // Last cover URL accepted by loadBg, kept even when the blur background is off, so a repeat of
    // the same song image never reloads it.
    public String mImageUrl;

    @Override
    public View getLayoutView() {
        mViewBinding = ActivityMusicPlayBinding.inflate(LayoutInflater.from(this));
        LayoutAdapter.adapt(mViewBinding.activityMusicPlayLayout);
        return mViewBinding.getRoot();
    }

    @Override
    public void initViewAndData() {

    }

    /**
     * fragment中的控件id
     */
    @Override
    public Integer context() {
        return R.id.activity_music_play_content_fl;
    }

    @Override
    public FragmentProvider createMusicFragment(boolean isPreview) {
        // Every call returns a fresh PlayFragment, whatever isPreview is.
        return PlayFragment.newInstance();
    }

    @Override
    public void onDestroy() {
        if (UserHelper.isOfflineDisabled()) {
            AppCore.getInstance().getSettings().setMenuTitleShown();
            ToastUtils.showShort("「按[菜单键]可快速进入播放页」");
        }
        // 开启模糊背景时才进行背景释放
        if (!ConfigManager.getInstance().hideBlurBg()) {
            // Both the bitmap and the background drawable are dropped, so the view holds no cover
            // image once the activity is gone.
            mViewBinding.activityMusicPlayBg.setImageBitmap(null);
            mViewBinding.activityMusicPlayBg.setBackground(null);
        }
        super.onDestroy();
    }



    private void loadBg(SongBean songBean) {
        String imageUrl = SongDisplayUtils.getSongImage(songBean);
        // URL相同且有值就不进行背景设置了
        if (TextUtils.isEmpty(imageUrl) || TextUtils.equals(imageUrl, mImageUrl)) {
            return;
        }
        // Recorded before the blur check: with the blur off, the URL is still remembered but
        // nothing is drawn.
        mImageUrl = imageUrl;
        // 关闭模糊背景
        if (ConfigManager.getInstance().hideBlurBg()) {
            return;
        }
        ImageLoader.loadRoundedPair(mViewBinding.activityMusicPlayBg, imageUrl, 16, 6);
    }

    @Override
    public void updateSong(SongBean songBean) {
        // Runs the base update and the background load on the UI thread, whatever thread calls
        // updateSong, since both touch views.
        MainThreadHelper.runOnUiThread(() -> {
            MusicPlayActivity.super.updateSong(songBean);
            loadBg(songBean);
        });
    }
}
