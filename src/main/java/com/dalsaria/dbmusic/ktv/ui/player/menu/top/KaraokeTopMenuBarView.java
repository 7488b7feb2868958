/*
 * A top menu bar for the karaoke player whose entries follow the player's current karaoke song.
 * register observes the activity's KtvPlayerViewModel and forwards each current-song change to the
 * presenter. The presenter later calls updateView with the built list, which is shown through
 * loadData.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.top;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.menu.top.TopMenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

public class KaraokeTopMenuBarView extends TopMenuBarView implements KaraokeTopMenuBarViewContract.IKaraokeTopMenuBarView {

    private KaraokeTopMenuBarViewPresenter mMenuBarViewPresenter;
    private KtvPlayerViewModel mKtvPlayerViewModel;

    public KaraokeTopMenuBarView(@NonNull Context context) {
        super(context);
    }

    public KaraokeTopMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KaraokeTopMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the presenter created in initViewPresenter, so that presenter must exist before the
     * first song change is delivered.
     */
    public void register(FragmentActivity activity) {
        // ViewModelProviders.of(activity) scopes the model to the activity, so this view sees the
        // same current song as other components of that activity.
        mKtvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel.class);
        mKtvPlayerViewModel.observeCurrentSong(activity, new Observer<KtvSongBean>() {
            @Override
            public void onChanged(KtvSongBean ktvSongBean) {
                mMenuBarViewPresenter.updateKtvSong(ktvSongBean);
            }
        });
    }

    @Override
    public void initViewPresenter() {
        mMenuBarViewPresenter = new KaraokeTopMenuBarViewPresenter<>(this);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void updateView(List<BaseContentVm> contentVms) {
        loadData(contentVms);
    }
}
