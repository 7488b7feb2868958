/*
 * Adapts the leaderboard screen for the music library sub-page. newInstance tags the arguments
 * with statisticsType 1, and onCreate waits until the thread's message queue goes idle before
 * moving focus onto the board. Top-view show and hide are mirrored into the hosting activity when
 * it is a MusicLibraryHost. An up-key at the content edge offers focus to that host first and
 * falls back to the parent's handling only if the host declines or the activity is another type.
 */
package com.dalsaria.dbmusic.model.musiclibrary.fragment;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;

import host.MusicLibraryHost;

import ui.FragmentHost;

/**
 * 乐库tab - 榜单
 */
public class MusicLibraryLeaderBoardFragment
        extends LeaderBoardFragment
        implements FragmentHost {

    public static MusicLibraryLeaderBoardFragment newInstance() {
        Bundle args = new Bundle();
        MusicLibraryLeaderBoardFragment fragment = new MusicLibraryLeaderBoardFragment();
        args.putInt("statisticsType", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning false unregisters the idle handler, so the focus request runs once, after
        // onCreate has returned.
        Looper.myQueue().addIdleHandler(() -> {
            ViewHelper.requestFocus(fragmentLeaderBoard);
            return false;
        });
    }


    @Override
    public void showTopView() {
        super.showTopView();
        if (getActivity() instanceof MusicLibraryHost) {
            ((MusicLibraryHost) getActivity()).setTopViewVisible(true);
        }
    }
    @Override
    public void hideTopView() {
        super.hideTopView();
        if (getActivity() instanceof MusicLibraryHost) {
            ((MusicLibraryHost) getActivity()).setTopViewVisible(false);
        }
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        if (getActivity() instanceof MusicLibraryHost) {
            if (((MusicLibraryHost) getActivity()).requestFocus()) {
                return true;
            }
        }
        return super.onEdgeKeyEventByUp();
    }
}
