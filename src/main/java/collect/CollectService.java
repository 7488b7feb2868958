package collect;

import android.content.Context;

import ktv.fragment.callback.FragmentPage;

/**
 * Playlist square: its home tab and the page where the user picks the categories.
 */
public interface CollectService {

    FragmentPage createFragment();

    void startCustomCategory(Context context);
}
