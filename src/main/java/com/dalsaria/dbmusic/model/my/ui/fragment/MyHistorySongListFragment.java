/*
 * Shows one song history list, chosen by the int type in its arguments, through a child
 * SongListFragment. In onViewCreated it reads type and adds the child, then builds a
 * PlayDataSource for that type and puts it in the activity-scoped PlayViewModelVm. It then starts
 * the request. Results, errors and page states come back through the PlayDataCallback methods and
 * are written to the two activity-scoped view models. Play, delete and focus calls are forwarded
 * to the child when it exists, and clicks are also reported to SongPlayHelper.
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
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
import host.SongListHost;

import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import statistics.SongPlayHelper;

import java.util.List;

import playdata.PlayDataCallback;
import playdata.PlayDataHost;
import playdata.PlayDataSource;

import apphelper.RxTransformers;

public class MyHistorySongListFragment extends BaseFragment implements SongListHost, FragmentNavigator.FragmentProvider, SongListContract.SongListItemListener, PlayDataCallback<SongBean>, PlayDataHost, JumpConfig2, SongListFragment.OnStatisticsListener {
    /**
     * Argument key for type. newInstance stores it and initData reads it back, leaving type at 0
     * if there are no arguments.
     */
    public static final String TYPE_KEY = "type";
    /**
     * Selects both the data source built in initViewState and the statistics type: 58 reports as
     * 58, and any other value reports as 59.
     */
    public int type;
    public FragmentMyLoveSongBinding binding;
    public MyLoveInfoVm loveInfoVm;
    public SongListFragment songListFragment;
    public PlayViewModelVm playViewModel;

    public static MyHistorySongListFragment newInstance(int type) {

        Bundle args = new Bundle();
        MyHistorySongListFragment fragment = new MyHistorySongListFragment();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts as empty until the child exists, and after that asks the child.
     */
    public boolean isEmpty() {
        return songListFragment == null || songListFragment.requestEmpty();
    }

    @Override
    public void addStatisticalExposure() {
        if (songListFragment != null) songListFragment.addStatisticalExposure();
    }

    /**
     * Called back by FragmentNavigator after showFragment in initData. The child reports item selection
     * and statistics back to this fragment.
     */
    @Override
    public BaseFragment createFragment(String s) {
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void deleteHistory() {

        if (songListFragment != null) songListFragment.requestDeleteSong();
    }

    public final void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY);
        }
        FragmentNavigator.showFragment(getChildFragmentManager(), "", this);
    }

    public final void initViewState() {

        // Both view models are taken from the activity, so the data source and song list set here
        // are shared with anything else using that activity's view models.
        loveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        SongDataFactorys songDataFactorys = new SongDataFactorys(this);
        PlayDataSource<SongBean> playDataSource = null;
        // An IllegalArgumentException from create or init, or a null source, shows a toast and
        // returns without touching the view model's data source.
        try {
            playDataSource = songDataFactorys.create(type);
            playDataSource.init(new Bundle());
        } catch (IllegalArgumentException e) {
            playDataSource = null;
        }
        if (playDataSource == null) {
            ToastUtils.showShort("播放参错误！");
            return;
        }
        playViewModel.setDataSource(playDataSource);
    }

    @Override
    public void requestData(int type) {
        List<SongBean> songBeans = playViewModel.getSongList();
        if (type != 0 && !songBeans.isEmpty()) {
            playViewModel.getDataSource().refresh(this);
        } else {
            playViewModel.getDataSource().reload(this);
        }
    }

    @Override
    public boolean requestFindFocus() {
        return songListFragment != null && songListFragment.requestFocus();
    }

    @Override
    public String jumpConfigType() {
        // Type 58 reports code 58; any other type, including 0, reports 59. jumpConfigTypeName
        // must make the same choice.
        if (type == 58) {
            return String.valueOf(58);
        } else {
            return String.valueOf(59);
        }
    }

    @Override
    public String jumpConfigTypeName() {
        if (type == 58) {
            return FromTypeNames.getFromTypeName(58);
        } else {
            return FromTypeNames.getFromTypeName(59);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyLoveSongBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets type before initViewState builds the source from it, and
        // loadData needs the source that initViewState sets.
        initData();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            // The play-all click is reported even when the child does not exist yet.
            songListFragment.requestPlayAllSong();
        }

        SongPlayHelper.onButtonClick("play_all", this);
    }

    @Override
    public boolean onItemClick(int position, SongBean data) {
        SongPlayHelper.onSongClick(this, data, 0, position);
        return false;
    }

    @Override
    public void onItemAction(SongBean data, int position) {
        SongPlayHelper.onSongAction(this, data, 0, position);
    }

    @Override
    public void onItemEvent(int eventTag, SongBean data) {

    }

    @Override
    public void onItemResult(SongBean data, int result) {

    }

    @Override
    public void onSongEvent(int eventTag, SongBean songBean) {

    }

    @Override
    public void doTitleAnimation(boolean titleShow, long startDelay) {

    }

    public final void loadData() {
        // A null source, as when initViewState returned before setting one, stops the request.
        if (playViewModel.getDataSource() == null) {
            return;
        }
        playViewModel.getDataSource().request(this, this);
    }

    public final void setListener() {
        playViewModel.getPageState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer current) {
                current.intValue();
            }
        });
    }

    @Override
    public void onDataResult(List<SongBean> datas, int type) {
        // Results only replace the song list in the view model; page state is set through the
        // onRequestPage methods.
        playViewModel.setSongList(datas);
    }

    @Override
    public void onError(int errorCode) {

        // Exit errors close the activity and skip the page states.
        if (RxTransformers.isExitError(errorCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // Error pages are shown only on the first load, so a failed later load leaves the page
        // state as it is.
        if (playViewModel.isFirstLoad()) {
            // -10001: no network
            if (errorCode == -10001) {
                onRequestPageNetError();
            } else {
                onRequestPageError(errorCode, null);
            }
        }
    }

    @Override
    public boolean onKeyLeft() {
        // Left always returns true, whether or not the activity takes the focus request; up
        // returns true only when the activity implements FocusRequestCallback.
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestCallback) {
            ((FocusRequestCallback) activity).onRequestFocus();
        }
        return true;
    }

    @Override
    public boolean onKeyUp() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestCallback) {
            ((FocusRequestCallback) activity).onRequestUp();
            return true;
        }
        return false;
    }

    @Override
    public void onNotNextData() {
        // Running out of data counts as empty only on the first load; on later loads the page
        // state is left as it is.
        if (playViewModel.isFirstLoad()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPageSuccess() {
        // Each page callback writes its own state code to the view model: 3 for success, 2 for
        // error, 4 for empty and 5 for no network. The empty case and a full delete also mark
        // MyLoveInfoVm empty.
        playViewModel.setPageState(3);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageEmpty() {
        loveInfoVm.setEmpty(true);
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onObjectResult(int type, Object object) {
        // Other object types are ignored. A null or empty title or subtitle is stored as an empty
        // string, and receiving playlist info marks the list as not empty.
        if (object instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean dataBean = (PlayListHttpResponse.DataBean) object;
            String playListId = dataBean.getPlaylistId();
            String plTag = !TextUtils.isEmpty(dataBean.getTitle()) ? dataBean.getTitle() : "";
            String plSource = !TextUtils.isEmpty(dataBean.getSubtitle()) ? dataBean.getSubtitle() : "";
            loveInfoVm.setPlayListInfo(playListId, plTag, plSource);
            loveInfoVm.setEmpty(false);
        }
    }

    @Override
    public void onRequestDeleteAllSuccess() {
        loveInfoVm.setEmpty(true);
        playViewModel.setPageState(4);
    }

    @Override
    public Integer context() {
        return R.id.fragment_singer_song_list;
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public String jumConfigIdName() {
        return "最近播放播放历史列表页";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }
}
