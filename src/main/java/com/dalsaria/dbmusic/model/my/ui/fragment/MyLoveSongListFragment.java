/*
 * Hosts a child song list and fills it from a paged song data source, sharing state through two
 * activity-scoped view models. onViewCreated runs four steps in order. First it reads the list
 * type and attaches the child through FragmentNavigator, which obtains it from createFragment.
 * Next it builds the data source for that type and stores it in PlayViewModelVm, then it observes
 * page state, and last it starts loading. The data source calls back with pages, errors, emptiness
 * or playlist info: songs go to PlayViewModelVm, numeric page states drive the list container's
 * visibility, and emptiness and playlist details go to MyLoveInfoVm.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveSongBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import ktv.fragment.callback.FocusRequestCallback;
import page.FocusablePage;

import app.report3.JumpConfig2;
import statistics.StatisticsReporter;
import app.report3.FromTypeNames;

import java.util.List;

import datasource.PageDataSource;
import datasource.DataSourceCallback;
import datasource.PageStateListener;

import rx.RxTransformers;

/**
 * @desc: 播放列表数据
 */
public class MyLoveSongListFragment extends BaseFragment
        implements FocusablePage, FragmentNavigator.FragmentProvider
        , SongListContract.SongListItemListener, DataSourceCallback<SongBean>, PageStateListener, JumpConfig2, SongListFragment.OnStatisticsListener {
    /**
     * Argument key for the list type; initData reads it back with getInt, so missing arguments
     * leave songListType at its default 0.
     */
    public static final String TYPE_KEY = "type";
    /**
     * Tag under which FragmentNavigator shows the child; createFragment ignores the tag it
     * receives.
     */
    public static final String MY_LOVE_LIST_TAG = "my_love_song_list";

    public FragmentMyLoveSongBinding binding;

    /**
     * Assigned only in createFragment, so it stays null until the navigator builds the child;
     * every delegating method checks for null.
     */
    public SongListFragment songListFragment;
    /**
     * Chooses the data source in SongDataFactorys.create and the reported jump type: 58 reports
     * 58, any other value (including 0) reports 59.
     */
    public int songListType;

    /**
     * Scoped to the activity, so any fragment of the same activity gets this instance with its
     * data source, song list and page state.
     */
    public PlayViewModelVm playViewModel;

    public MyLoveInfoVm myLoveInfoVm;

    /**
     * The type travels in the arguments bundle rather than a field, so it is read back in initData
     * when the view is created.
     */
    public static MyLoveSongListFragment newInstance(int type) {
        MyLoveSongListFragment fragment = new MyLoveSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reports empty when no child exists yet.
     */
    public boolean isListEmpty(){
        if(songListFragment != null){
            return songListFragment.requestEmpty();
        }
        return true;
    }

    @Override
    public void addStatisticalExposure() {
        if(songListFragment != null){
            songListFragment.addStatisticalExposure();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentMyLoveSongBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewState must come before setListener and loadData, which both dereference
        // playViewModel.
        initData();
        initViewState();
        setListener();
        loadData();
    }

    public final void initData() {
        if (getArguments() != null) {
            songListType = getArguments().getInt(TYPE_KEY);
        }
        // Passing this as the provider lets the navigator obtain the child from createFragment.
        FragmentNavigator.showFragment(getChildFragmentManager(), MY_LOVE_LIST_TAG, this);
    }

    @Override
    public BaseFragment createFragment(String fragmentTag) {
        songListFragment = SongListFragment.newInstance();
        // Registers this fragment for the child's item and statistics callbacks, such as playSong
        // and onItemMenuClick.
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    public final void initViewState() {
        myLoveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        //网络数据Vm初始化
        playViewModel = ViewModelProviders.of(getActivity())
                .get(PlayViewModelVm.class);
        //获取播放内容数据源
        SongDataFactorys playDataSourcesFactory = new SongDataFactorys(this);
        PageDataSource<SongBean> onLineDataSource;
        // An IllegalArgumentException from the factory is handled like a null result: a toast is
        // shown and the data source is not set.
        try {
            onLineDataSource = playDataSourcesFactory.create(songListType);
            // Gives the data source an empty extras bundle.
            onLineDataSource.setExtras(new Bundle());
        } catch (IllegalArgumentException e) {
            onLineDataSource = null;
        }
        if (onLineDataSource == null) {
            ToastUtils.showShort("播放参错误！");
            return;
        }

        playViewModel.setDataSource(onLineDataSource);
    }

    public final void loadData() {
        PageDataSource<SongBean> dataSource = playViewModel.getDataSource();
        if (dataSource != null) {
            // This fragment is passed both as the data callback and as the page state listener.
            dataSource.load(this, this);
        }
    }

    @Override
    public void onDataResult(List<SongBean> data, int page) {
        // Each page is added to the shared song list as it arrives.
        playViewModel.addSongs(data);
    }

    @Override
    public void onError(int errorCode) {
        // Exit errors close the whole activity instead of changing page state.
        if (RxTransformers.isExitError(errorCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Failures are shown only on the first page; a failed later page leaves already loaded
            // songs visible.
            if (playViewModel.isFirstPage()) {
                // Code -10001 goes to the net error state 5; any other code goes to state 2 with a
                // null message.
                if (errorCode == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(errorCode, null);
                }
            }
        }
    }

    @Override
    public void onNotNextData() {
        // Running out of data counts as empty only on the first page.
        if (playViewModel.isFirstPage()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void deleteHistory() {
        if (songListFragment != null) {
            songListFragment.requestDeleteSong();
        }
    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }

        StatisticsReporter.reportClick("play_all", this);
    }

    public final void setListener() {
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // even if the fragment lives on.
        playViewModel.getPageState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer pageState) {
                // State 3 comes from onRequestPageSuccess; 2, 5 and 4 come from the error, net
                // error and empty paths; any other value leaves visibility unchanged.
                if (pageState == 3) {
                    ViewHelper.show(binding.songListContainer);
                } else if ((pageState == 2) || (pageState == 5) || (pageState == 4)) {
                    ViewHelper.hide(binding.songListContainer);
                }
            }
        });
    }

    @Override
    public boolean onKeyUp() {
        // Up is consumed only when the activity is a FocusRequestCallback. Otherwise it passes on.
        if (getActivity() instanceof FocusRequestCallback) {
            ((FocusRequestCallback) getActivity()).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLeft() {
        // Left is always consumed, even when the activity is not a FocusRequestCallback.
        if (getActivity() instanceof FocusRequestCallback) {
            ((FocusRequestCallback) getActivity()).onRequestFocus();
        }
        return true;
    }

    @Override
    public void doTitleAnimation(boolean showTitle, long current) {

    }

    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);

    }

    @Override
    public void onRequestPageError(int code, String msg) {
        playViewModel.setPageState(2);

    }

    @Override
    public void onRequestPageEmpty() {
        // The empty flag is set before the page state changes, so observers of the page state find
        // MyLoveInfoVm already updated.
        myLoveInfoVm.setEmpty(true);
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onItemFocused(int position, SongBean songBean) {

    }

    @Override
    public void onItemSelected(SongBean songBean, int position) {

    }

    @Override
    public void onItemLongClick(int position, SongBean songBean) {

    }

    @Override
    public void playSong(SongBean songBean, int position) {
        StatisticsReporter.reportPlay(this, songBean, 0, position);
    }

    @Override
    public boolean onItemMenuClick(int position, SongBean songBean) {
        StatisticsReporter.reportMenu(this, songBean, 0, position);
        return false;
    }

    @Override
    public boolean requestFindFocus() {
        if (songListFragment != null) {
            return songListFragment.requestFocus();
        } else {
            return false;
        }
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        // This fragment supplies its own jump config through the JumpConfig2 methods below.
        return this;
    }

    @Override
    public String jumpConfigType() {
        // For example, type 58 reports "58", while type 0 or any other type reports "59".
        if(songListType == 58){
            return String.valueOf(58);
        }else{
            return String.valueOf(59);
        }

    }

    @Override
    public String jumpConfigTypeName() {
        if(songListType == 58){
            return FromTypeNames.getFromTypeName(58);
        }else{
            return FromTypeNames.getFromTypeName(59);
        }
    }

    @Override
    public String jumConfigIdName() {
        return "我喜欢的歌单列表页";
    }

    @Override
    public String jumpConfigId() {
        // No id is reported for this page.
        return "";
    }

    @Override
    public void onSelectionModeChanged(int modeType) {
        List<SongBean> songBeans = playViewModel.getSongList();
        // Select mode is entered only for a non-zero mode with at least one loaded song; otherwise
        // it is exited.
        if (modeType != 0 && !songBeans.isEmpty()) {
            playViewModel.getDataSource().enterSelectMode(this);
        } else {
            playViewModel.getDataSource().exitSelectMode(this);
        }
    }

    @Override
    public Integer context() {
        // The returned value is a layout id, even though the method is named context.
        return R.id.fragment_singer_song_list;
    }

    @Override
    public void selectFragment(Fragment oldFragment) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onObjectResult(int code, Object obj) {
        // Playlist details from the data source: null or empty title and subtitle become "", and
        // the id is passed on unchanged.
        if (obj instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean dataBean = (PlayListHttpResponse.DataBean) obj;
            String fId = dataBean.getPlaylistId();
            String fName = TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle();
            String albumUrl = TextUtils.isEmpty(dataBean.getSubtitle()) ? "" : dataBean.getSubtitle();
            // The subtitle is passed as the album URL argument.
            myLoveInfoVm.setPlayListInfo(fId, fName, albumUrl);
            // Receiving playlist info clears any earlier empty flag.
            myLoveInfoVm.setEmpty(false);
        }
    }

    @Override
    public void onRequestDeleteAllSuccess() {
        // Deleting every song ends in the same state as an empty first page.
        myLoveInfoVm.setEmpty(true);
        playViewModel.setPageState(4);
    }

    @Override
    public BaseFragment requestBaseFragment(){
        return this;
    }
}
