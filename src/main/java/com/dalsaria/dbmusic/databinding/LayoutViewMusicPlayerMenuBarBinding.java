package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.common.widget.menu.bottom.MusicBottomMenuBarView;

/**
 * Holds layout_view_music_player_menu_bar, whose root view must be a DBRelativeLayout.
 */
public final class LayoutViewMusicPlayerMenuBarBinding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootView;

    @NonNull
    public final MusicBottomMenuBarView menuBar;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final MBSimpleButton button;

    public LayoutViewMusicPlayerMenuBarBinding(@NonNull DBRelativeLayout rootView,
            @NonNull MusicBottomMenuBarView menuBar,
            @NonNull LinearLayout tipsLayout,
            @NonNull MBSimpleButton button) {
        this.rootView = rootView;
        this.menuBar = menuBar;
        this.tipsLayout = tipsLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewMusicPlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static LayoutViewMusicPlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_view_music_player_menu_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewMusicPlayerMenuBarBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.view_music_bottom_menu_bar;
            MusicBottomMenuBarView menuBar = ViewBindings.findChildViewById(rootView, id);
            if (menuBar == null) {
                break missingId;
            }

            id = R.id.layout_view_music_player_menu_bar_tips;
            LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.layout_view_music_player_menu_bar_button;
            MBSimpleButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root must be a DBRelativeLayout, or this cast throws ClassCastException.
            return new LayoutViewMusicPlayerMenuBarBinding((DBRelativeLayout) rootView, menuBar,
                    tipsLayout, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
