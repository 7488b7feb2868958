/*
 * Hosts a history screen with two tabs: a song-play list and a KTV history list, shown one at a
 * time in a single container beside a cover that shows a title, an image, a play-all button and a
 * delete button. onCreate inflates the layout, obtains MyLoveInfoVm, wires listeners and
 * observers, and then shows the music fragment first. Selecting a tab maps its title through mInfo
 * to a fragment tag and routes it through showFragment. Those callbacks update mFragment and
 * mKtvFunHistoryInterface, which button visibility, the cover image, focus moves and deletion all
 * read. Edge-key callbacks pass D-pad focus between the main title, the tab bar, the cover and the
 * current fragment.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityMyHistoryBinding;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.my.ui.fragment.song.MyHistorySongListFragment;
import com.dalsaria.dbmusic.model.my.view.MyHistoryCover;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import app.core2.AppCore;
import app.focus2.FocusRequester;
import app.jump2.JumpLauncher;
import callback2.Consumer;
import callback2.VoidAction;
import keyevent.DirectionalEdgeKeyListener;
import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;
import com.dalsaria.dbmusic.business.helper.FragmentProvider;

import java.util.ArrayList;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

@RRUri(uri = "music://myhistory")
public class MyHistoryActivity extends BusinessBaseActivity implements Callback.OnReloadListener, DirectionalEdgeKeyListener, FocusRequestListener, MyHistoryCover.CoverActionListener {

    public static final String TAG = "MyHistoryActivity";

    /**
     * Fragment currently in the container, written by both createFragment and selectFragment; null
     * until the first showFragment call creates one.
     */
    private BaseFragment mFragment;
    /**
     * Handle on the KTV history fragment, used for its item count, first image, exposure reporting
     * and delete-all; it stays null until the KTV tab is first created.
     */
    private FragmentProvider mKtvFunHistoryInterface;

    /**
     * Maps each tab title shown in playTitle to the tag used for its fragment, so a selected title
     * like KEY_ACC resolves to KEY_TAG_ACCOMPANY; it is filled once in the static block.
     */
    private static final ArrayMap<String, String> mInfo = new ArrayMap<>(2);

    private static final String KEY_SONG = "播放记录";
    private static final String KEY_ACC = "K歌记录";

    private static final String KEY_TAG_MUSIC = "tag_history_music";
    private static final String KEY_TAG_ACCOMPANY = "tag_history_accompany";

    private BConfirmationBoxDialog baseDialog;
    private LoadService mLoadService;

    private ActivityMyHistoryBinding mViewBinding;
    private MyLoveInfoVm myLoveInfoVm;
    /**
     * Becomes true on the first cover-info emission from the view model; until then selectFragment
     * skips its title and button updates.
     */
    private boolean isLoadSuccess = false;

    static {
        mInfo.put(KEY_SONG, KEY_TAG_MUSIC);
        mInfo.put(KEY_ACC, KEY_TAG_ACCOMPANY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Page tracing calls bracket each lifecycle step; they wrap super calls and do not affect
        // screen state.
        LaunchManager.onTracePage(this,"page_onCreate",true);
        PageManger.onTracePageBegin(this,"onCreate",true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMyHistoryBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registers this activity as the reload listener and shows the success state at once, so
        // the content layout is visible from the start.
        mLoadService = LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();
        mViewBinding.cover.setTitle("播放记录");
        // Order matters: initViewState must run before setListener, because setListener subscribes
        // to myLoveInfoVm, which is only assigned in initViewState.
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this,"onCreate",true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this,"page_onStart",true);
        PageManger.onTracePageBegin(this,"onStart",true);
        super.onStart();
        PageManger.onTracePageEnd(this,"onStart",true);
    }

    private void initViewState() {
        // Cover takes focus first; loadData later moves focus to loveView.
        ViewHelper.requestFocus(mViewBinding.cover);
        myLoveInfoVm = ViewModelProviders.of(this).get(MyLoveInfoVm.class);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this,"onResume",true);
        super.onResume();
        PageManger.onTracePageEnd(this,"onResume",true);
        LaunchManager.onTracePage(this,"page_onResume",false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this,"onPause",true);
        super.onPause();
        PageManger.onTracePageEnd(this,"onPause",true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this,"page_onStop",true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this,"page_onReStart",true);
        super.onRestart();
    }

    private void initView() {
    }

    private void loadData() {
        // The play-record tab is the first fragment shown, matching the cover's starting title.
        showFragment(KEY_TAG_MUSIC);
        // Tab order here follows mInfo's keys, so each selected title resolves to a fragment tag
        // in setOnSelectPageListener.
        mViewBinding.playTitle.setData(
                new ArrayList<String>() {{
                    add(KEY_SONG);
                    add(KEY_ACC);
                }}
        );
        // Parks initial focus on the placeholder view, which gives it up permanently once focus
        // leaves it.
        ViewHelper.requestFocus(mViewBinding.loveView);
    }

    private void setListener() {
        mViewBinding.mainTitle.setFromType("6_4");
        // From the main title, right moves focus to the tab bar and left moves it to the cover;
        // both keys are consumed.
        mViewBinding.mainTitle.setOnEdgeKeyListener(new MainTitleView.EdgeKeyListener() {
            @Override
            public boolean consumeRightEdgeKey() {
                mViewBinding.playTitle.requestFocus();
                return true;
            }

            @Override
            public boolean consumeLeftEdgeKey() {
                mViewBinding.cover.requestFocus();
                return true;
            }
        });
        // The title arrives as the displayed tab text and is looked up in mInfo to get the
        // fragment tag.
        mViewBinding.playTitle.setOnSelectPageListener((index, title) -> {
            showFragment(mInfo.get(title));
        });
        mViewBinding.playTitle.setOnEdgeKeyRecyclerViewListener(this);
        // Placeholder view that holds the initial focus and gives it up once left
        mViewBinding.loveView.setOnFocusChangeListener((view,hasFocus)->{
           // Once focus leaves, the placeholder stops being focusable, so D-pad navigation cannot
           // land on it again.
           if (!hasFocus){
               view.setFocusable(false);
           }

        });
        // Consumes only the up key-down, so focus cannot move upward out of the placeholder while
        // other keys pass through.
        mViewBinding.loveView.setOnKeyListener((view,keyCode,event)->{
            return KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode);
        });
        // The first entry of the emitted array becomes the cover image, and the first emission
        // marks the page as loaded.
        myLoveInfoVm.observeInfo(this, new Observer<String[]>() {
            @Override
            public void onChanged(String[] covers) {
                isLoadSuccess = true;
                setHistoryLeftCover(covers[0]);
                mViewBinding.cover.showAndHidePlayAllSongBt(canHidePlayAllButton());
            }
        });
        // The enabled flag drives both cover buttons, so both are refreshed whenever it changes.
        myLoveInfoVm.observeEnabled(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mViewBinding.cover.showAndHidePlayAllSongBt(canHidePlayAllButton());
                mViewBinding.cover.showAndHideDeleteHistoryBt(canHideDeleteHistoryButton());
            }
        });
        mViewBinding.cover.setFunctionClickListener(this);
        ViewHelper.restoreFocusWithLifecycle(this);

        // On a type-1 KTV history event while the KTV tab is current, the cover image is refreshed
        // from the first accompaniment; the delete button is re-evaluated only once the list
        // reaches zero items.
        KtvRxBusHelper.subscribeKtvHistoryListEvent(this, new Consumer<KtvHistoryListEvent>() {
            @Override
            public void call(KtvHistoryListEvent event) {
                if (event.getType() == 1){
                    if (mFragment instanceof FragmentProvider) {
                        if (mKtvFunHistoryInterface != null) {
                            setHistoryLeftCover(mKtvFunHistoryInterface.getFirstAccImg());
                            if (mKtvFunHistoryInterface.getItemCount() <= 0){
                                mViewBinding.cover.showAndHideDeleteHistoryBt(canHideDeleteHistoryButton(mFragment));
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * For the song fragment, the result follows the view model flag; for any other fragment, it is
     * true when the KTV list has at least one item.
     */
    public boolean canHideDeleteHistoryButton(BaseFragment fragment) {
        if (fragment instanceof MyHistorySongListFragment) {
            return canHideDeleteHistoryButton();
        }
        return mKtvFunHistoryInterface.getItemCount() > 0;
    }

    /**
     * Returns false whenever the view model is enabled; otherwise it returns true only while the
     * song list fragment is current. For example, with enabled false and the KTV tab shown, it
     * returns false.
     */
    public boolean canHidePlayAllButton() {
        boolean isEnabled = myLoveInfoVm.isEnabled();
        return isEnabled ? false : (mFragment!=null&&mFragment instanceof MyHistorySongListFragment);
    }

    /**
     * Returns the negation of myLoveInfoVm.isEnabled().
     */
    public boolean canHideDeleteHistoryButton() {
        boolean isEnabled = myLoveInfoVm.isEnabled();
        return isEnabled ? false : true;
    }

    /**
     * 设置左侧封面
     */
    public void setHistoryLeftCover(String url) {
        mViewBinding.cover.loadImageUrl(url);
    }

    @Override
    public void onReload(View v) {

    }

    /**
     * Down passes focus into the current fragment, trying HistoryPageCallback before
     * FocusRequester; if the fragment implements neither, it returns false and the key is not
     * consumed.
     */
    @Override
    public boolean onEdgeKeyEventByDown() {
        if (mFragment instanceof HistoryPageCallback) {
            return ((HistoryPageCallback) mFragment).requestFindFocus();
        } else if (mFragment instanceof FocusRequester) {
            return ((FocusRequester) mFragment).requestFocus();
        }
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    /**
     * Left from the tab bar always lands on the main title and consumes the key.
     */
    @Override
    public boolean onEdgeKeyEventByLeft() {
        mViewBinding.mainTitle.requestTitleFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    /**
     * Called when a fragment asks for focus to return; it goes to the cover's button.
     */
    @Override
    public void onRequestFocus() {
        mViewBinding.cover.requestButtonFocus();
    }

    /**
     * Up from a fragment lands on the tab bar; the KTV fragment reaches this through the
     * requestUpFocus callback given in showFragment.
     */
    @Override
    public boolean onRequestUp() {
        ViewHelper.requestFocus(mViewBinding.playTitle);
        return true;
    }

    /**
     * Only an up key-down leaves the cover for the main title; the result of that focus request is
     * returned as consumed or not.
     */
    @Override
    public boolean onCoverKeyEvent(KeyEvent event, int keyCode) {
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(event.getKeyCode())) {
            return mViewBinding.mainTitle.requestTitleFocus();
        }

        return false;
    }

    @Override
    public void playAllSong() {
        if (mFragment != null && mFragment instanceof MyHistorySongListFragment) {
            ((MyHistorySongListFragment) mFragment).playAllSong();
        }
    }

    @Override
    public void deleteHistory() {
        // A dialog that is still showing blocks a second one, so repeated presses open a single
        // confirmation.
        if (baseDialog != null && baseDialog.isShowing()) {
            return;
        }

        BConfirmationBoxDialog temDialog = new BConfirmationBoxDialog(this, "提示",
                "删除全部记录后不可恢复，确定要删除吗？", "全部删除", "取消删除");
        // The target is chosen from mFragment's tag when the user confirms, not when the dialog
        // opens: the music tag clears song history and the accompany tag clears KTV history.
        temDialog.setConfirmAction(() -> {
                    BaseFragment fragment = mFragment;
                    if (TextUtils.equals(mFragment.getTag(), KEY_TAG_MUSIC)) {
                        if (fragment != null && fragment instanceof MyHistorySongListFragment) {
                            ((MyHistorySongListFragment) fragment).deleteHistory();
                        }
                    } else if (TextUtils.equals(mFragment.getTag(), KEY_TAG_ACCOMPANY)) {
                        if (mKtvFunHistoryInterface != null) {
                            mKtvFunHistoryInterface.deleteAllHistory();
                        }
                    }
                }
        );
        temDialog.show();
        // Kept so the showing-check above sees this dialog on the next call.
        baseDialog = temDialog;
    }

    /**
     * FragmentNavigator shows the fragment for the tag in the container returned by context(),
     * calling createFragment to build it and selectFragment to report the one selected.
     */
    private void showFragment(String tag) {
        FragmentNavigator.showFragment(getSupportFragmentManager(), tag, new FragmentNavigator.FragmentProvider() {
            @Override
            public BaseFragment createFragment(String tag) {
                // The music tag builds the song list with 59, the same value funType returns; any
                // other tag asks the KTV model for its history fragment.
                if (TextUtils.equals(tag, KEY_TAG_MUSIC)) {
                    mFragment = MyHistorySongListFragment.newInstance(59);
                    mViewBinding.cover.setSubTitle("");
                    mViewBinding.cover.showAndHidePlayAllSongBt(canHidePlayAllButton());
                    mViewBinding.cover.showAndHideDeleteHistoryBt(canHideDeleteHistoryButton());
                } else {
                    // The first callback sends up-focus to the tab bar; the second refreshes the
                    // delete button against whichever fragment is current when it fires.
                    mKtvFunHistoryInterface = AppCore.getInstance().getCacheManager().getKtvModel()
                            .provideKtvHistoryFragment(null, () -> requestUpFocus(), new VoidAction() {
                                @Override
                                public void call() {
                                    mViewBinding.cover.showAndHideDeleteHistoryBt(canHideDeleteHistoryButton(mFragment));
                                }
                            });
                    // The KTV fragment is taken from the provider so mFragment and
                    // mKtvFunHistoryInterface refer to the same screen.
                    mFragment = (BaseFragment) mKtvFunHistoryInterface.getFragment();
                }
                return mFragment;
            }

            @Override
            public void selectFragment(Fragment f) {
                mFragment = (BaseFragment) f;
                // Title and button visibility change only after cover info has loaded, because
                // both depend on the view model's state.
                if (isLoadSuccess) {
                    mViewBinding.cover.showAndHideDeleteHistoryBt(canHideDeleteHistoryButton(mFragment));
                    mViewBinding.cover.showAndHidePlayAllSongBt(canHidePlayAllButton());

                    mViewBinding.cover.setTitle(mFragment instanceof MyHistorySongListFragment ? KEY_SONG : KEY_ACC);
                    mViewBinding.cover.setSubTitle("");
                }

                // Each selection reports an exposure and swaps the cover image: the song tab uses
                // the view model's first info and the KTV tab uses the first accompaniment image.
                if (mFragment instanceof MyHistorySongListFragment) {
                    ((MyHistorySongListFragment) mFragment).addStatisticalExposure();
                    setHistoryLeftCover(myLoveInfoVm.getFirstInfo());
                } else if (mFragment instanceof FragmentProvider) {
                    if (mKtvFunHistoryInterface != null) {
                        mKtvFunHistoryInterface.addStatisticalExposure();
                        setHistoryLeftCover(mKtvFunHistoryInterface.getFirstAccImg());
                        XLog.d(TAG,"selectFragment ktv:"+mKtvFunHistoryInterface.getFirstAccImg());
                    }
                }
            }

            // Container view id that the navigator places fragments into.
            @Override
            public Integer context() {
                return R.id.fl_activity_love;
            }

            private void requestUpFocus() {
                onRequestUp();
            }
        });
    }

    /**
     * Same value that the song list fragment is created with in showFragment.
     */
    @Override
    public int funType() {
        return 59;
    }

    @Override
    public String from() {
        return "我的历史";
    }

    public static void start(Context context){
        JumpLauncher.startActivity(context, new JumpConfig("music://myhistory"));
    }
}
