/*
 * Shows a dialog of recommendations related to the current song or MV: a title row, a row of
 * similar songs and rows of related MVs, built from the presenter's results and switched between
 * loading, error, empty and content layouts through LoadSir. The static factories put the song, MV
 * and statistics values into the arguments. onViewCreated builds the multi-type adapter and then
 * reads those arguments, and loadData asks RelatedPresenter for data. The presenter answers
 * through the onRequest* callbacks, which store the song and MV lists and fill the adapter; the
 * row callbacks then index into those same lists. Clicks, exposures and opening the dialog are
 * each reported through MusicRecordWrapper. The edge-key listener moves D-pad focus between MV
 * rows, and dismissal hands isShowAndClick to the hide callback.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoRelate;
import com.dalsaria.dbmusic.databinding.DialogRelateBinding;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.play.adapter.RelateSimilarSongTitleAdapter;
import com.dalsaria.dbmusic.model.play.adapter.RelateSimilarSongTitleData;
import com.dalsaria.dbmusic.model.play.adapter.SimilarMvListAdapter;
import com.dalsaria.dbmusic.model.play.adapter.SimilarSongListAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.xfunc.XPair;
import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import animation2.AlphaAnimator;
import app.core2.AppCore;
import callback2.BiConsumer;
import callback2.Consumer;
import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import app.flow.ViewAnimator;
import keyevent.DirectionalEdgeKeyAdapter;
import keyevent.DirectionalEdgeKeyListener;
import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import player.PlayerManager;

/**
 * Acts as the view side of RelatedContract, so the presenter pushes results and page states into
 * it, and as LoadSir's reload listener, so a retry on an error layout comes back through onReload.
 */
public class RelatedDialog extends BaseDialogFragment implements RelatedContract.IView, Callback.OnReloadListener {
    private String songName;
    private String singleName;
    private LoadService mLoadService;
    private String mvId;
    /**
     * Receives the index of a clicked MV and a copy of the MV list; set by setOnClickCallBack,
     * called from handlerOnClick and cleared in onDestroyView.
     */
    private BiConsumer<Integer, List<MvBean>> mOnClickCallBack;
    private RelatedContract.Presenter mRelatedPresenter;
    /**
     * Called from onDismiss with isShowAndClick; cleared in onDestroyView, so it must be set again
     * for a recreated view.
     */
    private Consumer<Boolean> mHideCallBack;
    private DialogRelateBinding mBinding;
    /**
     * Filled by onRequestSongData; the similar-song row's click and exposure callbacks read it by
     * index, so it has to line up with the song row the adapter shows.
     */
    private List<SongBean> mSimilarSongList;
    private StatisticsAdapter mRelateRecommendAdapter;
    /**
     * Filled by onRequestVideoData; MV click and exposure reports look up each MV's mv_id here to
     * get its overall position.
     */
    private List<MvBean> mMvBeanList;
    private String mSongId;
    private String statisticsFromType;
    private String statisticsFromTypeName;
    /**
     * Set to true only in handlerOnClick and passed to the hide callback when the dialog closes,
     * so the caller can tell whether an MV was picked.
     */
    private boolean isShowAndClick;

    /**
     * Registers one row adapter per item class, so each object in the presenter's data list is
     * drawn by the adapter registered for its type. It touches mBinding.list, so it must run after
     * onCreateView has inflated the binding; onViewCreated calls it before loadData fills the
     * adapter.
     */
    private void initViewState() {
        mRelatedPresenter = new RelatedPresenter(this);

        mRelateRecommendAdapter = new StatisticsAdapter();

        // Title row: the first action only closes the dialog, and the second queues every similar
        // song to play next.
        mRelateRecommendAdapter.register(RelateSimilarSongTitleData.class, new RelateSimilarSongTitleAdapter(() -> {
            dismiss();
        }, () -> {
            if (!CollectionUtils.isEmpty(mSimilarSongList)) {
                // songBeans refers to the same list object as the field, so the in-place reverse
                // also reorders mSimilarSongList.
                List<SongBean>  songBeans=mSimilarSongList;
                Collections.reverse(songBeans);
                PlayerManager.getInstance().addNextPlayList(songBeans);
                dismiss();
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.similar_song_add_play_list));

                MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_music_play")
                        .setFunction("recommendation_play_btn")
                        .setActionClick()
                        .addFromType(statisticsFromType)
                        .addFromTypeName(statisticsFromTypeName);


                // The content being reported is the current player song when no MV id was given,
                // or otherwise the MV id with the song name. The same choice recurs in every
                // report below.
                if (TextUtils.isEmpty(mvId)) {
                    SongBean songBean = PlayerManager.getInstance()
                            .getCurrentSong();
                    musicRecordWrapper
                            .addContentId(SongDisplayUtils.getSongId(songBean))
                            .addContentName(SongDisplayUtils.getSongName(songBean));
                } else {
                    musicRecordWrapper
                            .addContentId(mvId)
                            .addContentName(songName);
                }
                musicRecordWrapper.submit();
            }
        }));
        // Similar-song row. Its edge listener returns false for all four directions, so it
        // consumes no edge keys.
        mRelateRecommendAdapter.register(PlayListHttpResponse.class, new SimilarSongListAdapter(new DirectionalEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }
        }, integer -> {
            dismiss();

            // integer is an index into mSimilarSongList. The report puts the song row at row 1,
            // column integer + 1, so index 0 becomes column 1.
            SongBean songBean = mSimilarSongList.get(integer);

            MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction("related_songs")
                    .setActionClick()
                    .addFromType(statisticsFromType)
                    .addFromTypeName(statisticsFromTypeName)
                    .addRowPosition(String.valueOf(1))
                    .addColumnPosition(String.valueOf(integer + 1));
            if (TextUtils.isEmpty(mvId)) {
                SongBean playSongBean = PlayerManager.getInstance().getCurrentSong();
                musicRecordWrapper
                        .addContentId(SongDisplayUtils.getSongId(playSongBean))
                        .addContentName(SongDisplayUtils.getSongName(playSongBean));
            } else {
                musicRecordWrapper
                        .addContentId(mvId)
                        .addContentName(songName);
            }
            musicRecordWrapper.addVideoId(songBean.getContentId())
                    .addVideoName(songBean.getContentName())
                    .submitLists();
        }, list -> {
            // 曝光
            for (Integer integer : (List<Integer>) list) {
                SongBean songBean = mSimilarSongList.get(integer);

                MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_music_play")
                        .setFunction("related_songs")
                        .setActionShow()
                        .addFromType(statisticsFromType)
                        .addFromTypeName(statisticsFromTypeName)
                        .addRowPosition(String.valueOf(1))
                        .addColumnPosition(String.valueOf(integer + 1));


                if (TextUtils.isEmpty(mvId)) {
                    SongBean playSongBean = PlayerManager.getInstance().getCurrentSong();
                    musicRecordWrapper
                            .addContentId(SongDisplayUtils.getSongId(playSongBean))
                            .addContentName(SongDisplayUtils.getSongName(playSongBean));
                } else {
                    musicRecordWrapper
                            .addContentId(mvId)
                            .addContentName(songName);
                }
                musicRecordWrapper.addVideoId(songBean.getContentId())
                        .addVideoName(songBean.getContentName())
                        .submitLists();
            }
        }));
        // MV rows get the shared edge-key listener, which moves focus vertically between rows. The
        // click callback gets the MV and its adapter index, and the exposure callback gets only
        // the MV.
        mRelateRecommendAdapter.register(MvRelatedResponse.class, new SimilarMvListAdapter(onEdgeKeyRecyclerViewListener, (mvBean, integer) -> {
            if (CollectionUtils.isEmpty(mMvBeanList)) return;
            handlerOnClick(mvBean);
            // The adapter index is only a fallback. The loop below replaces it with the MV's index
            // in the full mMvBeanList, matched by mv_id, so the reported grid position counts
            // across all MV rows.
            int position = integer;
            for (int i = 0; i < mMvBeanList.size(); i++) {
                if (mMvBeanList.get(i).getMv_id().equals(mvBean.getMv_id())) {
                    position = i;
                    break;
                }
            }

            // Row and column assume four MVs per row. For example, position 9 gives row 9/4+1 = 3
            // and column 9%4+1 = 2.
            MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction("related_videos")
                    .setActionClick()
                    .addFromType(statisticsFromType)
                    .addFromTypeName(statisticsFromTypeName)
                    .addRowPosition(String.valueOf(position/4+1))
                    .addColumnPosition(String.valueOf(position%4+1));

            if (TextUtils.isEmpty(mvId)) {
                SongBean playSongBean = PlayerManager.getInstance().getCurrentSong();
                musicRecordWrapper
                        .addContentId(SongDisplayUtils.getSongId(playSongBean))
                        .addContentName(SongDisplayUtils.getSongName(playSongBean));
            } else {
                musicRecordWrapper
                        .addContentId(mvId)
                        .addContentName(songName);
            }
            musicRecordWrapper.addVideoId(mvBean.getContentId())
                    .addVideoName(mvBean.getContentName())
                    .submit();
        }, mvBean -> {
            // There is no adapter index here, so an MV whose mv_id is not found in mMvBeanList is
            // reported at position 0, which is row 1, column 1.
            int position = 0;
            for (int i = 0; i < mMvBeanList.size(); i++) {
                if (mMvBeanList.get(i).getMv_id().equals(mvBean.getMv_id())) {
                    position = i;
                    break;
                }
            }
            MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction("related_videos")
                    .setActionShow()
                    .addFromType(statisticsFromType)
                    .addFromTypeName(statisticsFromTypeName)
                    .addRowPosition(String.valueOf(position/4+1))
                    .addColumnPosition(String.valueOf(position%4+1));
            if (TextUtils.isEmpty(mvId)) {
                SongBean playSongBean = PlayerManager.getInstance().getCurrentSong();
                musicRecordWrapper
                        .addContentId(SongDisplayUtils.getSongId(playSongBean))
                        .addContentName(SongDisplayUtils.getSongName(playSongBean));
            } else {
                musicRecordWrapper
                        .addContentId(mvId)
                        .addContentName(songName);
            }
            musicRecordWrapper.addVideoId(mvBean.getContentId())
                    .addVideoName(mvBean.getContentName())
                    .submitLists();
        }));

        // Top, gap and bottom spacing for the vertical list, converted from dimension values to
        // pixels.
        mBinding.list.setTopSpace(ResourceUtils2.dimenToPx(294));
        mBinding.list.setVerticalSpacing(ResourceUtils2.dimenToPx(30));
        mBinding.list.setBottomSpace(ResourceUtils2.dimenToPx(120));
        mBinding.list.setAdapter(mRelateRecommendAdapter);

        // The title starts hidden. startTitleByAnim shows it once the selection moves below the
        // top rows.
        ViewHelper.hide(mBinding.titleContent);

    }

    /**
     * Keeps a single dialog under the tag "RelatedDialog". An existing instance gets the new
     * values twice: through loadData for the views it already has, and through its arguments,
     * which onViewCreated reads again. An instance that is still added is removed before being
     * shown again. The activity must be a FragmentActivity, or the cast throws.
     */
    public static RelatedDialog newInstance(Activity activity, String mvId, String songId, String songName, String singleName, String statisticsFromType
    , String statisticsFromTypeName

    ) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        RelatedDialog relatedDialog = ((RelatedDialog) fragmentManager.findFragmentByTag("RelatedDialog"));
        if (relatedDialog == null) {
            relatedDialog = RelatedDialog.newInstance(mvId, songId, songName, singleName, statisticsFromType
                    , statisticsFromTypeName
            );
        } else {
            // The six-argument loadData stores the new fields before comparing names, so here it
            // takes the same-song branch and keeps or reloads the page according to the current
            // state layout.
            relatedDialog.loadData(mvId, songId, songName, singleName, statisticsFromType
                    , statisticsFromTypeName
            );
            Bundle arguments = relatedDialog.getArguments();
            if (arguments != null) {
                arguments.putString("song_name", songName);
                arguments.putString("mvid", mvId);
                arguments.putString("songId", songId);
                arguments.putString("single_name", singleName);
                arguments.putString("statistics_from_type", statisticsFromType);
                arguments.putString("statistics_from_type_name", statisticsFromTypeName);
            }
            if (relatedDialog.isAdded()) {
                fragmentManager.beginTransaction().remove(relatedDialog).commit();
            }
        }
        // This call goes through the overridden show, which also marks a dialog as showing in the
        // app's UI state.
        relatedDialog.show(fragmentManager, "RelatedDialog");
        return relatedDialog;
    }

    /**
     * Plain factory: it only fills the arguments, with the keys onViewCreated reads, and leaves
     * showing to the caller.
     */
    public static RelatedDialog newInstance(String mvId, String songId, String songName, String singleName, String statisticsFromType
    , String statisticsFromTypeName
    ) {
        RelatedDialog relatedDialog = new RelatedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("song_name", songName);
        bundle.putString("mvid", mvId);
        bundle.putString("songId", songId);
        bundle.putString("single_name", singleName);
        bundle.putString("statistics_from_type", statisticsFromType);
        bundle.putString("statistics_from_type_name", statisticsFromTypeName);
        relatedDialog.setArguments(bundle);
        return relatedDialog;
    }

    /**
     * Because this.songName is assigned first, the two-argument loadData always sees the same name
     * and never takes its new-song branch from this call. For example, while content is shown it
     * only refocuses the list; while loading or on LayoutError it requests again with the new ids.
     */
    public void loadData(String mvId, String mSongId, String songName, String singleName, String statisticsFromType, String statisticsFromTypeName) {
        this.songName = songName;
        this.singleName = singleName;
        this.mvId = mvId;
        this.mSongId = mSongId;
        this.statisticsFromType = statisticsFromType;
        this.statisticsFromTypeName = statisticsFromTypeName;
        loadData(songName, singleName);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        mBinding = DialogRelateBinding.inflate(inflater, container, false);
        // LoadSir wraps the root view, and the wrapping load layout is returned in place of the
        // root so the state layouts can overlay the content. Passing this makes retries call
        // onReload.
        mLoadService = LoadSir.getDefault().register(mBinding.getRoot(), RelatedDialog.this);
        // Gives the loading layout the dialog's background color.
        mLoadService.setCallBack(LayoutLoading.class, (context, view) -> {
            view.setBackgroundColor(Color.parseColor("#F5151820"));
        });



        return mLoadService.getLoadLayout();
    }

    /**
     * Applied to the error and no-relate layouts. An Up key press on the retry button closes the
     * dialog, focus is moved to that button, and the layout gets the dialog's background. Each of
     * those layouts must contain layout_error_retry_bt.
     */
    public Transport transport = (context, view) -> {

        View btError = view.findViewById(R.id.layout_error_retry_bt);
        btError.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
                dismiss();
                return true;
            }
            return false;
        });
        ViewHelper.requestFocus(btError);

        view.setBackgroundColor(Color.parseColor("#F5151820"));

    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks are dropped along with the view; a caller that reuses this instance must
        // set them again.
        mHideCallBack = null;
        mOnClickCallBack = null;
    }

    public RelatedDialog setHideCallBack(Consumer<Boolean> hideCallBack) {
        mHideCallBack = hideCallBack;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The hide callback runs before super.onDismiss, while this dialog is still attached.
        if (mHideCallBack != null) {
            mHideCallBack.call(isShowAndClick);
        }
        super.onDismiss(dialog);
    }

    /**
     * Blanks the stored names so that loadData's same-name check fails and a new request goes out.
     * For example, songName "A" is saved, this.songName becomes "", and loadData("A", ...) no
     * longer matches, so it reloads.
     */
    @Override
    public void onReload(View v) {
        onRequestLoading();
        String songName =this.songName;
        String singleName=this.singleName;
        this.songName=  "";
        this.singleName=  "";
        loadData(songName, singleName);
    }

    /**
     * A name equal to the stored one is handled according to the current state layout. Loading
     * falls through and asks again. LayoutError gets the transport again and falls through, and
     * LayoutNetError falls through as is. No-relate re-applies the transport and stops. Any other
     * state, such as content, just selects row 0 and takes focus. A new name updates the header
     * and then either shows the empty page or requests data.
     */
    public void loadData(String songName, String singleName) {
        if (TextUtils.equals(songName, this.songName)) {
            Class aClass = mLoadService.getCurrentCallback();
            if (aClass == LayoutLoading.class) {

            } else if (aClass == LayoutError .class|| aClass==LayoutNetError.class) {
                if (aClass == LayoutError.class) {
                    mLoadService.setCallBack(LayoutError .class, transport);
                }
            } else if (aClass == LayoutNoRelate.class) {
                mLoadService.setCallBack(LayoutNoRelate.class, transport);
                return;
            } else {
                mBinding.list.setSelectedPosition(0);
                ViewHelper.requestFocus(mBinding.list);
                return;
            }
        }

        this.songName = songName;
        this.singleName = singleName;
        ViewHelper.setTextIfChanged(mBinding.singerName, singleName);
        ViewHelper.setTextIfChanged(mBinding.songName, songName);

        // An empty song name never reaches the presenter: the adapter is cleared and the no-relate
        // page is shown.
        if (TextUtils.isEmpty(songName)) {
            mRelateRecommendAdapter.setItems(Collections.emptyList());
            mRelateRecommendAdapter.notifyDataSetChanged();
            onRequestPageEmpty();
        } else {
            //获取相关推荐详情
            onRequestLoading();
            // The query text is the singer name when one exists, otherwise the song name, along
            // with the song and MV ids.
            mRelatedPresenter.loadRelated(mSongId, mvId, !TextUtils.isEmpty(singleName) ? singleName : songName);
        }
    }

    @Override
    public void onRequestLoading() {
        mLoadService.showCallback(LayoutLoading.class);
        mLoadService.setCallBack(LayoutLoading.class, (context, view) -> {
            view.setBackgroundColor(Color.parseColor("#F5151820"));
        });
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestSongData(List<SongBean> mSimilarSongList) {
        this.mSimilarSongList = mSimilarSongList;
    }

    @Override
    public void onRequestVideoData(List<MvBean> mMvBeanList) {
        this.mMvBeanList = mMvBeanList;
    }

    @Override
    public void onRequestData(List<Object> data) {
        List<Object> newArrayList = new ArrayList<>(data);
        mRelateRecommendAdapter.setItems(newArrayList);
        mRelateRecommendAdapter.notifyDataSetChanged();
        mBinding.list.post(new Runnable() {
            @Override
            public void run() {
                mRelateRecommendAdapter.reportExposure();
            }
        });
        mBinding.list.setSelectedPosition(0);

        ViewHelper.requestFocus(mBinding.list);
    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        mLoadService.showCallback(LayoutError.class);
        mLoadService.setCallBack(LayoutError.class,transport);
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageEmpty() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("song_name", songName);
        bundle.putSerializable("single_name", singleName);
        mLoadService.getLoadLayout().showCallback(LayoutNoRelate.class, bundle);
        mLoadService.setCallBack(LayoutNoRelate.class, transport);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewState();
        setListener();


        Bundle arguments = getArguments();
        if (arguments != null) {
            songName = arguments.getString("song_name", "");
            singleName = arguments.getString("single_name", "");
            mvId = arguments.getString("mvid", "");
            mSongId = arguments.getString("songId", "");
            statisticsFromType = arguments.getString("statistics_from_type");
            statisticsFromTypeName = arguments.getString("statistics_from_type_name");
            loadData(songName, singleName);
        }

        MusicRecordWrapper musicRecordWrapper = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction("enter_second_detail")
                .setActionClick()
                .addFromType(statisticsFromType)
                .addFromTypeName(statisticsFromTypeName);
        if (TextUtils.isEmpty(mvId)) {
            SongBean songBean = PlayerManager.getInstance()
                    .getCurrentSong();
            musicRecordWrapper
                    .addContentId(SongDisplayUtils.getSongId(songBean))
                    .addContentName(SongDisplayUtils.getSongName(songBean));
        } else {
            musicRecordWrapper
                    .addContentId(mvId)
                    .addContentName(songName);
        }

        musicRecordWrapper.submit();
    }

    private void setListener() {
        // Fades the song and singer names out and the title in once the selection goes past index
        // 1 when there are no similar songs, or past index 2 when there are. For example, with
        // similar songs, selecting index 3 shows the title and index 2 shows the names again.
        mBinding.list.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (position > (CollectionUtils.isEmpty(mSimilarSongList) ? 1 : 2)) {
                    startSingNameByAnim(mBinding.singerName, false);
                    startSingNameByAnim(mBinding.songName, false);
                    startTitleByAnim(mBinding.titleContent, true);
                } else {
                    startSingNameByAnim(mBinding.singerName, true);
                    startSingNameByAnim(mBinding.songName, true);
                    startTitleByAnim(mBinding.titleContent, false);
                }
            }
        });
    }

    /**
     * Handles Up and Down at the edge of an MV row. It moves focus to the same column of the
     * neighbouring MV row, and otherwise leaves the key to DirectionalEdgeKeyAdapter's default.
     */
    private final DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener = new DirectionalEdgeKeyAdapter() {

        @Override
        public boolean onEdgeKeyEventByDown() {
            int selectedPosition = mBinding.list.getSelectedPosition();
            List data = mRelateRecommendAdapter.getItems();
            Object mvAdapter = CollectionUtils.getOrDefault(data, selectedPosition, null);
            if (mvAdapter instanceof MvRelatedResponse) {
                // Down: if the next item is also an MV row, the column selected now is selected
                // there. If there is no next item, the selected card shakes and the key is
                // consumed.
                int nextPosition = selectedPosition + 1;
                Object simialarObject = CollectionUtils.getOrDefault(data, nextPosition, null);
                if (simialarObject instanceof MvRelatedResponse) {
                    int row = getChildListSelection(selectedPosition);
                    if (row != -1 && selectChildListPosition(nextPosition, row)) {
                        return true;
                    }
                } else {
                    if (simialarObject == null) {
                        RecyclerView.ViewHolder viewHolder = mBinding.list.findViewHolderForAdapterPosition(selectedPosition);
                        View root = viewHolder.itemView;
                        if (root instanceof ViewGroup) {
                            int childCount = ((ViewGroup) root).getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                                if (child instanceof DBHorizontalRecyclerView) {
                                    DBHorizontalRecyclerView dbHorizontalRecyclerView = (DBHorizontalRecyclerView) child;
                                    if (dbHorizontalRecyclerView.getAdapter() == null) {
                                        continue;
                                    }
                                    View itemView = dbHorizontalRecyclerView.findViewHolderForAdapterPosition(dbHorizontalRecyclerView.getSelectedPosition()).itemView;
                                    ViewAnimator.startVerticalShake(itemView);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return super.onEdgeKeyEventByDown();
        }

        @Override
        public boolean onEdgeKeyEventByUp() {
            //看当前选中的item的位置
            int selectedPosition = mBinding.list.getSelectedPosition();
            List data = mRelateRecommendAdapter.getItems();
            Object mvAdapter = CollectionUtils.getOrDefault(data, selectedPosition, null);
            if (mvAdapter instanceof MvRelatedResponse) {
                // Up: if the previous item is an MV row, the column is carried over. Otherwise,
                // with no similar songs the dialog closes; with similar songs focus goes to the
                // horizontal list two positions above.
                int nextPosition = selectedPosition - 1;
                Object simialarObject = CollectionUtils.getOrDefault(data, nextPosition, null);
                if (simialarObject instanceof MvRelatedResponse) {
                    int row = getChildListSelection(selectedPosition);
                    if (row != -1 && selectChildListPosition(nextPosition, row)) {
                        return true;
                    }
                } else {
                    if (CollectionUtils.isEmpty(mSimilarSongList)) {
                        dismiss();
                        return true;
                    }

                    int i = selectedPosition - 2;
                    if (focusChildList(i)) {
                        return true;
                    }

                }

            }

            return super.onEdgeKeyEventByUp();
        }

        // 返回该行内横向列表的选中位置，找不到时为 -1
        private int getChildListSelection(int index) {
            RecyclerView.ViewHolder viewHolder = mBinding.list.findViewHolderForAdapterPosition(index);
            if (viewHolder == null) {
                return -1;
            }
            View root = viewHolder.itemView;
            if (root instanceof ViewGroup) {
                int childCount = ((ViewGroup) root).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                    if (child instanceof DBHorizontalRecyclerView) {
                        DBHorizontalRecyclerView dbHorizontalRecyclerView = (DBHorizontalRecyclerView) child;
                        return dbHorizontalRecyclerView.getSelectedPosition();
                    }
                }
            }
            return -1;
        }

        // Setting the list's own selected position again before focusing it returns focus to the
        // item that was selected in that row last time.
        private boolean focusChildList(int index) {
            RecyclerView.ViewHolder viewHolder = mBinding.list.findViewHolderForAdapterPosition(index);
            if (viewHolder == null) {
                return false;
            }
            View root = viewHolder.itemView;
            if (root instanceof ViewGroup) {
                int childCount = ((ViewGroup) root).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                    if (child instanceof DBHorizontalRecyclerView) {
                        DBHorizontalRecyclerView dbHorizontalRecyclerView = (DBHorizontalRecyclerView) child;
                        dbHorizontalRecyclerView.setSelectedPosition(dbHorizontalRecyclerView.getSelectedPosition());
                        ViewHelper.requestFocus(dbHorizontalRecyclerView);
                        return true;
                    }
                }
            }
            return false;
        }

        // 选中该行横向列表的第 row 项（超出时选最后一项）并获取焦点
        private boolean selectChildListPosition(int position, int row) {
            RecyclerView.ViewHolder viewHolder = mBinding.list.findViewHolderForAdapterPosition(position);
            if (viewHolder == null) {
                return false;
            }
            View root = viewHolder.itemView;
            if (root instanceof ViewGroup) {
                int childCount = ((ViewGroup) root).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = ((ViewGroup) viewHolder.itemView).getChildAt(i);
                    if (child instanceof DBHorizontalRecyclerView) {
                        DBHorizontalRecyclerView dbHorizontalRecyclerView = (DBHorizontalRecyclerView) child;
                        RecyclerView.Adapter viewHolderAdapter = dbHorizontalRecyclerView.getAdapter();
                        if (viewHolderAdapter == null) {
                            continue;
                        }

                        int itemCount = viewHolderAdapter.getItemCount();

                        dbHorizontalRecyclerView.setSelectedPosition(itemCount <= row ? itemCount - 1 : row);
                        ViewHelper.requestFocus(dbHorizontalRecyclerView);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // Marks a dialog as showing in the shared UI state after the fragment transaction is
        // started.
        AppCore.getInstance().getUiState().setDialogShowing(true);
    }

    /**
     * 歌名、歌手名的透明度动画
     */
    public void startSingNameByAnim(View view, boolean chang) {
        // Both fades take 400 ms. This one passes !chang with the range 1 to 0, while
        // startTitleByAnim passes chang with the range 0 to 1, so one boolean moves the names and
        // the title in opposite directions.
        new AlphaAnimator().setAlphaRange(1.0f, 0.0f).setDuration(400).reverse(view, !chang);
    }

    /**
     * 标题的透明度动画
     */
    public void startTitleByAnim(View view, boolean chang) {
        // The title view is shown before it fades in, because it starts hidden by initViewState.
        if (chang)
            ViewHelper.show(view);

        new AlphaAnimator().setAlphaRange(0.0f, 1.0f).setDuration(400).reverse(view, chang);
    }

    public void setOnClickCallBack(BiConsumer<Integer, List<MvBean>> callBack) {
        mOnClickCallBack = callBack;
    }

    /**
     * Marks that an MV was chosen, then searches a copy of mMvBeanList for the entry with the same
     * mv_id and passes that entry's index and the copy to the click callback. A null MV, an empty
     * list or no match sends nothing, but the flag stays set.
     */
    public void handlerOnClick(MvBean mvBean) {
        isShowAndClick = true;
        List<MvBean> mvBeanList = new ArrayList<>(mMvBeanList);
        if (mvBean == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mvBeanList)) {
            return;
        }

        XPair xPairIndex = CollectionSearch.findFirstWithIndex(mvBean, mvBeanList
                , (s, t) -> s != null && TextUtils.equals(s.getMv_id(), t.getMv_id()));
        if (mvBeanList.isEmpty() || xPairIndex == null) {
            return;
        }
        if (mOnClickCallBack != null) {
            mOnClickCallBack.accept((Integer) xPairIndex.key, mvBeanList);
        }
    }

}
