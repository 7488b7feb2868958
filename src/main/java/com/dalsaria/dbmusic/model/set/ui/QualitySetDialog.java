/*
 * A dialog offering up to three sound-quality levels (1 standard, 2 HQ, 3 SQ), run in one of two
 * modes chosen by type. In player mode the current quality and the option list come from the
 * QualityProvider, and a choice also fires the callback. In any other mode the stored bit rate is
 * shown against the fixed options 1 to 3. A click first rejects trial songs (quality 4), then
 * applyQuality shows a toast, notifies, stores the value locally and, for logged-in users, submits
 * it to the server. SQ requires a logged-in VIP; anyone else is sent to the pay flow, and login
 * and VIP are checked again when it returns.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.DialogQualitySetBinding;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import callback2.BiConsumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import observer.Observer2;

/**
 * 播放器设置弹窗，系统设置
 */

public class QualitySetDialog extends BaseDialog {
    /**
     * Compared only with KEY_SWITCH_PLAYER; any other value, including null, gives settings mode.
     */
    public String type;
    public DialogQualitySetBinding binding;
    /**
     * Receives the applied quality and qualityOptions; it is invoked only in player mode and may
     * be null.
     */
    public BiConsumer<Integer, List<String>> callback;

    /**
     * Assigned only by setData, so it stays null until that is called, and the callback then
     * receives null.
     */
    public List<String> qualityOptions;
    public QualityProvider qualityProvider;
    /**
     * Assigned only by setData; isTrialSong reads it only when qualityProvider is null.
     */
    public int quality;


    /**
     * 音质设置类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QualitySetType {
        /**
         * Player mode: quality and options come from the provider, and applyQuality fires the
         * callback.
         */
        String KEY_SWITCH_PLAYER = "SWITCH_PLAYER";


        /**
         * Settings mode: the stored bit rate is shown against options 1, 2 and 3, and the callback
         * is not fired.
         */
        String KEY_SWITCH_SET = "SWITCH_SET";
    }


    /**
     * getQuality returns the current level, where 4 marks a trial song. Each string from
     * getQualities must parse as an int, or updateSelection throws NumberFormatException.
     */
    public interface QualityProvider {
        int getQuality();

        List<String> getQualities(String type);
    }

    public static QualitySetDialog create(Context context, String type, @NonNull QualityProvider qualityProvider, BiConsumer<Integer, List<String>> callback) {
        return new
                QualitySetDialog(context, type, qualityProvider, callback);
    }

    /**
     * The layout is built only in onCreate, so binding is null until the dialog is first shown.
     */
    public QualitySetDialog(@NonNull Context context, String type, QualityProvider qualityProvider, BiConsumer<Integer, List<String>> callback) {
        super(context);
        this.callback = callback;
        this.type = type;
        this.qualityProvider = qualityProvider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData, setData and updateSelection all use binding, so calling them before onCreate
        // throws a NullPointerException.
        binding = DialogQualitySetBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setListener();
        loadData();
    }

    public final void loadData() {
        // This visibility is overridden right away: updateSelection hides all three buttons and
        // shows only the supported ones, so the list alone decides whether SQ is visible.
        if (UserHelper.isCurrentUserVip()) {
            ViewHelper.show(binding.sqButton);
        }
        int quality;
        // This local shadows the quality field, which is left unchanged here.
        if (TextUtils.equals(type, QualitySetType.KEY_SWITCH_PLAYER)) {
            quality = qualityProvider.getQuality();
        } else {
            quality = AppCore.getInstance().getUserDataStore().getBitRate2();
        }
        // In settings mode the provider's list is still requested, but updateSelection replaces it
        // with 1, 2, 3.
        updateSelection(quality, qualityProvider.getQualities(type));

        View selectView = null;
        // Example: a quality of 2 posts focus to hqButton. A value of 4, or any other value
        // outside 1 to 3, focuses nothing. Posting defers the request until after the buttons'
        // visibility has been updated.
        if (quality == 1) {
            selectView = binding.norButton;
        } else if (quality == 2) {
            selectView = binding.hqButton;
        } else if (quality == 3) {
            selectView = binding.sqButton;
        }
        if (selectView != null) {
            View focusView = selectView;
            selectView.post(() -> ViewHelper.requestFocus(focusView));
        }
    }

    /**
     * 设置监听器
     */
    public final void setListener() {
        binding.hqButton.setOnClickListener(this::onHqClick);
        binding.sqButton.setOnClickListener(this::onSqClick);
        binding.norButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrialSong()) return;
                applyQuality(1);
                dismiss();
            }
        });
    }

    /**
     * Reads the provider when there is one, otherwise the quality field. Example: the provider
     * returns 4, so a toast appears, true is returned and the caller leaves the dialog open
     * without applying anything.
     */
    public final boolean isTrialSong() {
        int current = qualityProvider != null ? qualityProvider.getQuality() : quality;

        // 音质 4 为试听歌曲
        if (current == 4) {
            ToastHelper.showToastOnMainThread("试听歌曲暂不支持选择音质");
            return true;
        }
        return false;
    }


    private void onHqClick(View v) {
        if (isTrialSong()) return;
        applyQuality(2);
        dismiss();
    }

    private void onSqClick(View v) {
        if (isTrialSong()) return;
        // Any user who is not a logged-in VIP opens the pay flow tagged "page_change_tone_SQ"
        // instead of switching.
        if (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip()) {
            applyQuality(3);
            dismiss();
        } else {
            AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild.create()
                    .setFrom("page_change_tone_SQ")
                    .setVipReturnListener(isSuccess -> {

                        // isSuccess is not read; the listener checks login and VIP status again,
                        // and applies SQ only if both now hold.
                        if (!UserHelper.isUserLoggedIn()) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.high_quality) + "必须登录才能使用");
                        } else if (!UserHelper.isCurrentUserVip()) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.high_quality) + "需要VIP才能使用");
                        } else {
                            applyQuality(3);
                            dismiss();
                        }
                    })
            );
        }
    }

    /**
     * 应用用户选择的音质
     */
    public final void applyQuality(int quality) {
        // Values outside 1 to 3 show no toast but still go to the callback and to saveQuality.
        if (quality == 1) {
            ToastHelper.showToastOnMainThread("已切换成标准音质优先");
        } else if (quality == 2) {
            ToastHelper.showToastOnMainThread("已切换成HQ音质优先");
        } else if (quality == 3) {
            ToastHelper.showToastOnMainThread("已切换成SQ音质优先");
        }

        /*
            应用音质
         */
        // 播放页切换时调用回调
        if (TextUtils.equals(QualitySetType.KEY_SWITCH_PLAYER, type)) {
            // The callback fires before saving, and only in player mode.
            if (callback != null) {
                callback.accept(quality, qualityOptions);
            }
        }
        saveQuality(quality);
    }

    public final void saveQuality(int quality) {
        // 存储在本地
        AppCore.getInstance().getUserDataStore().setBitRate(quality);
        if (UserHelper.isUserLoggedIn()) {//只在登录用户才网络存储
            // The server call takes all of these settings at once, so the other current values are
            // read back from the store. Background play maps true to 1 and false to 2.
            int speedMode = AppCore.getInstance().getUserDataStore().getScreensaverStartTime2();
            int isTopWindow = AppCore.getInstance().getUserDataStore().getScreensaverType2();
            boolean hasUnion = AppCore.getInstance().getUserDataStore().isBackgroundPlay();
            // 网络存储
            AppCore.getInstance().getMusicService().getSettingApi().submitUserStats(quality, (hasUnion ? 1 : 2), speedMode, isTopWindow)
                    //不关心返回了什么
                    .subscribe(new Observer2<BaseHttpResponse>() {
                        @Override
                        public void onSubscribed(Disposable d) {
                        }

                        @Override
                        public void onResult(BaseHttpResponse baseHttpResponse) {
                        }
                    });
        }
    }

    /**
     * Stores the values that applyQuality and isTrialSong read, then redraws the buttons; binding
     * must already exist.
     */
    public void setData(int quality, List<String> qualities) {
        this.quality = quality;
        this.qualityOptions = qualities;
        updateSelection(quality, qualities);
    }

    public final void updateSelection(int selectedQuality, List<String> qualities) {
        //音质选择列表使用
        if (!TextUtils.equals(type, QualitySetType.KEY_SWITCH_PLAYER)) {
            // Settings mode ignores the list that was passed in and always offers 1, 2 and 3.
            qualities = new ArrayList<String>() {
                {
                    add(String.valueOf(1));
                    add(String.valueOf(2));
                    add(String.valueOf(3));
                }
            };
        }

        // A null list gives a count of zero, so all three buttons end up hidden.
        int count = qualities == null ? 0 : qualities.size();

        boolean supportHd = false;
        boolean supportSq = false;
        boolean supportNor = false;
        for (int i = 0; i < count; i++) {
            int quality = Integer.parseInt(qualities.get(i));
            // Values outside 1 to 3 are skipped. Example: ["2","4"] shows only hqButton.
            if (quality < 1 || quality > 3)
                continue;

            if (quality == 1) {
                supportNor = true;
            } else if (quality == 2) {
                supportHd = true;
            } else {
                supportSq = true;
            }
        }

        // Hiding everything first keeps a button from an earlier call from staying visible.
        ViewHelper.hide(binding.norButton);
        ViewHelper.hide(binding.hqButton);
        ViewHelper.hide(binding.sqButton);
        if (supportNor) {
            ViewHelper.show(binding.norButton);
        }

        if (supportHd) {
            ViewHelper.show(binding.hqButton);
        }

        if (supportSq){
            ViewHelper.show(binding.sqButton);
        }

        // Only the selected button gets the focus and normal drawables; the others are cleared
        // with 0. Example: 3 decorates sqButton, while any value other than 1, 2 or 3 clears all
        // three.
        if (selectedQuality == 1) {
            binding.norButton.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            binding.hqButton.setSelectBg(0, 0);
            binding.sqButton.setSelectBg(0, 0);
        } else if (selectedQuality == 2) {
            binding.hqButton.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            binding.sqButton.setSelectBg(0, 0);
            binding.norButton.setSelectBg(0, 0);
        } else if (selectedQuality == 3) {
            binding.sqButton.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            binding.hqButton.setSelectBg(0, 0);
            binding.norButton.setSelectBg(0, 0);
        } else {
            binding.sqButton.setSelectBg(0, 0);
            binding.hqButton.setSelectBg(0, 0);
            binding.norButton.setSelectBg(0, 0);
        }
    }
}
