/*
 * Shows the user's purchased single songs. It hosts a CommonSongListFragment child and fills an
 * activity-scoped PlayViewModelVm with songs from a SongDataFactorys source. It also posts a
 * header event that describes the purchase list. On view creation it shows the child, obtains the
 * view model, observes page state and starts loading. Paging results return through onDataResult,
 * onError and onNotNextData, and list metadata arrives through onObjectResult. It also answers
 * focus, deletion and exposure callbacks from the list, and reports navigation statistics taken
 * from the current music source.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.buy;

import android.os.Bundle;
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
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.FragmentBuySongListBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import java.util.List;

import ktv.fragment.callback.FocusRequestHandler;
import ktv.fragment.callback.SongListPageCallback;
import util.collection.CollectionUtils;
import app.flow.ErrorHelper;
import listener.MyBuyListListener;
import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;

/**
 * 我的购买-单曲
 */
public class MyBuySongFragment extends BaseFragment implements SongListPageCallback, FragmentNavigator.FragmentProvider, SongListContract.OnSelectItemListener, PageCallback<SongBean>, JumpConfig2, CommonSongListFragment.OnStatisticsListener, ObjectResultListener {
    /**
     * Assigned in createFragment; playAllSong and addStatisticalExposure do nothing while it is
     * null.
     */
    public CommonSongListFragment songListFragment;
    /**
     * Optional listener; doTitleAnimation forwards only when it has been set.
     */
    public MyBuyListListener buyListListener;
    /**
     * Created lazily by loadData and reused on every later reload.
     */
    public SongDataFactorys songDataFactory;

    public FragmentBuySongListBinding binding;

    /**
     * Obtained from the activity in initViewState, so it is shared with other fragments of the
     * same activity; many methods here use it without a null check.
     */
    public PlayViewModelVm playViewModel;
    /**
     * Latest list metadata from onObjectResult; refreshHeader returns early while it is null.
     */
    public PlayListHttpResponse.DataBean dataBean;

    public static MyBuySongFragment newInstance() {
        return new MyBuySongFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBuySongListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setListener and loadData dereference playViewModel, which initViewState
        // assigns.
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    /**
     * 刷新头部
     */
    public final void refreshHeader() {
        if (dataBean == null) {
            return;
        }
        String image = SongDisplayUtils.getPlaylistImage(dataBean);

        PlayViewModelVm.PlaybackEvent playbackEvent = new PlayViewModelVm.PlaybackEvent();

        // An empty song list switches the header to the empty tips; otherwise the subtitle shows
        // the total, e.g. a total of 12 gives "单曲 12".
        if (CollectionUtils.isEmpty(dataBean.getData())) {
            playbackEvent.title = ResourceUtils2.getStringSafe(R.string.my_buy_song_empty_title_tips);
            playbackEvent.subtitle = ResourceUtils2.getStringSafe(R.string.my_buy_song_empty_content_tips);
        } else {
            playbackEvent.title = ResourceUtils2.getStringSafe(R.string.my_buy_song_title_tips);
            playbackEvent.subtitle = "单曲 " + dataBean.getTotal();
        }
        playbackEvent.imageUrl = image;
        playViewModel.postEvent(playbackEvent);
    }


    @Override
    public void onObjectResult(int errorCode, Object object) {
        // Other result types and the error code are ignored; only a DataBean replaces the cached
        // metadata and redraws the header.
        if (object instanceof PlayListHttpResponse.DataBean) {
            this.dataBean = (PlayListHttpResponse.DataBean) object;
            refreshHeader();
        }
    }

    /**
     * 数据初始化
     *
     * @param savedInstanceState 存储信息
     */
    public final void initData(Bundle savedInstanceState) {
        // Passes this fragment as the FragmentProvider with an empty name; its createFragment
        // supplies the song list child.
        FragmentNavigator.showFragment(getChildFragmentManager(), "", this);

    }

    /**
     * 初始化 ViewModel
     */
    public final void initViewState() {
        FragmentActivity acrivity = getActivity();
        if (acrivity != null) {
            // Without an activity, playViewModel stays unassigned.
            playViewModel = ViewModelProviders.of(acrivity).get(PlayViewModelVm.class);
        }

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        if (songDataFactory == null) {
            songDataFactory = new SongDataFactorys(this);
        }
        DataSource2<SongBean> songData2;
        // An IllegalArgumentException from building or restoring the source is handled like a
        // missing source, so the method toasts and returns before touching the view model.
        try {
            songData2 = songDataFactory.getSongData(70);
            // An empty Bundle is passed, so no saved state is supplied to the source.
            songData2.restoreState(new Bundle());
        } catch (IllegalArgumentException e) {
            songData2 = null;
        }
        if (songData2 == null) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            return;
        }
        // The source is stored in the view model first, and loading runs through the view model's
        // copy, with this fragment passed for both callback arguments.
        playViewModel.setMusicSource(songData2);
        playViewModel.getMusicSource().loadData(this, this);
    }

    /***
     * 监听页面状态
     */
    public final void setListener() {
        // The observer body is empty, so page-state changes trigger nothing here.
        playViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer pageState) {

            }
        });

    }


    @Override
    public Integer context() {
        return R.id.fragment_buy_song_list;
    }

    @Override
    public void loadNewData() {
        loadData();
    }

    @Override
    public void onRequestPageSuccess() {
        // Each page outcome maps to one state code: success 3, error 2, empty 4, network error 5.
        playViewModel.setPageState(3);
    }

    @Override
    public void onRequestPageError(int errorCode, String msg) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageEmpty() {
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }


    /**
     * 列表回填播放数据处理
     */
    @Override
    public void onDataResult(List<SongBean> dataResult, int page) {
        // Page 1 or lower replaces the song list; any later page is appended, e.g. page 2 adds to
        // the songs from page 1.
        if (page <= 1) {
            playViewModel.setSongs(dataResult);
        } else {
            playViewModel.appendSongs(dataResult);
        }
    }

    @Override
    public void onError(int errorCode) {
        // A login error closes the host activity instead of showing an error state.
        if (ErrorHelper.isLoginCode(errorCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Errors change the page state only when no songs are held, so a failed later page
            // keeps the loaded list; code -10001 goes to the network-error state, anything else to
            // the general error state.
            if (playViewModel.isSongsEmpty()) {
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
        // Running out of data shows state 4 only when nothing was loaded.
        if (playViewModel.isSongsEmpty()) {
            playViewModel.setPageState(4);
        }
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onRequestDeleteAllSuccess() {

    }

    @Override
    public BaseFragment createFragment(String name) {
        songListFragment = CommonSongListFragment.Companion.createFragment();
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    public void setOnMyBuyListListener(MyBuyListListener buyListListener) {
        this.buyListListener = buyListListener;
    }

    @Override
    public boolean onKeyUp() {
        FragmentActivity activity = getActivity();
        // Returns false unless the activity is a FocusRequestHandler and accepts the upward
        // request.
        return activity instanceof FocusRequestHandler && ((FocusRequestHandler) activity).onRequestUp();
    }

    @Override
    public boolean onKeyLeft() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FocusRequestHandler) {
            ((FocusRequestHandler) activity).onRequestFocus();
        }
        // The key is consumed even when the activity cannot take focus.
        return true;
    }

    @Override
    public boolean confirmDelete(int index, SongBean songBean) {
        // Only reports the click with a fixed 0 argument; the method always returns false.
        ListNavReports.reportListItemClick(this, songBean, 0, index);
        return false;
    }

    @Override
    public void onSongCollectChanged(int position, SongBean updatedSong) {

    }

    @Override
    public void onSongSelected(int position, SongBean updatedSong) {

    }

    @Override
    public void onItemRemoved(int position) {
        List<SongBean> dataBeans = playViewModel.getSongs();
        // With a non-zero position and songs still held, paging continues via loadMore; removing
        // at position 0 or having no songs restarts with load.
        if (position != 0 && !dataBeans.isEmpty()) {
            playViewModel.getMusicSource().loadMore(this);
        } else {
            playViewModel.getMusicSource().load(this);
        }

    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }
    }

    @Override
    public void onItemExposed(SongBean songBean, int index) {
        // Reports exposure with the same fixed 0 argument used for click reports.
        ListNavReports.reportListItemShow(this, songBean, 0, index);
    }

    @Override
    public void addStatisticalExposure() {
        if (songListFragment != null) {
            songListFragment.addStatisticalExposure();
        }
    }

    @Override
    public boolean requestFindFocus() {
        return false;
    }

    @Override
    public void doTitleAnimation(boolean b, long delay) {
        if (buyListListener != null) {
            buyListListener.doTitleAnimation(b, delay);
        }
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    @Override
    public String jumpConfigType() {
        // These four statistics values are read from the view model's current music source, so
        // they need loadData to have stored one.
        return String.valueOf(playViewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(playViewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigId() {
        return playViewModel.getMusicSource().id();
    }

    @Override
    public String jumConfigIdName() {
        return playViewModel.getMusicSource().getDefaultName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
