/*
 * Shows the song list for the type passed in its arguments by hosting a child SongListFragment
 * under a fixed tag and driving it through the activity-scoped PlayViewModelVm. onViewCreated
 * reads the type, attaches the child, builds a DataSource2 from SongDataFactorys into the view
 * model, binds a page-state observer and starts loading. Loader callbacks append songs and set
 * numbered page states, which the observer turns into hiding or showing the title mask. Playlist
 * info goes to the shared MyLoveInfoVm, host key, delete and play-all requests are forwarded to
 * the child, and list events are reported with this fragment as the JumpConfig2.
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
import com.dalsaria.dbmusic.business.helper.ViewHelper;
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

public class MyLoveSongListFragment extends BaseFragment implements HistoryPageCallback,
        FragmentNavigator.FragmentProvider,
        SongListContract.OnSelectItemListener, PageCallback<SongBean>, ObjectResultListener, JumpConfig2, SongListFragment.StatisticsListener {
    public static final String ARG_TYPE = "type";
    public FragmentMyLoveSongBinding binding;
    public PlayViewModelVm playViewModel;
    public int type;
    public SongListFragment songListFragment;
    public MyLoveInfoVm loveInfoVm;
    /**
     * Tag under which initData asks FragmentNavigator to show the child list; createFragment
     * receives it but does not read it.
     */
    public static final String MY_LOVE_SONG_LIST_TAG = "my_love_song_list";
    /**
     * Becomes true only once a source is stored in the view model; loadData checks it before
     * touching getMusicSource.
     */
    private boolean hasMusicSource;

    /**
     * Stores the type in the arguments so it is restored with the fragment; without arguments,
     * initData leaves type at 0.
     */
    public static MyLoveSongListFragment newInstance(int type) {
        MyLoveSongListFragment fragment = new MyLoveSongListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Treated as empty until createFragment has produced the child list.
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
     * FragmentNavigator calls this to build the child; keeping it in songListFragment lets delete,
     * play-all, focus and exposure requests be forwarded, and this fragment receives its selection
     * and statistics callbacks.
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
     * Runs before initViewState so that the factory sees the real type instead of the default 0.
     */
    public final void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        FragmentNavigator.showFragment(getChildFragmentManager(), MY_LOVE_SONG_LIST_TAG, this);
    }

    /**
     * Both view models come from the activity, so songs, page state and header info are shared
     * with other fragments there. No page size is set here, so the view model keeps whatever size
     * it already holds. An IllegalArgumentException from the factory leaves no source, shows a
     * toast and keeps hasMusicSource false.
     */
    public final void initViewState() {
        loveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        SongDataFactorys songDataFactorys = new SongDataFactorys(this);
        DataSource2<SongBean> musicSource = null;
        try {
            musicSource = songDataFactorys.getSongData(type);
            // A fresh empty Bundle means the source starts from its initial state.
            musicSource.restoreState(new Bundle());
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

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void requestPlayAllSong() {
    }

    /**
     * Type 58 reports "58"; every other type, including the default 0, reports "59".
     */
    @Override
    public String jumpConfigType() {
        return type == 58 ? String.valueOf(58) : String.valueOf(59);
    }

    @Override
    public String jumpConfigTypeName() {
        return type == 58 ? FromTypeNames.getFromTypeName(58) : FromTypeNames.getFromTypeName(59);
    }

    @Override
    public void onSongSelected(int size, SongBean bean) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyLoveSongBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * A login error code finishes the activity. Other codes set an error page state only when no
     * songs are loaded: -10001 gives state 5, anything else state 2, and the setListener observer
     * then hides the title mask.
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
     * Returns true whether or not the activity could take focus, so the left key is never passed
     * on.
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
     * Returns false when the activity has no FocusRequestListener, letting the up key be handled
     * elsewhere.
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

    @Override
    public void onNotNextData() {
        if (playViewModel.isSongsEmpty()) {
            onRequestPageEmpty();
        }
    }

    /**
     * Static accessor used by the anonymous observer in setListener to reach the binding of the
     * enclosing instance.
     */
    public static FragmentMyLoveSongBinding getBinding(MyLoveSongListFragment instance) {
        return instance.binding;
    }

    /**
     * Updates the header only for a playlist DataBean, replacing a null or empty title or subtitle
     * with an empty string, then disables the header; other result types are ignored.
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
     * Same effect as an empty page: header enabled again and page state 4, which hides the title
     * mask.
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
     * Each step depends on the one before: type, then data source, then the view-bound observer,
     * then the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * State 3 makes the setListener observer show the title mask.
     */
    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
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
     * A removal at a non-zero index with songs left loads the next page; a removal at index 0, or
     * one that leaves the list empty, reloads from the first page. For example, index 2 with 4
     * songs left calls loadMore.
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
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    /**
     * Position goes in as the last report argument with 0 before it; confirmDelete reports clicks
     * the same way.
     */
    @Override
    public void onItemExposed(SongBean songBean, int i) {
        ListNavReports.reportListItemShow(this, songBean, 0, i);
    }

    /**
     * Only reports the click; it returns false in every case.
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
        return "我喜欢的歌单列表页";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    /**
     * Skips loading when no source was stored; this fragment receives both page data and object
     * results.
     */
    public final void loadData() {
        if (!hasMusicSource) {
            return;
        }
        playViewModel.getMusicSource().loadData(this, this);
    }

    /**
     * Pages are appended to the view model's song list; countSize is ignored.
     */
    @Override
    public void onDataResult(List<SongBean> data, int countSize) {
        playViewModel.appendSongs(data);
    }

    /**
     * Id of the view that hosts the child list.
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
     * Page states 2, 4 and 5, set for errors, empty or cleared lists and code -10001, hide the
     * title mask, while 3 after a successful page shows it; any other value leaves the mask as it
     * is. Because the observer uses the view lifecycle owner, it stops with the view, so the
     * binding it reaches belongs to the current view.
     */
    public final void setListener() {
        playViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
                    case 4:
                    case 5:
                    case 2:
                        ViewHelper.hide(getBinding(MyLoveSongListFragment.this).fragmentSingerSongListTitleMask);
                        break;
                    case 3:
                        ViewHelper.show(getBinding(MyLoveSongListFragment.this).fragmentSingerSongListTitleMask);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
