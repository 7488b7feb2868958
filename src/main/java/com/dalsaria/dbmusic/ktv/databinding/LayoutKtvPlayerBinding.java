/*
 * Wraps the KTV player layout, covering the MV render surface, the lyric views, the ad area, the
 * close text and the singer photo switcher, in a holder with final fields. inflate adds the
 * layout's content straight into the caller's parent and binds against that parent. As a result,
 * getRoot returns the parent rather than a view owned by this layout. bind resolves ten child
 * views in a fixed order, stops at the first absent id and throws with its resource name. When all
 * are found, it passes them positionally to the constructor.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricCountView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView;
import com.dalsaria.dbmusic.ktv.ui.player.view.SingerPhotoImageSwitcher;
import com.zenderex.dbmusic.ultimatetv.mv.RenderGLSurfaceView;

public final class LayoutKtvPlayerBinding implements ViewBinding {
    /**
     * The view bind was called on; after inflate this is the parent supplied by the caller.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final DBFrescoView adImage;

    @NonNull
    public final DBRelativeLayout adLayout;

    @NonNull
    public final MTypefaceTextView adText;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final DBLinearLayout lyricCountContext;

    @NonNull
    public final KtvLyricCountView lyricCountView;

    @NonNull
    public final KtvLyricView lyricView;

    @NonNull
    public final RenderGLSurfaceView mvSurface;

    @NonNull
    public final SingerPhotoImageSwitcher singerPhotoSwitcher;

    /**
     * The constructor's parameter order matches the lookup order in bind, not the field
     * declaration order, so changes must keep both in step. Several parameters are plain View
     * subclasses that accept any argument of their type without a compile error.
     */
    public LayoutKtvPlayerBinding(@NonNull View rootView, @NonNull FrameLayout playerFrame,
                                  @NonNull RenderGLSurfaceView mvSurface,
                                  @NonNull DBFrescoView adImage,
                                  @NonNull DBRelativeLayout adLayout,
                                  @NonNull MTypefaceTextView adText,
                                  @NonNull DBLinearLayout lyricCountContext,
                                  @NonNull KtvLyricCountView lyricCountView,
                                  @NonNull KtvLyricView lyricView,
                                  @NonNull TextView closeText,
                                  @NonNull SingerPhotoImageSwitcher singerPhotoSwitcher) {
        this.rootView = rootView;
        this.playerFrame = playerFrame;
        this.mvSurface = mvSurface;
        this.adImage = adImage;
        this.adLayout = adLayout;
        this.adText = adText;
        this.lyricCountContext = lyricCountContext;
        this.lyricCountView = lyricCountView;
        this.lyricView = lyricView;
        this.closeText = closeText;
        this.singerPhotoSwitcher = singerPhotoSwitcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKtvPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // Guards against a null parent despite the NonNull annotation, so the failure names
        // "parent" rather than surfacing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Without an attach flag, the two-argument inflate attaches the content to parent.
        inflater.inflate(R.layout.layout_ktv_player, parent);
        // bind runs on parent, so the lookups search every descendant of parent, including views
        // that were there before this inflate.
        return bind(parent);
    }

    @NonNull
    public static LayoutKtvPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Each block sets id before searching, so breaking out leaves id on the first missing view
        // for the exception below.
        missingId:
        {
            id = R.id.ff_layout_ktv_player;
            FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerFrame == null) {
                break missingId;
            }

            id = R.id.glsv_mv;
            // The GL surface is resolved by the same generic lookup; the declared type drives the
            // cast, so a different view type under this id throws ClassCastException.
            RenderGLSurfaceView mvSurface = ViewBindings.findChildViewById(rootView, id);
            if (mvSurface == null) {
                break missingId;
            }

            id = R.id.layout_view_ktv_ad_iv;
            DBFrescoView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.layout_view_ktv_ad_rl;
            DBRelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.layout_view_ktv_ad_tv;
            MTypefaceTextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = R.id.lyric_count_context;
            DBLinearLayout lyricCountContext = ViewBindings.findChildViewById(rootView, id);
            if (lyricCountContext == null) {
                break missingId;
            }

            id = R.id.lyric_count_view;
            KtvLyricCountView lyricCountView = ViewBindings.findChildViewById(rootView, id);
            if (lyricCountView == null) {
                break missingId;
            }

            id = R.id.lyricview;
            KtvLyricView lyricView = ViewBindings.findChildViewById(rootView, id);
            if (lyricView == null) {
                break missingId;
            }

            id = R.id.tv_layout_ktv_player_close;
            TextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.vs_bg;
            // The vs_bg id must hold a SingerPhotoImageSwitcher in the layout; the field name
            // follows the type, not the id.
            SingerPhotoImageSwitcher singerPhotoSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (singerPhotoSwitcher == null) {
                break missingId;
            }

            // All ten lookups have succeeded at this point, so every argument is non-null.
            return new LayoutKtvPlayerBinding(rootView, playerFrame, mvSurface, adImage, adLayout,
                    adText, lyricCountContext, lyricCountView, lyricView, closeText,
                    singerPhotoSwitcher);
        }
        // For example, if the lyric view is missing, id holds R.id.lyricview and the message ends
        // with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
