package lyric;

import ktv.fragment.callback.FragmentPage;

/**
 * Supplies the radio (transceiver) home tab.
 */
public interface LyricService {

    FragmentPage createFragment();
}
