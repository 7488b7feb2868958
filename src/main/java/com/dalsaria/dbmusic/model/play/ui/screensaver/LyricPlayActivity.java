package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ActivityLyricBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPlayFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import ui.FragmentHost;

/**
 * Declares the six router parameters; type is read as Integer and finish as Boolean.
 */
@RRUri(uri = "music://screensaver-lyric-play", params = {@RRParam(name = "id"), @RRParam(name = "type", type = Integer.class), @RRParam(name = "finish", type = Boolean.class), @RRParam(name = "source"), @RRParam(name = "isForciblySongMusic"), @RRParam(name = "group_id")})
public class LyricPlayActivity extends LyricBaseActivity {
    public ActivityLyricBinding inflate;


    @Override
    public Integer context() {
        return R.id.activity_lyric_content;
    }

    @Override
    public FragmentHost createMusicFragment() {
        return LyricPlayFragment.newInstance();
    }

    // Passes the song straight to LyricBaseActivity on the calling thread and does no extra work
    // here.
    @Override
    public void updateSong(SongBean song) {
        super.updateSong(song);
    }

    @Override
    public View getLayoutView() {
        // Keeps the binding in inflate, which stays null until this method runs.
        inflate = ActivityLyricBinding.inflate(LayoutInflater.from(this));
        return inflate.getRoot();
    }

    @Override
    public void initViewAndData() {

    }
}
