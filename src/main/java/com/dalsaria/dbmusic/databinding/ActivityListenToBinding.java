package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.ui.ListenToWidthPlayView;
import com.dalsaria.dbmusic.model.play.view.CustomViewPager;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsBy2View;

/**
 * Typed view handles for activity_listen_to. Every field is non-null once bind returns.
 */
public final class ActivityListenToBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final DBFrescoView backgroundView;

    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final LyricsBy2View lyricView;

    @NonNull
    public final ListenToWidthPlayView playControlView;

    @NonNull
    public final ViewStub listenTipStub;

    public ActivityListenToBinding(@NonNull DBConstraintLayout rootView,
            @NonNull DBFrescoView backgroundView,
            @NonNull CustomViewPager viewPager,
            @NonNull LyricsBy2View lyricView,
            @NonNull ListenToWidthPlayView playControlView,
            @NonNull ViewStub listenTipStub) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.viewPager = viewPager;
        this.lyricView = lyricView;
        this.playControlView = playControlView;
        this.listenTipStub = listenTipStub;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListenToBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityListenToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_listen_to, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListenToBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_listen_to_bg;
            DBFrescoView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.activity_listen_to_vp;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.activity_listen_to_lyric;
            LyricsBy2View lyricView = ViewBindings.findChildViewById(rootView, id);
            if (lyricView == null) {
                break missingId;
            }

            id = R.id.activity_listen_to_play_control;
            ListenToWidthPlayView playControlView = ViewBindings.findChildViewById(rootView, id);
            if (playControlView == null) {
                break missingId;
            }

            id = R.id.activity_listen_to_tip_stub;
            ViewStub listenTipStub = ViewBindings.findChildViewById(rootView, id);
            if (listenTipStub == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivityListenToBinding((DBConstraintLayout) rootView, backgroundView,
                    viewPager, lyricView, playControlView, listenTipStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
