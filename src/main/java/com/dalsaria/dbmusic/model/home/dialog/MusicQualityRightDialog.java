/*
 * Shows a side dialog that lists the sound qualities the current song supports and applies the one
 * the user picks. loadData turns the song's supported-quality string into list items. It then
 * marks the item that matches the player's current quality, using code 1 for users who are not
 * logged-in VIP members. A pick goes from the adapter callback to onQualitySelected, which sends
 * codes 2, 3 and 5 through login and VIP checks and then calls applyQuality. applyQuality updates
 * the selection on the main thread, saves the quality on an io thread, then dismisses the dialog
 * and hands the code to the caller's callback. A delayed runnable posted on the recycler view
 * closes the dialog after ten seconds unless the countdown is restarted.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.RightAdapter;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateSongPlayer;

import io.reactivex.Observable;

import app.music.MusicManager;

import app.player3.SongPlayerHelper;

import app.report3.FromTypeNames;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.Consumer;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import rightmenu.QualityAdapter;

import player.PlayerManager;

import observer.Observer2;

import java.util.ArrayList;
import java.util.List;

/**
 * 音质切换Dialog
 */
public class MusicQualityRightDialog extends RightDialog {

    public static final String TAG = "MusicQualityRightDialog";

    /**
     * Rebuilt on every loadData call; updateSelectedIndex reads its items, so it must be set
     * before any selection lookup.
     */
    public RightData rightData;
    /**
     * Called on the main thread with the applied quality code, only after saveQuality has run
     * without error.
     */
    public Consumer<Integer> callback;

    public MusicQualityRightDialog(@NonNull Context context, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    public static MusicQualityRightDialog create(Context context, Consumer<Integer> callback) {
        return new MusicQualityRightDialog(context, callback);
    }

    @Override
    public String getPageId() {
        return "viber_quality";
    }

    @Override
    public String getCategory() {
        return "viber_quality";
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the pending ten-second runnable so it cannot call dismiss again once the dialog
        // is already closed.
        if (dismissTask != null && recyclerView != null) {
            recyclerView.removeCallbacks(dismissTask);
        }
    }
    @Override
    public void loadData() {
        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.sound_quality_options));
        List<RightDataItem> rightDataItems = new ArrayList<>();
        rightData.setItems(rightDataItems);
        String supportQuality = null;
        SongBean songBean = AppCore.getInstance().getPlaybackController().getCurrentSong();

        if (songBean != null && songBean.getSongInfoBean() != null) {
            supportQuality = songBean.getSongInfoBean().getSupportQuality();
        }

        // A missing song, missing song info or empty string falls back to a single normal item:
        // code 1, third argument -1 and an empty description.
        if (TextUtils.isEmpty(supportQuality)) {
            //没有拿到歌曲的全音质参数
            QualityRightDataItem item = new QualityRightDataItem(1, ResourceUtils2.getStringSafe(R.string.vibrate_normal), -1, "");
            rightDataItems.add(item);
        } else {
            List<Integer> qualityList = SongPlayerHelper.parseQualityList(supportQuality);
            // The list follows the order of the parsed codes. Each case adds its item only if no
            // equal item is already present. For example, codes 1 and 4 both reach the default
            // case, and if those two items compare equal the list gets one normal entry.
            for (Integer integer : qualityList) {
                switch (integer) {
                    case 2:
                        QualityRightDataItem standardQuality = new QualityRightDataItem(2, ResourceUtils2.getStringSafe(R.string.vibrate_high_quality), 1
                                , ResourceUtils2.getStringSafe(R.string.vibrate_high_quality_desc));
                        if (!rightDataItems.contains(standardQuality)) {
                            rightDataItems.add(standardQuality);
                        }

                        break;
                    case 3:
                        QualityRightDataItem superQuality = new QualityRightDataItem(3, ResourceUtils2.getStringSafe(R.string.vibrate_super_quality), 1
                                , ResourceUtils2.getStringSafe(R.string.vibrate_super_quality_desc));
                        if (!rightDataItems.contains(superQuality)) {
                            rightDataItems.add(superQuality);
                        }
                        break;
                    case 5:
                        QualityRightDataItem hiResQuality = new QualityRightDataItem(5, ResourceUtils2.getStringSafe(R.string.vibrate_hires), 1
                                , ResourceUtils2.getStringSafe(R.string.vibrate_hires_desc));
                        if (!rightDataItems.contains(hiResQuality)) {
                            rightDataItems.add(hiResQuality);
                        }
                        break;
                    default:
                        QualityRightDataItem normalQuality = new QualityRightDataItem(1, ResourceUtils2.getStringSafe(R.string.vibrate_normal), -1, "");
                        if (!rightDataItems.contains(normalQuality)) {
                            rightDataItems.add(normalQuality);
                        }
                        break;
                }
            }

        }

        //这里存的是转化后的数值
        int quality = SongPlayerHelper.toAppQuality(UltimateSongPlayer.getInstance().getCurrentPlayQuality());
        boolean loggedIn = UserHelper.isUserLoggedIn();
        boolean isVip = UserHelper.isCurrentUserVip();
        //未登录或者不是会员都设置为标准音质
        if (!loggedIn || !isVip) {
            quality = 1;
        }


        // Returns -1 when no item matches. For example, a song that supports only 2 and 3, shown
        // to a non-member forced to quality 1, has no row selected.
        int selectedIndex = updateSelectedIndex(quality);

        bindData(rightData);
        recyclerView.setSelectedPosition(selectedIndex);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The page id is passed on only when the base adapter is a RightAdapter; other adapters
        // get nothing.
        if (getAdapter() instanceof RightAdapter){
            ((RightAdapter) getAdapter()).setPageId(getPageId());
        }
        // QualityAdapter gets two callbacks, one for a picked quality and one that reports
        // selecting state to restart the auto-dismiss countdown. The setAutoDismiss(true) call
        // below starts that countdown once the adapter is attached.
        adapter.register(QualityRightDataItem.class, new QualityAdapter(this::onQualitySelected, this::onAutoDismissChanged));
        recyclerView.setAdapter(adapter);
        setAutoDismiss(true);
    }

    /**
     * Codes 5, 3 and 2 need a logged-in VIP user; any other code is applied at once. The report
     * below is sent right after the pick, before any login or payment flow has finished.
     */
    private void onQualitySelected(Integer quality) {
        if (quality == 5 || quality == 3 || quality == 2) {
            checkPermissionAndApply(quality);
        }else {
            applyQuality(quality);
        }

        int finalQuality = quality;
        // 上报
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction("viper_quality")
                .setActionClick()
                .addMusicPlayTYpe()
                .addEnterFrom("3")
                .addChangeRes(SongPlayerHelper.qualityToCode(finalQuality))
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(currentSong == null ? "" : currentSong.getSongId())
                .addContentName(currentSong == null ? "" : currentSong.getSongName())
                .submit();
    }
    /**
     * Runs on four threads in turn: it starts on a worker, updates the selected row on main, saves
     * on io, then dismisses and calls back on main. The dialog is dismissed on both success and
     * failure, but the callback fires only on success.
     */
    public final void applyQuality(int quality) {
        Observable.just(quality)
                .subscribeOn(Schedulers.worker())
                .observeOn(Schedulers.main())
                .doOnNext(integer -> updateSelection(quality, integer))
                .observeOn(Schedulers.io())
                .doOnNext(MusicQualityRightDialog::saveQuality)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        dismiss();
                        callback.call(integer);
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {

                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        dismiss();
                    }

                });
    }

    /**
     * Scans every item, sets selected on each item whose type equals the quality and clears it on
     * the rest. It returns the index of the last match, or -1 when nothing matches or there is no
     * data. For example, items [2, 3, 5] with quality 3 give index 1.
     */
    public final int updateSelectedIndex(int quality) {
        int resultIndex = -1;
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> items = rightData.getItems();
            for (RightDataItem item : items) {
                if (item instanceof QualityRightDataItem) {
                    QualityRightDataItem dataItem = (QualityRightDataItem) item;

                    if (dataItem.getType() == quality) {
                        resultIndex = items.indexOf(item);
                        dataItem.setSelected(true);
                    } else {
                        dataItem.setSelected(false);
                    }
                }
            }
        }
        return resultIndex;
    }

    /**
     * The second argument is unused; the row is chosen by quality, which holds the same value
     * emitted by Observable.just.
     */
    private void updateSelection(int quality, Integer integer) throws Exception {
        updateSelectedIndex(quality);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the code both in the music manager's play quality and in the user data store's bit
     * rate. Any exception it throws reaches onFailure in applyQuality.
     */
    public static void saveQuality(Integer integer) throws Exception {
        MusicManager.getInstance().setPlayQuality2(integer);
        AppCore.getInstance().getUserDataStore().setBitRate(integer);
    }

    /**
     * A logged-in VIP user applies the quality at once. A logged-in non-member is sent to payment
     * with a page key derived from the quality. A guest is sent to login, and the login callback
     * runs this check again, so a newly logged-in non-member then moves on to payment.
     */
    public final void checkPermissionAndApply(int quality) {
        boolean loggedIn = UserHelper.isUserLoggedIn();
        boolean isVip = UserHelper.isCurrentUserVip();

        if (loggedIn && isVip) {
            applyQuality(quality);
        } else {
            if (loggedIn) {
                String from = SongPlayerHelper.getToneChangePageKey(quality);
                AppConfigManager.getInstance().getDjService().startPay(
                        getContext(), PayInfoBuild.create().setFrom(from).setVipReturnListener((isVipNow) -> onVipReturn(quality, isVipNow))
                );
            } else {
                AppConfigManager.getInstance().getEqualizerService().login(getContext(), (result) -> onPurchaseResult(quality, result));
            }
        }
    }

    /**
     * The login result is ignored; the login state is read again instead, so a cancelled login
     * does nothing.
     */
    private void onPurchaseResult(int quality, Boolean result) {
        if (UserHelper.isUserLoggedIn()) {
            checkPermissionAndApply(quality);
        }
    }

    /**
     * The reported flag is ignored and VIP status is read again, so the quality is applied only if
     * the user is a member now.
     */
    private void onVipReturn(int quality, boolean isVip) {
        if (UserHelper.isCurrentUserVip()) {
            applyQuality(quality);
        }
    }
    /**
     * A single instance is kept so removeCallbacks can find the exact runnable that was posted.
     */
    public Runnable dismissTask = this::dismissDialog;
    private void dismissDialog() {
        dismiss();
    }

    /**
     * Passing true removes any pending runnable and posts it again for 10000 ms, so every call
     * restarts the countdown. Passing false changes nothing, and exceptions are swallowed.
     */
    public final void setAutoDismiss(boolean isAuto) {
        if (isAuto) {
            try {
                if (recyclerView != null && dismissTask != null) {
                    recyclerView.removeCallbacks(dismissTask);
                    recyclerView.postDelayed(dismissTask, 10000);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the adapter's selecting flag; only true restarts the countdown.
     */
    private void onAutoDismissChanged(Boolean isSelecting) {
        setAutoDismiss(isSelecting);
    }
}
