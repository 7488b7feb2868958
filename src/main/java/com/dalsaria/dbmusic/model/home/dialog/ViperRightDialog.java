/*
 * Shows a side dialog with five fixed sound-effect options, codes 0 to 4, marks the one stored in
 * settings and applies the user's pick. The adapter callback sends code 4 through login and VIP
 * checks and every other code straight to applyEffect. applyEffect refreshes the selection on the
 * main thread, saves the effect on an io thread, then dismisses the dialog and passes the code to
 * the caller's callback. saveEffect stores the code in settings and pushes it to the music
 * manager, choosing the default path or a keyed path depending on the code and on the stored
 * setting info. getEffectName maps codes to display text.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.RightAdapter;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;

import app.music.MusicManager;

import app.player.VipReturnListener;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.Consumer;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import rightmenu.ViperAdapter;

import observer.Observer2;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效Dialog
 */
public class ViperRightDialog extends RightDialog {

    public static final String TAG = "ViperRightDialog";

    /**
     * Rebuilt on every loadData call; updateSelectedIndex reads it when finding and marking the
     * selected row.
     */
    public RightData rightData;
    public Consumer<Integer> callback;

    public ViperRightDialog(@NonNull Context context, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    public static ViperRightDialog create(Context context, Consumer<Integer> callback) {
        return new ViperRightDialog(context, callback);
    }

    @Override
    public String getPageId() {
        return "viper_pop";
    }

    @Override
    public String getCategory() {
        return "viper_pop";
    }

    @Override
    public void loadData() {
        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.viper_effect));
        List<RightDataItem> rightDataItems = new ArrayList<>();
        rightData.setItems(rightDataItems);
        // Items are added in code order, so each item's index equals its code: code 2 sits at
        // index 2.
        rightDataItems.add(new ViperRightDataItem(0, ResourceUtils2.getStringSafe(R.string.viper_close), -1, ResourceUtils2.getStringSafe(R.string.viper_close_subscribe)));
        rightDataItems.add(new ViperRightDataItem(1, ResourceUtils2.getStringSafe(R.string.viper_3d_beauty), -1, ResourceUtils2.getStringSafe(R.string.viper_3d_beauty_subscribe)));
        rightDataItems.add(new ViperRightDataItem(2, ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress), -1, ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress_subcribe)));
        rightDataItems.add(new ViperRightDataItem(3, ResourceUtils2.getStringSafe(R.string.viper_pure_vocals), -1, ResourceUtils2.getStringSafe(R.string.viper_pure_vocals_subscribe)));
        // Only code 4 carries a drawable in place of -1, and it is also the only code that
        // loadData's adapter sends through the VIP check.
        rightDataItems.add(new ViperRightDataItem(4, ResourceUtils2.getStringSafe(R.string.viper_hifi_scene), R.drawable.icon_tag_music_vip_nor, ResourceUtils2.getStringSafe(R.string.viper_hifi_scene_subscribe)));

        // A stored effect outside 0 to 4 matches no item, so selectedIndex is -1 and no row is
        // marked.
        int effect = AppCore.getInstance().getSettings().getViperEffect();
        int selectedIndex = updateSelectedIndex(effect);

        bindData(rightData);
        recyclerView.setSelectedPosition(selectedIndex);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() instanceof RightAdapter){
            ((RightAdapter) getAdapter()).setPageId(getPageId());
        }
        adapter.register(ViperRightDataItem.class, new ViperAdapter(new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only code 4 is gated; codes 0 to 3 are applied at once for every user.
                if (integer == 4) {
                    checkPermissionAndApply(integer);
                } else {
                    applyEffect(integer);
                }
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on four threads in turn: it starts on a worker, refreshes the rows on main, saves on
     * io, then dismisses and calls back on main. The dialog is dismissed on both success and
     * failure, but the callback gets the effect only on success.
     */
    public final void applyEffect(int effect) {
        Observable.just(effect)
                .subscribeOn(Schedulers.worker())
                .observeOn(Schedulers.main())
                .doOnNext(integer -> refreshSelection(effect, integer))
                .observeOn(Schedulers.io())
                .doOnNext(ViperRightDialog::saveEffect)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        dismiss();
                        callback.call(effect);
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
     * A logged-in VIP user applies the effect at once. A logged-in non-member goes to payment,
     * whose listener ignores its flag and applies the effect only if VIP status now reads true. A
     * guest goes to login, and the login callback runs this check again.
     */
    public final void checkPermissionAndApply(int effect) {
        boolean isLoggedIn = UserHelper.isUserLoggedIn();
        boolean isVip = UserHelper.isCurrentUserVip();
        if (isLoggedIn && isVip) {
            applyEffect(effect);
        } else {
            if (isLoggedIn) {
                AppConfigManager.getInstance()
                        .getDjService()
                        .startPay(getContext(), PayInfoBuild.create().setFrom("page_change_audio").setVipReturnListener(new VipReturnListener() {
                            @Override
                            public void onVipReturn(boolean isVip) {
                                if (UserHelper.isCurrentUserVip()) {
                                    applyEffect(effect);
                                }
                            }
                        }));
            } else {
                AppConfigManager.getInstance().getEqualizerService().login(getContext(), (result) -> onPayResult(effect, result));
            }
        }
    }

    /**
     * The result is ignored; the login state is read again, so a cancelled login ends the flow.
     */
    private void onPayResult(int effect, Boolean result) {
        if (UserHelper.isUserLoggedIn()) {
            checkPermissionAndApply(effect);
        }
    }

    /**
     * Although the parameter is named quality, it is compared with effect codes. The method marks
     * every matching item selected, clears the others and returns the last matching index, or -1
     * when nothing matches.
     */
    public final int updateSelectedIndex(int quality) {
        int resultIndex = -1;
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> items = rightData.getItems();
            for (RightDataItem item : items) {
                if (item instanceof ViperRightDataItem) {
                    ViperRightDataItem dataItem = (ViperRightDataItem) item;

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
     * Runs on the io thread inside applyEffect. The code is written to settings before the music
     * manager is updated, so the setting keeps the new value even if the update throws.
     */
    public static void saveEffect(Integer integer) throws Exception {
        XLog.tag("ViperRightDialog").w("save effect :" + integer);

        AppCore.getInstance().getSettings().setViperEffect(integer);

        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        // Code 0 always takes the default path, even when setting info exists. A non-zero code
        // with setting info, for example 3, calls setViperEffect2(3, key) with the stored sound
        // key.
        if (settingInfoBean == null || integer == 0) {
            MusicManager.getInstance().setViperEffectDefault(integer);
        } else {
            String viperSoundKey = settingInfoBean.getViperSoundKey();
            MusicManager.getInstance().setViperEffect2(integer, viperSoundKey);
        }
    }

    /**
     * The second argument is unused; the rows are marked by effect, which holds the same emitted
     * value.
     */
    private void refreshSelection(int effect, Integer integer) throws Exception {
        updateSelectedIndex(effect);
        adapter.notifyDataSetChanged();
    }


    /**
     * Codes 1 to 4 use the same strings as the list items. Code 0 returns a fixed literal rather
     * than its list item's close text, and any other code returns an empty string.
     */
    public static String getEffectName(int effect) {
        if (effect == 1) {
            return ResourceUtils2.getStringSafe(R.string.viper_3d_beauty);
        } else if (effect == 2) {
            return ResourceUtils2.getStringSafe(R.string.viper_ultra_low_stress);
        } else if (effect == 3) {
            return ResourceUtils2.getStringSafe(R.string.viper_pure_vocals);
        } else if (effect == 4) {
            return ResourceUtils2.getStringSafe(R.string.viper_hifi_scene);
        } else if (effect == 0) {
            return "蝰蛇音效";
        } else {
            return "";
        }
    }
}
