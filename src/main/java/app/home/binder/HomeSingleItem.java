/*
 * Binds song rows and plays a song on click. onBindViewHolder calls the base bind and then the
 * static bindSingle. bindSingle fills in the title, then either the subtitle or the singer and
 * album, then the VIP and MV marks and the cover. A click resolves the item at the holder's
 * current position and sends it down an Rx chain. That chain applies ErrorHelper's home-single
 * transformer, runs a report step that acts only under a HomeAdapter, and ends in a subscriber
 * that launches the item's jump config.
 */
package app.home.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.SingleItemView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;

import adapter2.CommonAdapter;

import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import observer.Observer2;

import util.collection.CollectionUtils;

import io.reactivex.Observable;

public class HomeSingleItem extends CommonAdapter<HomeSingle.HomeItemSingle> {
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeSingle.HomeItemSingle item) {
        // The base bind runs before the view is filled in, so whatever the parent class does on
        // bind still happens.
        super.onBindViewHolder(holder, item);
        SingleItemView singleItemView = (SingleItemView) holder.itemView;
        // Every display field comes straight from the item, with no null checks here.
        bindSingle(singleItemView, item.getTitle(), item.getSubtitle(), item.getSingerName(), item.getAlbumName(),
                item.getIsVipSong(), item.getMvId(), item.getImg());
    }

    /**
     * Fills a song row. HomeKtvSingleV2Item fills its KTV song rows here too, from an item class
     * that carries the same fields.
     */
    public static void bindSingle(SingleItemView singleItemView, String title, String subtitle, String singerName,
                                  String albumName, int isVipSong, String mvId, String img) {
        singleItemView.setTitle(title);
        // A non-empty subtitle is shown instead of the singer and album pair. A null or empty
        // subtitle falls back to setting the singer and album.
        if (!TextUtils.isEmpty(subtitle)) {
            singleItemView.setSubtitle(subtitle);
        } else {
            singleItemView.setSinger(singerName);
            singleItemView.setAlbum(albumName);
        }
        // The int flag goes through UserHelper, which decides whether the VIP mark shows.
        singleItemView.isVipSong(UserHelper.isVipSongValue(isVipSong));
        // The MV mark shows only for a non-empty mvId, so both null and "" hide it.
        singleItemView.isMv(!TextUtils.isEmpty(mvId));
        singleItemView.loadImageUrl(img);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The listener is attached once per holder and keeps the holder, not the item, so each
        // click acts on the item bound at that time.
        holder.itemView.setOnClickListener(view -> playSingle(holder, view));
    }

    private void playSingle(CommonViewHolder holder, View view) {
        int position = getPosition(holder);
        HomeSingle.HomeItemSingle item = (HomeSingle.HomeItemSingle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
        // With no item at that position, no chain is built and nothing is reported or launched.
        if (item == null) {
            return;
        }
        // The item is observed on the scheduler from io.reactivex.android.schedulers.AndroidSchedulers.mainThread() and passed through playableFilter.
        // The report and the jump run only for an item that comes out of the filter.
        Observable.just(item).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ErrorHelper.<HomeSingle.HomeItemSingle>homeSingleTransformer())
                .doOnNext(new Consumer<HomeSingle.HomeItemSingle>() {
                    @Override
                    public void accept(HomeSingle.HomeItemSingle music) throws Exception {
                        // The report uses the outer item and the position captured at click time,
                        // not the emitted value.
                        if (getAdapter() instanceof HomeAdapter) {
                            HomeRecordReporter.reportSortClick(item,item,item.getRowPosition(), position);
                        }
                    }
                })
                .subscribe(new Observer2<HomeSingle.HomeItemSingle>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(HomeSingle.HomeItemSingle item) {
                        JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        // The layout root must be a SingleItemView for the cast in onBindViewHolder.
        return R.layout.layout_item_single;
    }
}
