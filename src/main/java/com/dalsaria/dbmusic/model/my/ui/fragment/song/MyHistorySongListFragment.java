/*
 * Shows a song list for the type passed in its arguments by hosting a child SongListFragment and
 * feeding it through the activity-scoped PlayViewModelVm. On view creation it reads the type,
 * attaches the child list, picks a DataSource2 from SongDataFactorys, stores it in the view model
 * and starts loading. Loader results come back through PageCallback and ObjectResultListener and
 * become numbered page states on the view model, while playlist header info and its enabled flag
 * go to the shared MyLoveInfoVm. Key, delete and play-all requests from the host are forwarded to
 * the child list, and list events are reported through ListNavReports with this fragment as the
 * JumpConfig2.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.song;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveSongBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import java.util.List;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.flow.ErrorHelper;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;

import app.report3.ListNavReports;
import app.report3.JumpConfig2;
import app.report3.FromTypeNames;

public class MyHistorySongListFragment
        extends BaseFragment
        implements HistoryPageCallback,
        FragmentNavigator.FragmentProvider,
        SongListContract.OnSelectItemListener,
        PageCallback<SongBean>, ObjectResultListener, JumpConfig2, SongListFragment.StatisticsListener {
    public static final String ARG_TYPE = "type";
    public FragmentMyLoveSongBinding binding;
    public PlayViewModelVm playViewModel;
    public int type;
    public SongListFragment songListFragment;
    public MyLoveInfoVm loveInfoVm;
    /**
     * Set only after initViewState has stored a data source in the view model; loadData returns
     * early while it is false, so a rejected type never reaches getMusicSource.
     */
    private boolean hasMusicSource;

    /**
     * The type is kept in the arguments bundle so it survives fragment recreation; initData reads
     * it back, and without arguments type stays at 0.
     */
    public static MyHistorySongListFragment newInstance(int type) {
        MyHistorySongListFragment fragment = new MyHistorySongListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts as empty while the child list does not exist yet, that is before createFragment has
     * run.
     */
    public boolean isListEmpty() {
        return songListFragment != null ? songListFragment.requestEmpty() : true;
    }

    @Override
    public void addStatisticalExposure() {
        if (songListFragment != null) {
            songListFragment.addStatisticalExposure();
        }
    }

    /**
     * Called back by FragmentNavigator.showFragment; the child is kept in songListFragment so the
     * forwarding methods can reach it, and this fragment registers for its selection and
     * statistics callbacks. The tag argument is not used.
     */
    @Override
    public BaseFragment createFragment(String tag) {
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void deleteHistory() {
        if (songListFragment != null) {
            songListFragment.requestDeleteSong();
        }
    }

    /**
     * Must run before initViewState, because the data source is chosen by type; showFragment here
     * creates the child list through createFragment with an empty tag.
     */
    public final void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        FragmentNavigator.showFragment(getChildFragmentManager(), "", this);
    }

    /**
     * Both view models are scoped to the activity, so other fragments of the same activity share
     * its songs, page state and header info. If the factory throws IllegalArgumentException or
     * returns null, a toast is shown and no source is stored, leaving hasMusicSource false.
     */
    public final void initViewState() {
        loveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        // The page size of 6 goes onto the shared view model before the source is built.
        playViewModel.setPageSize(6);
        SongDataFactorys songDataFactorys = new SongDataFactorys(this);
        DataSource2<SongBean> musicSource = null;
        try {
            musicSource = songDataFactorys.getSongData(type);
            if (musicSource != null) {
                // Restored from a fresh empty Bundle, so the source starts from its initial state
                // rather than any saved position.
                musicSource.restoreState(new Bundle());
            }
        } catch (IllegalArgumentException e) {
            musicSource = null;
        }
        if (musicSource == null) {
            ToastHelper.showToastOnMainThread("播放参错误！");
            return;
        }
        playViewModel.setMusicSource(musicSource);
        hasMusicSource = true;
    }

    /**
     * Any type other than 58 reports as 59; for example type 0 from missing arguments reports
     * "59".
     */
    @Override
    public String jumpConfigType() {
        return type == 58 ? String.valueOf(58) : String.valueOf(59);
    }

    @Override
    public String jumpConfigTypeName() {
        return type == 58 ? FromTypeNames.getFromTypeName(58) : FromTypeNames.getFromTypeName(59);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyLoveSongBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Login error codes close the whole activity. Other errors change the page state only while no
     * songs are loaded, so a failure on a later page keeps the songs already shown; code -10001
     * leads to state 5 and any other code to state 2.
     */
    @Override
    public void onError(int e) {
        if (ErrorHelper.isLoginCode(e)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (playViewModel.isSongsEmpty()) {
                if (e == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(e, null);
                }
            }
        }
    }

    /**
     * Always consumes the key, even when the activity cannot take the focus request.
     */
    @Override
    public boolean onKeyLeft() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestFocus();
        }
        return true;
    }

    /**
     * Consumes the key only when the activity implements FocusRequestListener; otherwise returns
     * false so the key goes on to other handlers.
     */
    @Override
    public boolean onKeyUp() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestListener) {
            ((FocusRequestListener) activity).onRequestUp();
            return true;
        }
        return false;
    }

    /**
     * The empty state is shown only when the end of data arrives with nothing loaded; reaching the
     * end of a non-empty list changes nothing.
     */
    @Override
    public void onNotNextData() {
        if (playViewModel.isSongsEmpty()) {
            onRequestPageEmpty();
        }
    }

    /**
     * Only a playlist DataBean updates the header; a null or empty title or subtitle becomes an
     * empty string, and the header is then disabled. Results of any other type are ignored.
     */
    @Override
    public void onObjectResult(int requestCode, Object result) {
        if (result instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean dataBean = (PlayListHttpResponse.DataBean) result;
            String newImage = SongDisplayUtils.getPlaylistImage(dataBean);
            String newName = !TextUtils.isEmpty(((PlayListHttpResponse.DataBean) result).getTitle()) ? ((PlayListHttpResponse.DataBean) result).getTitle() : "";
            String count = !TextUtils.isEmpty(((PlayListHttpResponse.DataBean) result).getSubtitle()) ? ((PlayListHttpResponse.DataBean) result).getSubtitle() : "";
            loveInfoVm.setInfo(
                    newImage, newName, count
            );
            loveInfoVm.setEnabled(false);
        }
    }

    /**
     * Clearing all songs ends in the same state as an empty first page: header enabled and page
     * state 4.
     */
    @Override
    public void onRequestDeleteAllSuccess() {
        loveInfoVm.setEnabled(true);
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageEmpty() {
        loveInfoVm.setEnabled(true);
        playViewModel.setPageState(4);
    }

    /**
     * Order matters: type must be read before the source is built, the source must exist before
     * loadData, and setListener needs the view lifecycle owner that exists only once the view is
     * created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }
        ListNavReports.reportListNavClick("play_all", this);
    }

    @Override
    public boolean requestFindFocus() {
        return songListFragment != null ? songListFragment.requestFocus() : false;
    }

    /**
     * After a removal, a non-zero index with songs still present loads the next page to refill the
     * list, while index 0 or an empty list reloads from the start. For example, removing index 3
     * of 5 calls loadMore, and removing index 0 calls load.
     */
    @Override
    public void onItemRemoved(int i) {
        List<SongBean> songs = playViewModel.getSongs();
        if (i != 0 && !songs.isEmpty()) {
            playViewModel.getMusicSource().loadMore(this);
        } else {
            playViewModel.getMusicSource().load(this);
        }
    }

    @Override
    public void onItemSelected(SongBean songBean, int i) {

    }

    @Override
    public void onSongSelected(int i, SongBean songBean) {

    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    /**
     * Exposures are reported with 0 as the third argument and the item position as the fourth, the
     * same shape as delete confirmations below.
     */
    @Override
    public void onItemExposed(SongBean songBean, int i) {
        ListNavReports.reportListItemShow(this, songBean, 0, i);
    }

    /**
     * Reports the click and returns false; what the child list does with false is decided there.
     */
    @Override
    public boolean confirmDelete(int i, SongBean songBean) {
        ListNavReports.reportListItemClick(this, songBean, 0, i);
        return false;
    }

    @Override
    public void onSongCollectChanged(int i, SongBean songBean) {

    }

    @Override
    public String jumConfigIdName() {
        return "最近播放播放历史列表页";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    /**
     * Does nothing when initViewState stored no source; this fragment serves as both the page
     * callback and the object-result listener of the load.
     */
    public final void loadData() {
        if (!hasMusicSource) {
            return;
        }
        playViewModel.getMusicSource().loadData(this, this);
    }

    /**
     * Each page is appended to the shared song list in the view model; countSize is not used.
     */
    @Override
    public void onDataResult(List<SongBean> data, int countSize) {
        playViewModel.appendSongs(data);
    }

    /**
     * Returns the id of the view the child list is placed into.
     */
    @Override
    public Integer context() {
        return R.id.fragment_singer_song_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void requestPlayAllSong() {
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void doTitleAnimation(boolean isAnimator, long animatorTime) {

    }

    /**
     * The observer is bound to getViewLifecycleOwner, so it is removed when the view is destroyed
     * and re-added when a new view is created.
     */
    public final void setListener() {
        playViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                integer.intValue();
            }
        });
    }

    /**
     * Page states used by this fragment: 3 after a successful page, 4 when empty or cleared, 2 for
     * other errors and 5 for code -10001.
     */
    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
    }
}
