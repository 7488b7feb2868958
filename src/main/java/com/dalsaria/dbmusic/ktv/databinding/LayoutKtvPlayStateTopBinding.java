/*
 * Wraps the play-state top layout in a holder whose root is the caller's parent, not a view of its
 * own. inflate adds the layout's content directly into parent and then runs bind on parent. bind
 * resolves nine child views in order, throwing with the first missing id or building the holder
 * positionally. There is no unattached inflate variant, so a parent is required.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class LayoutKtvPlayStateTopBinding implements ViewBinding {
    /**
     * The view passed to bind; when built through inflate this is the caller's parent container.
     */
    @NonNull
    public final View rootView;

    /**
     * A ConstraintLayout Group; it sits in the view tree, so the same child lookup as for ordinary
     * views finds it.
     */
    @NonNull
    public final Group layoutCurrentSong;

    @NonNull
    public final View playBg;

    @NonNull
    public final KtvWxaQRCodeView qrCodeView;

    @NonNull
    public final MTypefaceTextView tvPlayState;

    @NonNull
    public final MTypefaceTextView tvSongName;

    @NonNull
    public final MTypefaceTextView tvNextSong;

    @NonNull
    public final Group layoutNextSong;

    @NonNull
    public final MTypefaceTextView nextTip;

    @NonNull
    public final MTypefaceTextView tvPlayTime;

    /**
     * Arguments arrive in a different order from the field declarations, and five of them are
     * MTypefaceTextView. A positional swap in bind would compile and mislabel views.
     */
    public LayoutKtvPlayStateTopBinding(@NonNull View rootView, @NonNull MTypefaceTextView tvPlayState,
                                        @NonNull Group layoutCurrentSong,
                                        @NonNull MTypefaceTextView tvSongName,
                                        @NonNull MTypefaceTextView tvNextSong,
                                        @NonNull Group layoutNextSong,
                                        @NonNull MTypefaceTextView nextTip,
                                        @NonNull MTypefaceTextView tvPlayTime,
                                        @NonNull View playBg, @NonNull KtvWxaQRCodeView qrCodeView) {
        this.rootView = rootView;
        this.tvPlayState = tvPlayState;
        this.layoutCurrentSong = layoutCurrentSong;
        this.tvSongName = tvSongName;
        this.tvNextSong = tvNextSong;
        this.layoutNextSong = layoutNextSong;
        this.nextTip = nextTip;
        this.tvPlayTime = tvPlayTime;
        this.playBg = playBg;
        this.qrCodeView = qrCodeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKtvPlayStateTopBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // parent is annotated NonNull, but a Java caller can still pass null; this check fails
        // with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent.
        inflater.inflate(R.layout.layout_ktv_play_state_top, parent);
        // Binding on parent means the lookups cover all of parent's descendants, not only the
        // views just inflated.
        return bind(parent);
    }

    @NonNull
    public static LayoutKtvPlayStateTopBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id left at the missing view's id, which
        // the throw below reports.
        missingId:
        {
            id = R.id.ktv_song_current;
            MTypefaceTextView tvPlayState = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayState == null) {
                break missingId;
            }

            id = R.id.ktv_song_current_play;
            Group layoutCurrentSong = ViewBindings.findChildViewById(rootView, id);
            if (layoutCurrentSong == null) {
                break missingId;
            }

            id = R.id.ktv_song_name;
            MTypefaceTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            id = R.id.ktv_song_name_next;
            MTypefaceTextView tvNextSong = ViewBindings.findChildViewById(rootView, id);
            if (tvNextSong == null) {
                break missingId;
            }

            id = R.id.ktv_song_next_play;
            Group layoutNextSong = ViewBindings.findChildViewById(rootView, id);
            if (layoutNextSong == null) {
                break missingId;
            }

            id = R.id.ktv_song_next_tip;
            MTypefaceTextView nextTip = ViewBindings.findChildViewById(rootView, id);
            if (nextTip == null) {
                break missingId;
            }

            id = R.id.ktv_time;
            MTypefaceTextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayTime == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_bg;
            View playBg = ViewBindings.findChildViewById(rootView, id);
            if (playBg == null) {
                break missingId;
            }

            // This id must resolve to a KtvWxaQRCodeView here; the cast happens inside the generic
            // lookup and fails if the view has another type.
            id = R.id.layout_ktv_play_qr_song_iv;
            KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeView == null) {
                break missingId;
            }

            return new LayoutKtvPlayStateTopBinding(rootView, tvPlayState, layoutCurrentSong, tvSongName,
                    tvNextSong, layoutNextSong, nextTip, tvPlayTime,
                    playBg, qrCodeView);
        }
        // Builds the message from the resource name of the last id tried; for example, a missing
        // play-time text reports the name of R.id.ktv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
