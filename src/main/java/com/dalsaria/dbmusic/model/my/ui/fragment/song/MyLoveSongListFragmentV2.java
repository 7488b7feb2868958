/*
 * Shows a song list page whose header holds a cover image, a song-count subtitle and a play-all
 * button, above a child SongListFragment that this fragment creates and relays actions to.
 * onViewCreated runs setup in a fixed order: it shows the child fragment, fetches the
 * activity-scoped PlayViewModelVm and MyLoveInfoVm, attaches observers and listeners, and then
 * starts loading. SongDataFactorys builds the song source for type 58 and hands it to
 * PlayViewModelVm, and this fragment is passed back as the listener for its results. Those
 * callbacks append songs, set the count and cover, and move the page state that an observer turns
 * into title-mask visibility.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.song;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.FragmentMyLoveSongV2Binding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import app.image.ImageLoader;

import java.util.List;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;

import app.flow.ErrorHelper;

/**
 * Plays several roles at once: result listener for the song source, select and statistics listener
 * for the child SongListFragment, fragment provider for FragmentNavigator, and JumpConfig2
 * supplying its own report fields.
 */
public class MyLoveSongListFragmentV2 extends BaseFragment implements
    PageCallback<SongBean>,
    SongListContract.OnSelectItemListener,
    ObjectResultListener,
    HistoryPageCallback,
    FragmentNavigator.FragmentProvider,
    JumpConfig2,
    SongListFragment.StatisticsListener {

    /**
     * Tag under which initData asks FragmentNavigator to show the child fragment.
     */
    public static final String PAGE_TAG = "my_love_song_list";
    public FragmentMyLoveSongV2Binding binding;
    public PlayViewModelVm playViewModel;
    /**
     * Total taken from the response in onObjectResult and lowered by onSongCollectChanged; it
     * drives the subtitle text.
     */
    public int songCount;
    /**
     * Assigned only in createFragment and null until then, which is why every relay method below
     * checks it first.
     */
    public SongListFragment songListFragment;
    public MyLoveInfoVm myLoveInfoVm;

    public static MyLoveSongListFragmentV2 newInstance() {
        return new MyLoveSongListFragmentV2();
    }

    @Override
    public void doTitleAnimation(boolean isShow, long delay) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated with attachToParent false because the fragment framework adds the
        // returned view to the container itself.
        binding = FragmentMyLoveSongV2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setListener reads playViewModel and myLoveInfoVm, which initViewState
        // assigns, and loadData needs playViewModel too.
        initData();
        initViewState();
        setListener();
        loadData();
    }

    public final void initData() {
        FragmentNavigator.showFragment(getChildFragmentManager(), PAGE_TAG, this);
    }

    public final void initViewState() {
        // Both view models are scoped to the activity, so these instances are shared with other
        // fragments of the same activity rather than owned by this one.
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        myLoveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        playViewModel.setPageSize(6);
    }

    public final void setListener() {
        playViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only state 3, set by onRequestPageSuccess, shows the title mask; states 2, 4 and
                // 5, set by the error, empty and network-error paths, hide it, and any other value
                // leaves the mask unchanged.
                if (integer == 3) {
                    ViewHelper.show(binding.titleMask);
                } else if (integer == 2 || integer == 5 || integer == 4) {
                    ViewHelper.hide(binding.titleMask);
                }
            }
        });
        binding.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllSong();
            }
        });
        binding.playAllButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing up on the play-all button passes focus handling to the activity when it
                // implements FocusRequestListener and consumes the key; otherwise it returns false
                // and normal focus search applies.
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof FocusRequestListener) {
                        ((FocusRequestListener) activity).onRequestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        myLoveInfoVm.observeInfo(getViewLifecycleOwner(), new Observer<String[]>() {
            @Override
            public void onChanged(String[] strings) {
                // Only the first element is read, as the cover URL, so the array must hold at
                // least one entry; an empty or null value falls back to the bundled drawable.
                String cover = strings[0];
                if (!TextUtils.isEmpty(cover)) {
                    ImageLoader.loadImageIfPresent(binding.image, cover);
                } else {
                    binding.image.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.bg_my_collect_song));
                }

            }
        });
    }

    public final void loadData() {
        SongDataFactorys songDataFactorys = new SongDataFactorys(this);
        DataSource2<SongBean> songData = null;
        try {
            // Type 58 is the same value that jumpConfigType reports; restoreState receives an
            // empty Bundle, so the source starts with no saved state.
            songData = songDataFactorys.getSongData(58);
            if (songData != null) {
                songData.restoreState(new Bundle());
            }
        } catch (IllegalArgumentException e) {
            songData = null;
        }
        if (songData == null) {
            ToastHelper.showToastOnMainThread("播放参错误！");
            return;
        }
        playViewModel.setMusicSource(songData);
        // This fragment is passed for both listener arguments; it implements PageCallback and
        // ObjectResultListener, whose methods below handle what comes back.
        playViewModel.getMusicSource().loadData(this, this);

    }

    @Override
    public void onItemExposed(SongBean songBean, int i) {
        ListNavReports.reportListItemShow(this, songBean, 0, i);
    }

    @Override
    public void onSongSelected(int i, SongBean songBean) {

    }

    @Override
    public void requestPlayAllSong() {
        ViewHelper.requestFocus(binding.playAllButton);
    }

    @Override
    public void onSongCollectChanged(int i, SongBean songBean) {
        // Pre-decrement: with songCount 2 the subtitle shows 1 and the button stays; from 0 the
        // field becomes -1, the subtitle is pinned to 0 and play-all is hidden, and further calls
        // keep lowering the field.
        if (--songCount >= 0) {
            binding.subtitle.setText("共" + songCount + "首");
        } else {
            binding.subtitle.setText("共0首");
            binding.playAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Integer context() {
        // Container view id handed to FragmentNavigator for the child list.
        return R.id.fragment_love_song_list;
    }

    @Override
    public BaseFragment createFragment(String s) {
        // Each call replaces songListFragment, so the relay methods always target the most
        // recently created child.
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }
        //上报
        ListNavReports.reportListNavClick("play_all", this);
    }

    @Override
    public void deleteHistory() {
        if (songListFragment != null) {
            songListFragment.requestDeleteSong();
        }
    }

    public boolean isListEmpty() {
        if (songListFragment != null) {
            return songListFragment.requestEmpty();
        }
        // With no child fragment yet, the list counts as empty.
        return true;
    }

    @Override
    public boolean requestFindFocus() {
        if (songListFragment != null) {
            return songListFragment.requestFocus();
        }
        return false;
    }

    @Override
    public boolean onKeyLeft() {
        // Left from the list always returns focus to the play-all button and consumes the key.
        ViewHelper.requestFocus(binding.playAllButton);
        return true;
    }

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
    public void onRequestDeleteAllSuccess() {
        binding.playAllButton.setVisibility(View.GONE);
        // Hides play-all and uses state 4, the same state the empty-page path sets.
        playViewModel.setPageState(4);
    }

    @Override
    public void onDataResult(List<SongBean> list, int i) {
        // Each delivered page is appended to the shared song list and reveals the play-all button
        // that the empty and delete-all paths hide.
        playViewModel.appendSongs(list);
        binding.playAllButton.setVisibility(View.VISIBLE);
    }

    public final void loadCover(PlayListHttpResponse.DataBean dataBean) {
        String playlistImage = SongDisplayUtils.getPlaylistImage(dataBean);
        if (!TextUtils.isEmpty(playlistImage)) {
            ImageLoader.loadImageIfPresent(binding.image, playlistImage);
        } else {
            binding.image.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.bg_my_collect_song));
        }
    }

    @Override
    public void onNotNextData() {
        // End of data only becomes an empty page when no songs were ever loaded; a list that
        // already has songs is left as it is.
        if (playViewModel.isSongsEmpty()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onError(int i) {
        // A login-related code closes the host activity and skips the page-state handling below.
        if (ErrorHelper.isLoginCode(i)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // Errors become page states only while no songs are loaded; with songs already shown, a
        // failed load leaves the list untouched. Code -10001 leads to state 5 via
        // onRequestPageNetError, any other code to state 2.
        if (playViewModel.isSongsEmpty()) {
            if (i == -10001) {
                onRequestPageNetError();
            } else {
                onRequestPageError(i, null);
            }
        }
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onRequestPageEmpty() {
        // Resets the header to the default cover and hides play-all before switching to state 4.
        binding.image.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.bg_my_collect_song));
        binding.playAllButton.setVisibility(View.GONE);
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onObjectResult(int i, Object o) {
        if (o instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean dataBean = (PlayListHttpResponse.DataBean) o;
            // The total from the response, not the number of loaded songs, sets the count, so it
            // can exceed the size of the list shown so far.
            songCount = dataBean.getTotal();
            binding.subtitle.setText("共" + songCount + "首");
            loadCover(dataBean);
        }
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }

    @Override
    public String jumConfigIdName() {
        return "我喜欢的歌单列表页";
    }

    @Override
    public String jumpConfigId() {
        return "";
    }

    @Override
    public String jumpConfigType() {
        // Same source type value that loadData passes to SongDataFactorys.
        return String.valueOf(58);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(58);
    }

    @Override
    public boolean confirmDelete(int position, SongBean songBean) {
        ListNavReports.reportListItemClick(this, songBean, 0, position);
        // Only reports the click with the item position; the result handed back is always false.
        return false;
    }

    @Override
    public void onItemSelected(SongBean songBean, int i) {

    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public void onItemRemoved(int position) {
        // A removal at position 0, or an empty song list, restarts loading with load; otherwise
        // loadMore fetches further items, e.g. removing position 3 from five songs calls loadMore.
        List<SongBean> songs = playViewModel.getSongs();
        if (position == 0 || songs.isEmpty()) {
            playViewModel.getMusicSource().load(this);
        } else {
            playViewModel.getMusicSource().loadMore(this);
        }
    }

    @Override
    public void addStatisticalExposure() {
        // Read into a local once, so the null check and the call see the same reference.
        SongListFragment songListFragment = this.songListFragment;
        if (songListFragment != null) {
            songListFragment.addStatisticalExposure();
        }
    }
}
