/*
 * Trial popup for MV and song VIP content that adds play and next buttons beside the paid exit
 * button. Callers configure it through the chained setters before it is created, because
 * bindClickListener reads songIndex for the next-button label during onCreate. loadData binds ad
 * items from the presenter and sets button visibility from the stored song. Pressing play, next or
 * back sets backPressed, which isBackPressed exposes. Focus on either button feeds
 * handleFocusChange, so the countdown pauses and resumes as focus moves.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.core2.AppConfigManager;
import app.core2.UserHelper;
import app.player.VipReturnListener;
import app.report3.AnalyticsReporter;

import callback2.Consumer;
import callback2.VoidAction;

public class AuditionMvSongVipDialog extends AuditionDialog implements View.OnFocusChangeListener {

    public MBSimpleButton playButton, nextButton;

    /**
     * True once the dialog is left through play, next or back; countdown expiry and payment do not
     * set it.
     */
    public boolean backPressed = false;

    /**
     * The sign picks the next-button label, and a negative value selects the previous-song text.
     */
    public int songIndex;

    /**
     * False by default, so the play button shows only when a caller sets it and the song allows
     * it.
     */
    public boolean showPlayButton;

    public boolean showNextButton = true;

    public VoidAction playCallback;
    public VoidAction nextCallback;
    /**
     * Kept here because the parent receives null as its song.
     */
    public SongBean song6;

    public AuditionMvSongVipDialog(@NonNull Context context, SongBean song, Consumer<Boolean> onDestroyCallback, VoidAction playCallback, VoidAction nextCallback) {
        super(context, null, onDestroyCallback);
        this.song6 = song;
        this.playCallback = playCallback;
        this.nextCallback = nextCallback;
    }

    @Override
    public void bindClickListener() {
        super.bindClickListener();
        playButton = findViewById(R.id.dialog_music_bt);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playCallback != null) {
                    playCallback.call();
                }
                // Set before dismiss so the flag is already true while the dismissal runs.
                backPressed = true;
                dismiss();
            }
        });
        playButton.setOnFocusChangeListener(this);
        nextButton = findViewById(R.id.dialog_next_bt);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextCallback != null) {
                    nextCallback.call();
                }
                backPressed = true;
                AnalyticsReporter.getInstance().reportLegacyEvent("ad_mv", "btn_next", "click");
                dismiss();
            }
        });
        nextButton.setOnFocusChangeListener(this);
        // Example: setSongIndex(-1) before show gives the previous-song label, while 0 or more
        // gives the next-song label.
        if (songIndex < 0) {
            nextButton.setTextMsg("播放上一首歌");
        } else {
            nextButton.setTextMsg("播放下一首歌");
        }
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T item) {
        super.bindData(item);
        titleView.setText(item.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(36));
    }

    /**
     * Uses the playButton and nextButton looked up in bindClickListener, so it has to run after
     * onCreate.
     */
    @Override
    public void loadData() {
        super.loadData();
        // Each loaded item is bound; the empty callback does nothing and leaves the layout's
        // defaults.
        exitPresenter.loadAdItems(new Consumer<HomeBaseItem>() {
            @Override
            public void call(HomeBaseItem homeBaseItem) {
                bindData(homeBaseItem);
            }
        }, () -> {
        });
        // Without a song, the next button's visibility is left untouched and the play button goes
        // through ViewHelper.hide.
        if (song6 == null) {
            ViewHelper.hide(playButton);
        } else {
            // Next-button visibility follows showNextButton, which is true by default.
            ViewHelper.setVisible(nextButton, showNextButton);
            // A non-empty playable message or a trial-playable song hides play, and showPlayButton
            // decides only when neither applies.
            if (!TextUtils.isEmpty(UserHelper.getPlayableMessage(song6))) {
                ViewHelper.hide(playButton);
            } else {
                if (UserHelper.isTrialPlayable(song6)) {
                    ViewHelper.hide(playButton);
                } else {
                    ViewHelper.setVisible(playButton, showPlayButton);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marked before the parent handles the back press.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.join_membership));
        exitButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.open_member_to_listen_to_full_song));
        ViewGroup.LayoutParams layoutParams = exitButton.getLayoutParams();
        // Replaces the 563 width that AuditionDialog's onCreate set just before.
        layoutParams.width = ResourceUtils2.dimenToPx(263);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audition_mv_vip;
    }

    @Override
    public void updateCountdownText(int second) {
        exitButton.setTextMsg("开通会员" + "(" + second + ")");
    }

    @Override
    public boolean isPaidOnly() {
        return true;
    }

    @Override
    public void startPayment() {
        // Stops the countdown so it cannot auto-dismiss during payment; the return listener then
        // records the result and closes the dialog.
        cancelCountdown();
        AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild.create().setFrom("MV VIP的弹窗").setVipReturnListener(new VipReturnListener() {
            @Override
            public void onVipReturn(boolean isPaid) {
                setPaidResult(isPaid);
                dismiss();
            }
        }));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shared by play and next. Moving focus between them pauses the count and then resumes it,
        // so the same number shows again.
        handleFocusChange(hasFocus);
    }


    public static AuditionMvSongVipDialog newInstance2(Context context, SongBean song, Consumer<Boolean> onDestroyCallback) {
        // Without callbacks, play and next only set the flag and dismiss.
        return new AuditionMvSongVipDialog(context, song, onDestroyCallback, null, null);
    }

    public static AuditionMvSongVipDialog newInstanceWithCallbacks(Context context, SongBean song, Consumer<Boolean> onDestroyCallback, VoidAction playCallback, VoidAction nextCallback) {
        return new AuditionMvSongVipDialog(context, song, onDestroyCallback, playCallback, nextCallback);
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    public AuditionMvSongVipDialog setSongIndex(int songIndex) {
        this.songIndex = songIndex;
        return this;
    }

    public AuditionMvSongVipDialog setShowPlayButton(boolean showPlayButton) {
        this.showPlayButton = showPlayButton;
        return this;
    }


    public AuditionMvSongVipDialog setShowNextButton(boolean showNextButton) {
        this.showNextButton = showNextButton;
        return this;
    }
}
