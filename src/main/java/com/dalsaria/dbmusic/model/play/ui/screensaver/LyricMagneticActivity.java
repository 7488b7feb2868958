package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ActivityLyricBinding;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricMagneticFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import ui.FragmentHost;

/**
 * Declares six router parameters; only type (Integer) and finish (Boolean) are given an explicit
 * type.
 */
@RRUri(uri = "music://screensaver-magnetic", params = {@RRParam(name = "id"), @RRParam(name = "type", type = Integer.class), @RRParam(name = "finish", type = Boolean.class), @RRParam(name = "source"), @RRParam(name = "isForciblySongMusic"), @RRParam(name = "group_id")})
public class LyricMagneticActivity extends LyricBaseActivity {
    public ActivityLyricBinding inflate;

    @Override
    public Integer context() {
        return R.id.activity_lyric_content;
    }

    @Override
    public FragmentHost createMusicFragment() {
        return LyricMagneticFragment.newInstance();
    }

    @Override
    public View getLayoutView() {
        // Stores the binding in inflate before returning its root, so the field stays null until
        // getLayoutView has run.
        inflate = ActivityLyricBinding.inflate(LayoutInflater.from(this));
        return inflate.getRoot();
    }

    @Override
    public void initViewAndData() {

    }
}
