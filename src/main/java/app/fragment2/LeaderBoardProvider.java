/*
 * Supplies a leaderboard page by returning a new LeaderBoardFragment instance on each call.
 */
package app.fragment2;

import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;

import ktv.fragment.callback.FragmentPage;

public class LeaderBoardProvider implements FragmentProvider {
    @Override
    public FragmentPage provideFragment() {
        return LeaderBoardFragment.newInstance();
    }
}
