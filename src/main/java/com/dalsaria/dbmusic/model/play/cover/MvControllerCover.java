/*
 * Controls MV playback on the MV-only page. It holds the current MvItem and routes retry and stop
 * to the MVPlayOnlyPresenter taken from the hosting activity. setDataSource rebuilds the item from
 * the data source's JSON tag and keeps local state when the MV id is unchanged; the
 * mv_refresh_INFO update replaces the item from a view model. Each user action calls the
 * superclass first and then submits a record that createRecordWrapper builds from the current item
 * and the presenter's data provider. usedVipDefinition, set from try checks or from the chosen
 * quality, gates detail loading through isHighQualityAllowed.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.player.cover.MvItem;
import app.player.cover.PlayInfo;

import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import app.prefs.GsonProvider;

import callback2.Consumer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayPresenter;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import ixdetro.MvTryChecker;

import java.util.List;

public class MvControllerCover extends AbsMvBaseControllerCoverV2 {
    /**
     * The current MV. It is null until setDataSource or a refresh update arrives, and several
     * methods dereference it directly.
     */
    public MvItem mediaSource;

    /**
     * Scoped to the hosting activity through ViewModelProviders. Field initializers run after the
     * super constructor, so this depends on binding being set by then.
     */
    public final MVPlayOnlyPresenter presenter = ViewModelProviders.of(
            ((FragmentActivity) ViewHelper.getActivity(binding.getRoot()))
    ).get(MVPlayOnlyPresenter.class);

    /**
     * Returned by isHighQualityAllowed. Set in setDataSource and setQualityUi.
     */
    public boolean usedVipDefinition;

    /**
     * Written only by setCollectVisible.
     */
    public boolean startVipChangeClarity;


    public MvControllerCover(Context context) {
        super(context);
        // On the MV-only page, next and previous (an MV's completion, the menu's buttons) follow its MV list, as the
        // remote's left and right do (onRetry, stopPlayback), not the song player's list.
        overallPresenter = new OverallWidthPlayPresenter(this) {
            @Override
            public void playNext() {
                presenter.playAdjacent(true);
            }

            @Override
            public void playPrevious() {
                presenter.playPrevious();
            }
        };
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        super.onValueUpdate(key, value);
        if ("mv_refresh_INFO".equals(key)) {
            // Values of any other type under this key are ignored.
            if (!(value instanceof MvBeanVm)) {
                return;
            }
            MvBeanVm mvBeanVm = (MvBeanVm) value;
            String mvId = mvBeanVm.getMvId();
            // A fresh item is built first so that onCollectMv or onUnCollectMv compare against
            // the new MV id.
            mediaSource = new MvItem(mvBeanVm.getModel());
            if(mvBeanVm.isCollectMv()){
                onCollectMv(mvId);
            }else {
                onUnCollectMv(mvId);
            }
            // The subtitle and source tag are applied after the collect state, taken from the
            // update's accompany id and song id.
            mediaSource.setSubtitle(mvBeanVm.getModel().getAccompanyId());
            mediaSource.setSourceTag(mvBeanVm.getSongId());
            refreshPlayMode();
        }
    }

    @Override
    public void onUnCollectMv(String pId) {
        // Only the current item is unselected, but the superclass and the presenter are told for
        // any id.
        if (mediaSource != null && TextUtils.equals(mediaSource.getMvId(), pId)) {
            mediaSource.setSelected(false);
        }
        super.onUnCollectMv(pId);
        presenter.updateCurrentEnjoy(false);
    }

    @Override
    public void onControllerShown() {
        // Without an MV the normal controller is not shown, and canSwitchMode runs instead.
        if (mediaSource.hasMv()) {
            super.onControllerShown();
        } else {
            canSwitchMode();
        }
    }


    @Override
    public void collectMv() {
        super.collectMv();
        submitRecord("favorite");
    }

    @Override
    public boolean isCoverReady() {
        List<MvBean> mvList = presenter.getMvList();
        return mvList != null && !mvList.isEmpty();
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        String tag = dataSource.getTag();
        MvBean mvBean = GsonProvider.getPlainGson().fromJson(tag, MvBean.class);
        // A null parse result leaves the current item and usedVipDefinition unchanged.
        if (mvBean == null) {
            return;
        }

        MvItem newItem = new MvItem(mvBean);
        newItem.setMvPath(tag);

        // When the same MV arrives again, local state is kept: a non-empty cover image, the
        // selection, subtitle, source tag and the MV object itself. For example, a collected MV
        // stays selected.
        if (mediaSource != null && TextUtils.equals(newItem.getMvId(), mediaSource.getMvId())) {
            if (!TextUtils.isEmpty(mediaSource.getMv().getMv_img())) {
                newItem.getMv().setMv_img(mediaSource.getMv().getMv_img());
            }
            newItem.setSelected(mediaSource.isSelected());
            newItem.setSubtitle(mediaSource.getSubtitleRaw());
            newItem.setSourceTag(mediaSource.getSourceTagRaw());
            newItem.setMv(mediaSource.getMv());
            mediaSource = newItem;
        }
        mediaSource = newItem;


        // Recomputed for every new data source.
        usedVipDefinition = MvTryChecker.hasTriedMv(dataSource);
    }


    @Override
    public void sendSingRequest() {
        super.sendSingRequest();
        submitRecord("sing");
    }

    @Override
    public boolean switchQuality(int resolution) {
        boolean result = super.switchQuality(resolution);
        // The record carries the requested resolution as its change value and is sent whatever the
        // switch returned.
        MusicRecordWrapper recordWrapper = createRecordWrapper("change_definition");
        if (recordWrapper != null) {
            recordWrapper.addChangeRes(String.valueOf(resolution));
            recordWrapper.submit();
        }
        return result;
    }

    @Override
    public void removeCollect() {
        super.removeCollect();
        submitRecord("unfavorite");
    }

    @Override
    public void onRetry() {
        if (presenter != null) {
            // Retry moves to the previous MV and records "last". stopPlayback below passes the
            // user-action flag to the presenter and records "next".
            presenter.playPrevious();
            submitRecord("last");
        }
    }

    @Override
    public void stopPlayback(boolean pIsUserAction) {
        if (presenter != null) {
            presenter.playAdjacent(pIsUserAction);
            submitRecord("next");
        }
    }

    @Override
    public void setCollectVisible(boolean isStart) {
        XLog.d("AbsMvBaseControllerCoverV2", "setStartVipChangeClarity:" + isStart);
        this.startVipChangeClarity = isStart;
    }

    @Override
    public void openPlaylist() {
        super.openPlaylist();
        submitRecord("change_list");
    }

    @Override
    public void requestPause() {
        super.requestPause();
        submitRecord("pause");
    }

    @Override
    public void onRequestPlayMode2(int type) {
        super.onRequestPlayMode2(type);
        MusicRecordWrapper recordWrapper = createRecordWrapper("switch_playback_mode");
        if (recordWrapper != null) {
            // Type 1 and type 3 each get their own label. Any other value, for example 2, is
            // recorded with the loop-all label.
            recordWrapper.addChangeRes(
                    type == 1 ? "单曲循环" : type == 3 ? "随机循环" : "全部循环"
            );
            recordWrapper.submit();
        }
    }

    @Override
    public void requestResume() {
        super.requestResume();
        submitRecord("play");
    }

    @Override
    public void loadMvDetail(PlayInfo entity, Consumer<Boolean> callback) {
        // Details load only when high quality is allowed or no user is logged in, and no load is
        // pending. Setting isPendingPlay makes later calls skip this block while it stays set.
        // loadRelatedVideos answers false at once.
        if ((isHighQualityAllowed() || !UserHelper.isUserLoggedIn()) && !isPendingPlay) {
            isPendingPlay = true;
            loadRelateVideos(null);
            loadRelatedVideos(entity, callback);
            DeviceInfo2.getInstance().setLastSongId(mediaSource.getMv().getSongId());
        }
        // Runs whether or not the load started, and needs mediaSource to be set.
        updateLoginState(mediaSource.getMv().getSongId(), mediaSource.hasMv());
    }

    @Override
    public void onCollectMv(String pId) {
        if (mediaSource != null && TextUtils.equals(mediaSource.getMvId(), pId)) {
            mediaSource.setSelected(true);
        }
        super.onCollectMv(pId);
        presenter.updateCurrentEnjoy(true);
    }

    /**
     * Returns null when no item is set, so callers must check. Otherwise the record holds the
     * topic, function, click action, MV play type, the data provider's type and name, and the
     * item's content id and name.
     */
    public final MusicRecordWrapper createRecordWrapper(String recordFunction) {
        PlayInfo mvFromMediaSource = getMvInfo();
        if (mvFromMediaSource != null) {
            MusicRecordWrapper recordWrapper = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction(recordFunction)
                    .setActionClick();
            recordWrapper.addMvPlayTYpe();
            return recordWrapper.addFromType(String.valueOf(presenter.getDataProvider().type()))
                    .addFromTypeName(presenter.getDataProvider().getTypeName())
                    .addContentId(mvFromMediaSource.getContentId())
                    .addContentName(mvFromMediaSource.getContentName());
        }
        return null;
    }

    /**
     * Skips recording without a sound when no item is set.
     */
    public final void submitRecord(String recordFunction) {
        MusicRecordWrapper recordWrapper = createRecordWrapper(recordFunction);
        if (recordWrapper != null) {
            recordWrapper.submit();
        }
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public void switchToListen() {

    }

    @Override
    public void setQualityUi(int quality) {
        // Derived from the selected quality and the current item's definition, so an item must
        // already be set.
        usedVipDefinition = UserHelper.isDefinitionRestricted(quality, getMvInfo().getDefinition());
    }

    @Override
    public PlayInfo getMvInfo() {
        return mediaSource;
    }

    @Override
    public boolean isHighQualityAllowed() {
        return usedVipDefinition;
    }

    @Override
    public boolean isRelatedShown() {
        // Related videos are never shown on this page.
        return false;
    }

    @Override
    public void loadRelatedVideos(PlayInfo entity, Consumer<Boolean> callback) {
        // Answers false to the caller at once without loading anything.
        callback.call(false);
    }

}
