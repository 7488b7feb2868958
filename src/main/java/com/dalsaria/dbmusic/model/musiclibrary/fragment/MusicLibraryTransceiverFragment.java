/*
 * Adapts the transceiver home screen for the music library sub-page. Like the other tab fragments,
 * it tags its arguments with statisticsType 1, mirrors top-view visibility into a MusicLibraryHost
 * activity and offers edge up-key focus to that host first. It differs in two ways: its first
 * idle-time focus goes to the host instead of a view of its own, and on destruction it empties the
 * key held by SearchKeyStore.
 */
package com.dalsaria.dbmusic.model.musiclibrary.fragment;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;

import host.MusicLibraryHost;

import ui.FragmentHost;

import app.report3.SearchKeyStore;

/**
 * 乐库tab - 收发
 */
public class MusicLibraryTransceiverFragment
        extends TransceiverHomeFragment
        implements FragmentHost {

    public static MusicLibraryTransceiverFragment newInstance() {
        Bundle args = new Bundle();
        MusicLibraryTransceiverFragment fragment = new MusicLibraryTransceiverFragment();
        args.putInt("statisticsType", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once after the queue goes idle, since returning false drops the handler. The result
        // of requestFocus is ignored here, and under any other activity type nothing gets focus.
        Looper.myQueue().addIdleHandler(() -> {
            if (getActivity() instanceof MusicLibraryHost) {
                ((MusicLibraryHost) getActivity()).requestFocus();
            }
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

    /**
     * Under TalreTraSubActivity, requestFocus always returns true, so super is reached only when
     * the activity is not a MusicLibraryHost.
     */
    @Override
    public boolean onEdgeKeyEventByUp() {
        if (getActivity() instanceof MusicLibraryHost) {
            if (((MusicLibraryHost) getActivity()).requestFocus()) {
                return true;
            }
        }
        return super.onEdgeKeyEventByUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared search key after super's teardown, as TalreTraSubActivity.onDestroy
        // also does.
        SearchKeyStore.setCurrentKey("");
    }
}
