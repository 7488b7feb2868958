/*
 * Shows the song list of the singer held in the activity's SingerInfoVm by hosting a
 * CommonSongListFragment child and feeding PlayViewModelVm from a paged song source. onViewCreated
 * shows the child and fetches the activity-scoped view models. It then builds a source with
 * getSongData(60) and the singer name, and starts loading with this fragment as the page callback.
 * Page results replace or append songs, and errors, empty and success signals become numeric page
 * states on the shared view model. Key presses go to the activity when it implements
 * FocusRequestCallback, and statistics read their ids and types from the current music source.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.FragmentSingerSongListV3Binding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;

import app.flow.ErrorHelper;

import app.report3.JumpConfig2;
import app.report3.ListNavReports;
import app.report3.FromTypeNames;

import data.paging.DataSource2;
import data.paging.PageCallback;

import ktv.fragment.callback.FocusRequestCallback;
import ktv.fragment.callback.SongListPageCallbackAlt;

import java.util.List;

public class SingerSongListFragment extends BaseFragment implements
        SongListPageCallbackAlt,
        FragmentNavigator.FragmentProvider,
        SongListContract.OnSelectItemListener,
        PageCallback<SongBean>,
        JumpConfig2, CommonSongListFragment.OnStatisticsListener {
    public static final String TAG = "SingerSongListFragment";
    public PlayViewModelVm playViewModel;
    public SingerInfoVm singerInfoVm;
    /**
     * Set by createFragment and null until the navigator asks for it, which is why playAllSong and
     * addStatisticalExposure check it.
     */
    public CommonSongListFragment songListFragment;
    public SongDataFactorys songDataFactory;
    public FragmentSingerSongListV3Binding binding;
    public TitleAnimationListener titleAnimationListener;


    @Override
    public Integer context() {
        return R.id.fragment_singer_song_list;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Ignores path and builds a new child on each call. Focus is not moved after data loads, and
     * this fragment receives the child's selection and statistics callbacks.
     */
    @Override
    public BaseFragment createFragment(final String path) {
        songListFragment = CommonSongListFragment.Companion.createFragment();
        songListFragment.setIsFocusBtAfterDataLoad(false);
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);

        return songListFragment;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSingerSongListV3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public final void initData() {
        FragmentNavigator.showFragment(getChildFragmentManager(), "", this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Must run before loadData, which uses singerInfoVm and playViewModel set here.
        initViewState();
        loadData();
    }

    public static SingerSongListFragment newInstance() {
        return new SingerSongListFragment();
    }

    /**
     * Both view models are scoped to the activity, so its other fragments share the same
     * instances.
     */
    public final void initViewState() {
        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);

    }

    /**
     * The factory is created once and reused. An IllegalArgumentException from getSongData or
     * restoreState leaves the source null; the fragment then shows an error toast and returns
     * without replacing the music source. Otherwise the new source replaces the current one and
     * load is started with this fragment as callback.
     */
    public final void loadData() {
        if (songDataFactory == null) {
            songDataFactory = new SongDataFactorys(this);
        }
        DataSource2<SongBean> songDataSource = null;
        try {
            songDataSource = songDataFactory.getSongData(60);
            Bundle args = new Bundle();
            args.putString("id", singerInfoVm.getSingerName());
            songDataSource.restoreState(args);

        } catch (IllegalArgumentException e) {
            songDataSource = null;
        }

        if (songDataSource == null) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            return;
        }
        playViewModel.setMusicSource(songDataSource);
        playViewModel.getMusicSource().load(this);
    }

    @Override
    public boolean requestFindFocus() {
        return false;
    }

    /**
     * Returns the activity's answer, or false if the activity lacks FocusRequestCallback.
     */
    @Override
    public boolean onKeyUp() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestCallback) {
            return ((FocusRequestCallback) activity).onRequestUp();
        }
        return false;
    }

    /**
     * Always returns true, even when the activity cannot take focus requests.
     */
    @Override
    public boolean onKeyLeft() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestCallback) {
            ((FocusRequestCallback) activity).onRequestFocus();
        }
        return true;
    }

    /**
     * Only reports a click with the singer's picture and always returns false.
     */
    @Override
    public boolean confirmDelete(int position, SongBean songBean) {
        ListNavReports.reportSingerTabClick(this, songBean, 0, position, singerInfoVm.getSingerPic());
        return false;
    }

    @Override
    public void onRequestDeleteAllSuccess() {

    }

    /**
     * State codes set by these callbacks: 5 for network error, 2 for error, 4 for empty and 3 for
     * success.
     */
    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onRequestPageError(int errorCode, String describe) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageEmpty() {
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
    }

    public void setTitleAnimationListener(TitleAnimationListener titleAnimationListener) {
        this.titleAnimationListener = titleAnimationListener;
    }

    @Override
    public void doTitleAnimation(boolean isBackAnimator, long delayTime) {
        if (titleAnimationListener != null) {
            titleAnimationListener.doTitleAnimation(isBackAnimator, delayTime);
        }
    }


    /**
     * Page 1 or lower replaces the songs; any later page appends to them.
     */
    @Override
    public void onDataResult(List<SongBean> data, int page) {
        if (page <= 1) {
            playViewModel.setSongs(data);
        } else {
            playViewModel.appendSongs(data);
        }
    }

    @Override
    public void onError(int errorCode) {

        // Login errors close the activity. Other errors change the page state only while no songs
        // are shown, so a failed later page keeps the visible list; -10001 counts as a network
        // error.
        if (ErrorHelper.isLoginCode(errorCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (playViewModel.isSongsEmpty()) {
                if (errorCode == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(errorCode, null);
                }
            }
        }

    }

    /**
     * Shows the empty state only when nothing was loaded; otherwise the end of data leaves the
     * list as it is.
     */
    @Override
    public void onNotNextData() {
        if (playViewModel.isSongsEmpty()) {
            playViewModel.setPageState(4);
        }
    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }

    }

    @Override
    public void onItemRemoved(int position) {
        XLog.d(TAG, "requestPageData page:" + position);
        List<SongBean> preSongs = playViewModel.getSongs();
        // Example: removing row 3 with songs present calls loadMore, while removing row 0, or
        // removing any row once the list is empty, calls load again.
        if (position != 0 && !preSongs.isEmpty()) {
            playViewModel.getMusicSource().loadMore(this);
        } else {
            playViewModel.getMusicSource().load(this);
        }
    }

    /**
     * Rebuilds the source for the current singer name and restarts loading through loadData.
     */
    @Override
    public void loadNewData() {

        loadData();

    }

    @Override
    public void onItemExposed(SongBean songBean, int position) {
        ListNavReports.reportSingerTabShow(this, songBean, 0, position, singerInfoVm.getSingerPic());
    }

    @Override
    public void onSongSelected(int position, SongBean songBean) {

    }

    @Override
    public void onSongCollectChanged(int index, SongBean songBean) {

    }

    @Override
    public void addStatisticalExposure() {
        if (songListFragment != null) {
            songListFragment.addStatisticalExposure();
        }
    }

    /**
     * These statistics values come from the music source set in loadData, so they need
     * playViewModel and its source to be set first.
     */
    @Override
    public String jumpConfigId() {
        return playViewModel.getMusicSource().id();
    }

    @Override
    public String jumConfigIdName() {
        return playViewModel.getMusicSource().getDefaultName();
    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(playViewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(playViewModel.getMusicSource().type());
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    /**
     * Receiver for title animations; doTitleAnimation forwards to it only when one is set.
     */
    public interface TitleAnimationListener {
        void doTitleAnimation(boolean isBack, long delayTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
