/*
 * Shows a leaderboard card with an image, a tag, play state and three top-song rows. For play type
 * 2, binding first tries the shared playlistData cache. If the cache does not match, it fetches
 * the top songs and records the subscription per holder, so that onViewRecycled can dispose it.
 * Every path ends in fillTop3, which posts the row update through MainThreadHelper. Clicks add
 * url, from, title and subtitle parameters to the item's jump config as the adapter and link
 * allow. They then report either a sort click or a secondary-nav record, depending on the
 * HomeAdapter's nav type. Item views are inflated through AsyncLayoutLoader, and the default
 * inflation is used when that throws.
 */
package app.home.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.widget.business.MLeaderBoardView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.layoutrequest.AsyncLayoutRequest;
import adapter2.CommonAdapter;
import app.asynclayout.AsyncLayoutLoader;
import app.flow.ErrorHelper;
import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.mapper.KgHttpManager;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.SearchKeyStore;
import com.dalsaria.utils.MainThreadHelper;
import scheduler.Schedulers;
import util.collection.CollectionUtils;
import observer.Observer2;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * @ClassName LeaderBoardBinder
 * @Description 排行榜
 */
public class LeaderBoardBinder extends CommonAdapter<HomeLeaderBoardBean.HomeItemLeaderBoard> {

    /**
     * One field shared by every holder of this binder. Each new fetch replaces it; recycle
     * disposes the recycled holder's own subscription, kept in holderDisposables.
     */
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Maps each holder to its own in-flight fetch. onSubscribe adds entries and onViewRecycled
     * removes them. Weak keys let a holder that nothing else references drop out.
     */
    private final Map<CommonViewHolder, io.reactivex.disposables.Disposable> holderDisposables = new WeakHashMap<>();
    /**
     * The last non-empty top-songs response, shared by all holders. It is reused only for an item
     * with the same play id.
     */
    public PlayListHttpResponse.DataBean playlistData;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_leader_board;
    }

    /**
     * Runs once per holder. Position and item are read when the click happens.
     */
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                int itemPosition = getBoardPosition(LeaderBoardBinder.this, holder);
                HomeLeaderBoardBean.HomeItemLeaderBoard homeItemLeaderBoard = (HomeLeaderBoardBean.HomeItemLeaderBoard) CollectionUtils.getOrDefault(getBoundAdapter(LeaderBoardBinder.this).getItems(), itemPosition, null);
                if (homeItemLeaderBoard != null) {
                    // The url is added before the adapter check, so both branches below carry it.
                    if (homeItemLeaderBoard.getJumpConfig() != null) {
                        homeItemLeaderBoard.getJumpConfig().addParameter("url", homeItemLeaderBoard.getImg());
                    }
                    final JumpConfig jumpConfig = homeItemLeaderBoard.getJumpConfig();
                    // Only inside a HomeAdapter does the click add "from" and the playsecondlist
                    // title and subtitle, and report the click.
                    if (getTypeAdapter(LeaderBoardBinder.this) instanceof HomeAdapter) {
                        final HomeAdapter homeAdapter = (HomeAdapter) getHomeAdapter(LeaderBoardBinder.this);
                        if (jumpConfig != null) {
                            String pageSource = PageSourceHelper.getPageSource(homeAdapter.getFromType());
                            jumpConfig.addParameter("url", homeItemLeaderBoard.getImg());
                            jumpConfig.addParameter("from", pageSource);
                            // Only links containing "playsecondlist" get title parameters. The
                            // subtitle is added only after a title: an empty name with a subtitle
                            // adds neither.
                            if (homeItemLeaderBoard.getJumpConfig().getLink() != null && homeItemLeaderBoard.getJumpConfig().getLink().contains("playsecondlist")) {
                                if (!TextUtils.isEmpty(homeItemLeaderBoard.getName())) {
                                    jumpConfig.addParameter("title", homeItemLeaderBoard.getName());
                                    if (!TextUtils.isEmpty(homeItemLeaderBoard.getSubtitle())) {
                                        jumpConfig.addParameter("subTitle", homeItemLeaderBoard.getSubtitle());
                                    }
                                }
                            }
                            JumpLauncher.startActivity(view.getContext(), jumpConfig);
                        }
                        // Nav type 0 sends a sort-click report. Any other value submits a
                        // secondary-nav record instead.
                        if (homeAdapter.getNavType() == 0) {
                            HomeRecordReporter.reportSortClick(homeItemLeaderBoard, homeItemLeaderBoard, homeItemLeaderBoard.getRowPosition(), itemPosition);
                        } else {
                            // Row and column are sent 1-based. For example, row position 0 and
                            // item position 2 are sent as "1" and "3". The page type is the fixed
                            // value 1129 with its name from FromTypeNames.
                            MusicRecordWrapper.RecordBuilder()
                                    .setTopic("dbyy_sec_nav")
                                    .setFunction("sec_nav")
                                    .addKeyWords(SearchKeyStore.getCurrentKey())
                                    .addRowPosition(String.valueOf(homeItemLeaderBoard.getRowPosition() + 1))
                                    .addColumnPosition(String.valueOf(itemPosition + 1))
                                    .addContentId(homeItemLeaderBoard.getContentId())
                                    .addContentName(homeItemLeaderBoard.getContentName())
                                    .addPageType(String.valueOf(1129))
                                    .addPageTypeName(FromTypeNames.getFromTypeName(1129))
                                    .setActionClick()
                                    .submit();
                        }
                    } else {
                        // Outside a HomeAdapter the jump opens without a from parameter and
                        // without any report.
                        if (jumpConfig != null) {
                            jumpConfig.addParameter("url", homeItemLeaderBoard.getImg());
                            JumpLauncher.startActivity(view.getContext(), jumpConfig);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeLeaderBoardBean.HomeItemLeaderBoard data) {
        final MLeaderBoardView mLeaderBoardView = (MLeaderBoardView) holder.itemView;
        // Unlike the other binders, this call always passes true as the play flag.
        MusicViewHelper.updatePlayStatus(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), true, mLeaderBoardView.getIViewPlayingState());
        mLeaderBoardView.loadImageUrl(data.getImg());
        mLeaderBoardView.setTagTitle(data.getTag());
        // Only play type 2 loads its three rows from the cache or from the network. Other types
        // use the item's own song list.
        if (data.getPlayType() == 2) {
            // The cache is used only if it is non-empty, holds more than 3 songs and has the same
            // playlist id as the item. For example, 4 cached songs with a matching id fill the
            // rows at once. Exactly 3 songs, or a different id, lead to a new request.
            if (playlistData != null && !CollectionUtils.isEmpty(playlistData.getData()) && playlistData.getData().size() > 3 && playlistData.getPlaylistId().equals(data.getPlayId())) {
                fillTop3(mLeaderBoardView, playlistData.getData());
                return;
            }

            // Results are observed on the main thread. This return leaves the rows as they are
            // until a callback fills them.
            KgHttpManager.INSTANCE.fetchTopSongs(data.getPlayId(), 1, 3)
                    .observeOn(Schedulers.mainThread())
                    .compose(ErrorHelper.baseResponseTransformer())
                    .subscribe(new Observer2<PlayListHttpResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            // The shared field keeps only the latest subscription of any holder.
                            // The map entry is the one tied to this holder.
                            disposable = d;
                            holderDisposables.put(holder, d);
                        }

                        @Override
                        public void onSuccess(PlayListHttpResponse playlistSongsBean) {
                            // A null or empty response, or one for another playlist id, falls back
                            // to the song list stored on the item.
                            if (playlistSongsBean == null || playlistSongsBean.getData() == null ||
                                    CollectionUtils.isEmpty(playlistSongsBean.getData().getData())
                                    || !playlistSongsBean.getData().getPlaylistId().equals(data.getPlayId())) {
                                fillTop3(mLeaderBoardView, data.getData());
                                return;
                            }

                            // Only a matching non-empty response replaces the shared cache, and it
                            // overwrites any earlier playlist.
                            playlistData = playlistSongsBean.getData();
                            List<SongBean> data1 = playlistData.getData();
                            fillTop3(mLeaderBoardView, data1);
                        }

                        @Override
                        public void onError(RxCompatException e) {
                            super.onError(e);
                            // The base error handling runs first, and then the rows fall back to
                            // the item's own songs.
                            fillTop3(mLeaderBoardView, data.getData());
                        }
                    });
            return;
        }
        fillTop3(mLeaderBoardView, data.getData());
    }

    /**
     * Fills each of rows 1 to 3 from indexes 0 to 2 and clears any row whose entry is missing. For
     * example, a list of two songs fills rows 1 and 2 and blanks row 3 with empty strings.
     */
    private static void fillTop3Info(List<SongBean> data, MLeaderBoardView mLeaderBoardView) {
        SongBean top1SongBean = CollectionUtils.getOrDefault(data, 0, null);
        if (top1SongBean != null) {
            mLeaderBoardView.top1Info(top1SongBean.getSongName(), top1SongBean.getSingerName());
        } else {
            mLeaderBoardView.top1Info("", "");
        }

        SongBean top2SongBean = CollectionUtils.getOrDefault(data, 1, null);
        if (top2SongBean != null) {
            mLeaderBoardView.top2Info(top2SongBean.getSongName(), top2SongBean.getSingerName());
        } else {
            mLeaderBoardView.top2Info("", "");
        }

        SongBean top3SongBean = CollectionUtils.getOrDefault(data, 2, null);
        if (top3SongBean != null) {
            mLeaderBoardView.top3Info(top3SongBean.getSongName(), top3SongBean.getSingerName());
        } else {
            mLeaderBoardView.top3Info("", "");
        }
    }

    /**
     * The fill is handed to MainThreadHelper.post rather than run inline, both from binding and
     * from the fetch callbacks.
     */
    public final void fillTop3(final MLeaderBoardView mLeaderBoardView, final List<SongBean> data) {
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                fillTop3Info(data, mLeaderBoardView);
            }
        });
    }

    /**
     * The inherited recycle runs first. Then this holder's subscription is disposed, so that a
     * late response cannot write into the reused view. The shared disposable field is left
     * untouched.
     */
    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
        io.reactivex.disposables.Disposable holderDisposable = holderDisposables.remove(holder);
        if (holderDisposable != null && !holderDisposable.isDisposed()) {
            holderDisposable.dispose();
        }
    }

    @Override
    public View inflateItemView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        try {
            // The request carries the layout name, the layout id and the parent. The inflater
            // callback below tells the loader how to build the view when it needs a fresh one.
            final AsyncLayoutRequest request = new AsyncLayoutRequest(parent.getContext(), "layout_item_leader_board", getLayoutRes(), parent);
            request.setInflater(new AsyncLayoutRequest.Inflater() {
                @Override
                public View inflate(AsyncLayoutRequest request) {
                    return inflateBoardItem(inflater, request);
                }
            });
            // Any LayoutHelperException from the loader sends inflation to the inherited default
            // in the catch below.
            View view = AsyncLayoutLoader.inflate(request);
            boolean isFromCache = view.getTag(R.id.layout_enable_async_view) instanceof Boolean;
            return view;
        } catch (LayoutHelperException e) {
            return super.inflateItemView(inflater, parent);
        }
    }

    /**
     * Attaching is left to the RecyclerView, as item views must not be attached to the parent when
     * they are inflated.
     */
    private static View inflateBoardItem(LayoutInflater inflater, AsyncLayoutRequest request) {
        return inflater.inflate(request.getLayoutId(), request.getParent(), false);
    }

    /**
     * Like the three adapter helpers below, this only forwards to an inherited accessor.
     */
    private static int getBoardPosition(LeaderBoardBinder binder, RecyclerView.ViewHolder viewHolder) {
        return binder.getPosition(viewHolder);
    }

    private static MultiTypeAdapter getBoundAdapter(LeaderBoardBinder binder) {
        return binder.getAdapter();
    }

    private static MultiTypeAdapter getTypeAdapter(LeaderBoardBinder binder) {
        return binder.getAdapter();
    }

    private static MultiTypeAdapter getHomeAdapter(LeaderBoardBinder binder) {
        return binder.getAdapter();
    }
}
