/*
 * Compound view that inflates the countdown layout into itself and shows a formatted listening tip
 * for a given number of seconds, hiding itself once the count reaches zero.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ViewAuditionCountdownBinding;

/**
 * @Description: 试听倒计时 View
 */
public class AuditionCountdownView extends FrameLayout {

    private ViewAuditionCountdownBinding mViewBinding;

    public AuditionCountdownView(@NonNull Context context) {
        this(context, null);
    }

    public AuditionCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuditionCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this view as root attaches the layout's children, which the binding then
     * finds by id.
     */
    private void init(Context context, AttributeSet attrs) {
        FrameLayout.inflate(getContext(), R.layout.view_audition_countdown, this);
        mViewBinding = ViewAuditionCountdownBinding.bind(this);
    }

    /**
     * 更新倒计时秒数
     *
     * @param second 倒计时
     */
    public void updateCountdown(int second) {
        // GONE rather than INVISIBLE, so a finished countdown takes no layout space; negative
        // counts hide it as well.
        if (second <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // For 5, the resource's format placeholder receives 5; the view is made visible again if
        // an earlier call hid it.
        String listenText = String.format(getContext().getResources().getString(R.string.audition_music_listening), second);
        mViewBinding.tipTextView.setText(listenText);
    }
}
