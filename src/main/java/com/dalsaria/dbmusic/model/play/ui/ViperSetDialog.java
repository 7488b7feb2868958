/*
 * Lets the user pick one of five sound-effect modes, numbered 0 to 4, puts a check icon on the
 * chosen one, saves it to settings and the music player, and then reports it to the caller.
 * onCreate binds the views, keys them by mode number in a SparseArray, marks the saved mode and
 * attaches click handling. A click maps the view to a mode. Mode 4 first passes login and VIP
 * checks, which may run the payment or login flow before it is applied. applyEffect moves between
 * threads: the selection refresh runs on the main thread, saving runs on a worker, and dismissal
 * and the result callback run on the main thread.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.music.MusicManager;
import app.player.VipReturnListener;
import io.reactivex.Observable;
import callback2.Consumer;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import observer.Observer2;

public class ViperSetDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Maps a mode number to its view. It is filled in onCreate and emptied in onStop, so
     * updateSelection changes icons only while the map is populated.
     */
    public SparseArray<View> viewSparseArray;
    public MRectangleTypeView viperBeautyView;
    public MRectangleTypeView ultraLowStressView;
    public MRectangleTypeView pureVocalsView;
    public MRectangleTypeView hiFiSceneView;
    public MRectangleTypeView closeView;
    /**
     * Receives the applied mode after a successful save. It is not called when saving fails.
     */
    public Consumer<Integer> result;

    public ViperSetDialog(@NonNull Context context, Consumer<Integer> result) {
        super(context);
        this.result = result;
    }

    /**
     * Stores the mode in settings, then pushes it to the player. Mode 0, or no setting info
     * loaded, uses setViperEffectDefault. Any other mode with setting info uses setViperEffect2
     * with that info's key. Example: mode 3 with info present takes the setViperEffect2 path.
     * applyEffect calls this on a worker thread.
     */
    public static void saveViperSound(Integer integer) throws Exception {
        AppCore.getInstance().getSettings().setViperEffect(integer);
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        if (settingInfoBean == null) {
            MusicManager.getInstance().setViperEffectDefault(integer);
        } else {
            if (integer == 0) {
                MusicManager.getInstance().setViperEffectDefault(integer);
            } else {
                MusicManager.getInstance().setViperEffect2(integer, settingInfoBean.getViperSoundKey());
            }
        }
    }

    /**
     * Called from applyEffect on the main thread. Only type drives the update.
     */
    private void refreshSelection(int type, Integer it) throws Exception {
        updateSelection(type);
    }


    /**
     * Walks every entry and shows the right icon only on the view whose key equals type, hiding it
     * on the rest. A type with no key, such as 7, hides every icon.
     */
    public final void updateSelection(int type) {
        for (int i = 0; i < viewSparseArray.size(); i++) {
            int key = viewSparseArray.keyAt(i);
            MRectangleTypeView view = (MRectangleTypeView) viewSparseArray.valueAt(i);

            if (type == key) {
                view.showRightIcon();
            } else {
                view.hideRightIcon();
            }
        }
    }


    /**
     * Handles the result of the login flow. The VIP check is rerun only if the user is now logged
     * in, and it can lead on to payment.
     */
    private void onVipCheckResult(int type, Boolean it) {
        if (UserHelper.isUserLoggedIn()) {
            checkVipAndApply(type);
        }
    }

    public final void initView() {
        viperBeautyView = findViewById(R.id.dialog_set_viper_3d_beauty_rtv);
        ultraLowStressView = findViewById(R.id.dialog_set_viper_ultra_low_stress_rtv);
        pureVocalsView = findViewById(R.id.dialog_set_viper_pure_vocals_rtv);
        hiFiSceneView = findViewById(R.id.dialog_set_viper_HiFi_scene_rtv);
        closeView = findViewById(R.id.dialog_set_viper_close);

        // Only the mode-4 view, the one gated by checkVipAndApply, gets showImageByVip(true).
        hiFiSceneView.showImageByVip(true);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Defaults to 0, so the close view, which has no branch below, applies mode 0.
        int type = 0;
        if (id == R.id.dialog_set_viper_3d_beauty_rtv) {
            type = 1;
        } else if (id == R.id.dialog_set_viper_ultra_low_stress_rtv) {
            type = 2;
        } else if (id == R.id.dialog_set_viper_pure_vocals_rtv) {
            type = 3;
        } else if (id == R.id.dialog_set_viper_HiFi_scene_rtv) {
            type = 4;
        }

        // Only mode 4 goes through login and VIP checks. Every other mode is applied at once.
        if (type == 4) {
            checkVipAndApply(type);
        } else {
            applyEffect(type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_viper);

        // The views must be bound before they are put into the array below.
        initView();

        viewSparseArray = new SparseArray<>(5);
        viewSparseArray.put(0, closeView);
        viewSparseArray.put(1, viperBeautyView);
        viewSparseArray.put(2, ultraLowStressView);
        viewSparseArray.put(3, pureVocalsView);
        viewSparseArray.put(4, hiFiSceneView);

        // Marks the mode already saved in settings as selected when the dialog opens.
        updateSelection(AppCore.getInstance().getSettings().getViperEffect());

        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Empties the mapping. After this, updateSelection changes no icons.
        viewSparseArray.clear();
    }

    /**
     * Handles three cases. A logged-in VIP applies at once. A logged-in non-VIP opens payment, and
     * the mode is applied only if the user is VIP when payment returns. A user who is not logged
     * in starts login, whose callback reruns this method through onVipCheckResult.
     */
    public final void checkVipAndApply(int type) {
        final boolean login = UserHelper.isUserLoggedIn();
        boolean vip = UserHelper.isCurrentUserVip();
        if (login && vip) {
            applyEffect(type);
        } else if (login) {
            //会员的充值入口
            AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild.create().setFrom("page_change_audio").setVipReturnListener(new VipReturnListener() {
                @Override
                public void onVipReturn(boolean b) {
                    //这里可以拿最新的vip状态
                    if (UserHelper.isCurrentUserVip()) {
                        applyEffect(type);
                    }
                }
            }));
        } else {

            //检查登录
            AppConfigManager.getInstance().getEqualizerService().login(getContext(), isLogin -> onVipCheckResult(type, isLogin));
        }
    }

    public final void setListener() {
        viperBeautyView.setOnClickListener(this);
        ultraLowStressView.setOnClickListener(this);
        pureVocalsView.setOnClickListener(this);
        hiFiSceneView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * The refresh runs on the main thread because it touches views, and saving runs on a worker.
     * If saving throws, onErrorCompat only dismisses, so result is not called. Otherwise the
     * dialog dismisses and result receives the mode.
     */
    public final void applyEffect(int type) {
        Observable.just(type)
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.main())
                .doOnNext(it -> refreshSelection(type, it))
                .observeOn(Schedulers.worker())
                .doOnNext(ViperSetDialog::saveViperSound)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        dismiss();
                        result.call(type);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        dismiss();
                    }
                });
    }

    public static ViperSetDialog create(Context context, Consumer<Integer> result) {
        return new ViperSetDialog(context, result);
    }
}
