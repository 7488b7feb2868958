/*
 * Shows related music videos in a focusable four-column grid, with song and singer headers that
 * fade out once selection moves past the first two rows. loadData stores the song and statistics
 * context and asks RelatedVideoPresenter to load; the presenter calls back onRequestData, which
 * prepends four empty-string placeholders so real items start on the second row. A click becomes
 * an index plus a placeholder-free MvBean list for the registered callback. Impressions and clicks
 * are both reported through MusicRecordWrapper, with row and column derived from the adapter
 * position. A key interceptor decides when D-pad focus leaves the grid and when up or page keys
 * are swallowed.
 */
package com.dalsaria.dbmusic.model.play.view.relatevideo;

import player.PlayerManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.LayoutViewRelateVideoBinding;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.MvItemAdapter;
import com.dalsaria.dbmusic.model.play.adapter.PlaceholderViewBinder;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.xfunc.XPair;
import com.kingja.loadsir.callback.Callback;

import anim.AnimatorBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback2.BiConsumer;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import com.kingja.loadsir.core.Transport;

import utils.FocusUtils;

public class RelatedVideoView extends DBFrameLayouts implements Callback.OnReloadListener, RelatedVideoContract.IView {

    private static final String TAG = "RelatedVideoView";
    /**
     * Lifecycle returned by getLifecycle. It is moved to CREATED in init and to DESTROYED on
     * detach.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private LayoutViewRelateVideoBinding mRelateBinding;
    private StatisticsAdapter multiTypeAdapter;
    private String mSongName;
    private String mSingerName;
    private String mMvId;
    private String statisticsFromTypeName;
    private String statisticsFromType;
    /**
     * Receives the clicked item's index within the MvBean-only list, together with that list.
     */
    private BiConsumer<Integer, List<MvBean>> mOnClickCallBack;
    private RelatedVideoPresenter mRelatedPresenter;
    private boolean isShowAndClick;
    /**
     * Loading-layout transport that makes the retry button consume up-key presses, gives the
     * button focus and sets the container background.
     */
    private Transport mTransport = (context, container) -> {
        container.findViewById(R.id.layout_error_retry_bt).setOnKeyListener((view1, keyCode, event) -> KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode));
        ViewHelper.requestFocus(container.findViewById(R.id.layout_error_retry_bt));
        container.setBackgroundColor(Color.parseColor("#F5151820"));
    };

    public RelatedVideoView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public RelatedVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RelatedVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Shared by all three constructors. It marks the lifecycle CREATED and inflates and binds the
     * layout into this view. It then builds the presenter and adapter before attaching the
     * selection and key listeners, because those listeners use the binding and the adapter.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        mRelateBinding = LayoutViewRelateVideoBinding.bind(inflate(context, R.layout.layout_view_relate_video, this));
        initViewState();
        setListener();
    }

    private void initViewState() {
        mRelatedPresenter = new RelatedVideoPresenter(this);
        multiTypeAdapter = new StatisticsAdapter();
        multiTypeAdapter.setOnShowListener(
                new RecyclerViewScrollListener.OnShowListener() {
                    @Override
                    public void onShow(List<Integer> showIndexList) {
                        // Only positions that have a bound view holder are reported, and
                        // placeholders are skipped because they are strings rather than MvBean
                        // items.
                        for (Integer i : showIndexList) {
                            if (mRelateBinding.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                                Object data = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), i, null);
                                if (data instanceof MvBean) {
                                    // Row and column come from the adapter position in the
                                    // four-column grid, placeholders included. For example,
                                    // position 6 gives row 1 and column 3.
                                    MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                                            .setTopic("dbyy_music_play")
                                            .setFunction("related_videos")
                                            .setActionShow()
                                            .addFromType(statisticsFromType)
                                            .addFromTypeName(statisticsFromTypeName)
                                            .addRowPosition(String.valueOf(i / 4))
                                            .addColumnPosition(String.valueOf(i % 4 + 1));
                                    // Without an MV id, the reported content is the currently
                                    // playing song. Otherwise the stored MV id and song name are
                                    // used.
                                    if (TextUtils.isEmpty(mMvId)) {
                                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                                        musicRecordWrapper.addContentId(SongDisplayUtils.getSongId(currentSong))
                                                .addContentName(SongDisplayUtils.getSongName(currentSong));
                                    } else {
                                        musicRecordWrapper.addContentId(mMvId).addContentName(mSongName);
                                    }
                                    musicRecordWrapper.addVideoId(((MvBean) data).getContentId())
                                            .addVideoName(((MvBean) data).getContentName()).submitLists();
                                }
                            }
                        }
                    }
                });
        // Empty strings are drawn by the placeholder binder and MvBean items as video cards.
        // onRequestData depends on both registrations.
        multiTypeAdapter.register(String.class, new PlaceholderViewBinder());
        multiTypeAdapter.register(MvBean.class,
                new MvItemAdapter(
                        integer -> {
                        },
                        new BiConsumer<MvBean, Integer>() {

                            // Collects every MvBean from the adapter, dropping the placeholders,
                            // then finds the clicked bean by mv_id in that list. The callback
                            // therefore gets an index into the placeholder-free list: with four
                            // placeholders, adapter position 5 maps to index 1. If two beans share
                            // an mv_id, the first match wins. A click on a position that holds no
                            // MvBean returns early.
                            private void handleItemClick(Integer integer) {
                                isShowAndClick = true;
                                List<?> itemList = multiTypeAdapter.getItems();
                                List<MvBean> rawItemList = new ArrayList<>();
                                Object item = CollectionUtils.getOrDefault(itemList, integer, null);
                                if (item instanceof MvBean) {
                                    int s = itemList.size();
                                    for (int i = 0; i < s; i++) {
                                        Object item1 = itemList.get(i);
                                        if (item1 instanceof MvBean) {
                                            rawItemList.add(((MvBean) item1));
                                        }
                                    }
                                } else {
                                    return;
                                }
                                XPair<Integer, MvBean> find = CollectionSearch.findFirstWithIndex(item, rawItemList, this::isSameMvBean);

                                if (rawItemList.size() > 0 && find != null) {
                                    if (mOnClickCallBack != null) {
                                        mOnClickCallBack.accept(find.key, rawItemList);
                                    }
                                }
                            }

                            // Matches by mv_id only; TextUtils.equals treats two null ids as
                            // equal.
                            private boolean isSameMvBean(Object mvBean1, MvBean mvBean2) {
                                return mvBean1 instanceof MvBean
                                        && TextUtils.equals(((MvBean) mvBean1).getMv_id(), mvBean2.getMv_id());
                            }

                            @Override
                            public void accept(MvBean mvBean, Integer i) {
                                // The click callback runs before the click statistic is built. The
                                // statistic uses the same row and column formula as impressions.
                                handleItemClick(i);
                                MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                                        .setTopic("dbyy_music_play")
                                        .setFunction("related_videos")
                                        .setActionClick()
                                        .addFromType(statisticsFromType)
                                        .addFromTypeName(statisticsFromTypeName)
                                        .addRowPosition(String.valueOf(i / 4))
                                        .addColumnPosition(String.valueOf(i % 4 + 1));
                                if (TextUtils.isEmpty(mMvId)) {
                                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                                    musicRecordWrapper.addContentId(SongDisplayUtils.getSongId(currentSong))
                                            .addContentName(SongDisplayUtils.getSongName(currentSong));
                                } else {
                                    musicRecordWrapper.addContentId(mMvId).addContentName(mSongName);
                                }
                                musicRecordWrapper.addVideoId(mvBean.getContentId())
                                        .addVideoName(mvBean.getContentName()).submit();
                            }
                        }) {});

        // Spacing values go through ResourceUtils2.dimenToPx. The four columns match the i / 4 and
        // i % 4 statistics math and the four placeholders added in onRequestData.
        mRelateBinding.recyclerView.setTopSpace(ResourceUtils2.dimenToPx(286));
        mRelateBinding.recyclerView.setNumColumns(4);
        mRelateBinding.recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(20));
        mRelateBinding.recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(120));
        mRelateBinding.recyclerView.setAdapter(multiTypeAdapter);
        ViewHelper.setMarquee(mRelateBinding.titleContent);
    }


    private void setListener() {
        mRelateBinding.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Positions 0 to 7 are the placeholder row and the first row of videos. Selecting
                // beyond them fades the song and singer headers out and the title in; returning
                // fades them back.
                if (position > 7) {
                    startSingNameByAnim(mRelateBinding.singerName, false);
                    startSingNameByAnim(mRelateBinding.songName, false);
                    startTitleByAnim(mRelateBinding.titleContent, true);

                } else {
                    startSingNameByAnim(mRelateBinding.singerName, true);
                    startSingNameByAnim(mRelateBinding.songName, true);
                    startTitleByAnim(mRelateBinding.titleContent, false);

                }

            }
        });
        mRelateBinding.recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are handled. Returning true consumes the event; returning
                // false lets the grid handle it normally.
                if (KeyCodeUtils.isKeyDown(event)) {
                    int keyCode = event.getKeyCode();
                    if (KeyCodeUtils.isPageKey(keyCode)) {
                        // A page key pressed past position 14 (2 * 7) jumps selection and scroll
                        // back to the top. Nearer the top it falls through to return false.
                        if (mRelateBinding.recyclerView.getSelectedPosition() > 2 * 7) {
                            mRelateBinding.recyclerView.setSelectedPosition(0);
                            mRelateBinding.recyclerView.scrollToPosition(0);
                            return true;
                        }
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        // Up is consumed while selection is in the first two rows (positions below
                        // 8 with four columns), so focus does not move upward from there.
                        return mRelateBinding.recyclerView.getSelectedPosition() < mRelateBinding.recyclerView.getNumColumns() * 2;
                    } else if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                        int selectedPosition = mRelateBinding.recyclerView.getSelectedPosition();
                        int numColumns = mRelateBinding.recyclerView.getNumColumns();
                        if (KeyCodeUtils.isLeftKey(keyCode)) {
                            // Left in the first column hands focus out of the grid horizontally,
                            // for example from position 8 with four columns.
                            if ((selectedPosition % numColumns) == 0) {
                                FocusUtils.focusOutHorizontal(mRelateBinding.recyclerView.findFocus());
                                return true;
                            }
                        } else {
                            // Right in the last column, or on the last item, hands focus out of
                            // the grid, so a short final row also exits to the right.
                            if ((selectedPosition + 1) % numColumns == 0 || selectedPosition == (multiTypeAdapter.getItemCount() - 1)) {
                                FocusUtils.focusOutHorizontal(mRelateBinding.recyclerView.findFocus());
                                return true;
                            }
                        }
                    } else if (KeyCodeUtils.isDownKey(keyCode)) {
                        int selectedPosition = mRelateBinding.recyclerView.getSelectedPosition();
                        int numColumns = mRelateBinding.recyclerView.getNumColumns();
                        // Down from any of the last numColumns positions hands focus out
                        // vertically. For example, with 12 items that means positions 8 to 11.
                        if (selectedPosition >= multiTypeAdapter.getItemCount() - numColumns) {
                            FocusUtils.focusOutVertical(mRelateBinding.recyclerView.findFocus());
                            return true;
                        }

                    }
                }
                return false;
            }
        });
    }

    /**
     * Uses a 1-to-0 alpha animator with duration 400 and passes !isShow as AnimatorBuilder's start
     * flag, so showing and hiding differ only in that flag.
     */
    public void startSingNameByAnim(View target, boolean isShow) {
        new AnimatorBuilder()
                .alpha(1.0f, 0.0f)
                .duration(400)
                .start(target, !isShow);
    }

    public void startTitleByAnim(View target, boolean isShow) {
        // When showing, the title is made visible before animating so the 0-to-1 fade can be seen.
        // Hiding does not change visibility here.
        if (isShow) {
            ViewHelper.show(target);
        }
        new AnimatorBuilder()
                .alpha(0.0f, 1.0f)
                .duration(400)
                .start(target, isShow);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Stores the MV id and statistics context used by the click and impression reports, then loads
     * by song and singer name.
     */
    public void loadData(String mMvId, String mSongName, String mSingerName, String statisticsFromType, String statisticsFromTypeName) {
        this.mSongName = mSongName;
        this.mSingerName = mSingerName;
        this.mMvId = mMvId;
        this.statisticsFromType = statisticsFromType;
        this.statisticsFromTypeName = statisticsFromTypeName;
        loadData(mSongName, mSingerName);
    }

    /**
     * Updates the header texts first. If the song name is empty, it clears the grid and reports
     * the page empty with no request. Otherwise it requests related videos keyed by the singer
     * name, or by the song name when the singer name is empty.
     */
    public void loadData(String songName, String singerName) {
        boolean b = TextUtils.equals(songName, mSongName);
        this.mSongName = songName;
        this.mSingerName = singerName;
        ViewHelper.setTextIfChanged(mRelateBinding.singerName, singerName);
        ViewHelper.setTextIfChanged(mRelateBinding.songName, songName);
        if (TextUtils.isEmpty(songName)) {
            multiTypeAdapter.setItems(Collections.emptyList());
            multiTypeAdapter.notifyDataSetChanged();
            onRequestPageEmpty();
            return;
        }
        onRequestLoading();
        // The keyword is never empty here, because an empty song name has already returned above.
        mRelatedPresenter.loadRelated(mMvId, TextUtils.isEmpty(singerName) ? songName : singerName);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestPageEmpty() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("song_name", mSongName);
        bundle.putSerializable("single_name", mSingerName);
    }

    @Override
    public void onRequestPageError(int errorCode, String message) {

    }

    @Override
    public void onRequestPageNetError() {
    }

    @Override
    public void onReload(View view) {
        // Copies the current names, blanks the fields and reloads with the copies, so the same
        // query runs again with mMvId unchanged.
        onRequestLoading();
        final String cacheKey = mSongName;
        final String singerName = mSingerName;
        mSongName = "";
        mSingerName = "";
        loadData(cacheKey, singerName);
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    @Override
    public void onRequestData(List<MvBean> relatedMvs) {
        // Four empty strings are inserted at the front, filling the first grid row with
        // placeholders so real videos start at position 4. For example, six videos give ten
        // adapter items.
        List<Object> items = new ArrayList<>(relatedMvs);
        items.add(0, "");
        items.add(0, "");
        items.add(0, "");
        items.add(0, "");
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
        // refreshItems is posted, so it runs later on the view's message queue rather than during
        // this call.
        mRelateBinding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                multiTypeAdapter.refreshItems();
            }
        });
        // Selection resets to the first position and the grid takes focus, so D-pad navigation
        // starts at the top.
        mRelateBinding.recyclerView.setSelectedPosition(0);
        ViewHelper.requestFocus(mRelateBinding.recyclerView);
    }

    /**
     * Stores the click callback. While it is null, clicks only produce statistics.
     */
    public void setOnClickCallBack(BiConsumer<Integer, List<MvBean>> onClickCallBack) {
        mOnClickCallBack = onClickCallBack;
    }
}
