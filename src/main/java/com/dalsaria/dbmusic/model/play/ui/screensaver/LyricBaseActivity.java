package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;

import ktv.fragment.callback.FragmentProvider;
import ui.FragmentHost;

/**
 * Base of the screensaver players. Each gives the one fragment that shows its music side; it is
 * built anew whenever AbsSongPlayBusinessActivity asks for the music fragment, since a
 * screensaver has no play styles to switch between.
 */
public abstract class LyricBaseActivity extends AbsSongPlayBusinessActivity {

    public abstract FragmentHost createMusicFragment();

    @Override
    public FragmentProvider createMusicFragment(boolean isFirstCreate) {
        final FragmentHost host = createMusicFragment();
        return host::requestBaseFragment;
    }
}
