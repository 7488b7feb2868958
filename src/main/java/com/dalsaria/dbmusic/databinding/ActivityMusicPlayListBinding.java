/*
 * Binds the views of the activity_music_play_list layout to typed fields, so callers avoid
 * repeated lookups. Both inflate methods end in bind, and a root that is already inflated can also
 * be passed straight to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one not found, reporting its resource name in a NullPointerException. Only when
 * every lookup succeeds does it build the binding, whose fields then refer to children of that
 * root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.view.CoverView2;

@SuppressWarnings("all")
public final class ActivityMusicPlayListBinding implements ViewBinding {

    /**
     * bind casts the view it is given to DBConstraintLayout, so the top element of the layout must
     * be of that type.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    /**
     * 背景
     */
    @NonNull
    public final MMaskImageView ivBackground;

    /**
     * 内容容器
     */
    @NonNull
    public final FrameLayout vwpContent;

    @NonNull
    public final CoverView2 coverView;

    @NonNull
    public final LinearLayout titleMask;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    /**
     * Only stores the views. bind is the path that checks each one is present before calling this.
     */
    public ActivityMusicPlayListBinding(@NonNull DBConstraintLayout rootView,
                                        @NonNull MMaskImageView ivBackground,
                                        @NonNull FrameLayout vwpContent,
                                        @NonNull CoverView2 coverView,
                                        @NonNull LinearLayout titleMask,
                                        @NonNull ImageView logo, @NonNull TextView text1, @NonNull TextView text2,
                                        @NonNull TextView text3) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.vwpContent = vwpContent;
        this.coverView = coverView;
        this.titleMask = titleMask;
        this.logo = logo;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    /**
     * Required by ViewBinding; returns the stored root unchanged.
     */
    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until it is added somewhere.
     */
    @NonNull
    public static ActivityMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can build matching layout parameters. Attaching
        // is always false here and is done by hand below, so bind works on the same root whether
        // or not it was attached.
        View root = inflater.inflate(R.layout.activity_music_play_list, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicPlayListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each failed lookup breaks out of this block to the error path. The block ends in a
        // return, so control reaches the code after it only through a break.
        missingId: {
            id = R.id.activity_every_day_bg;
            MMaskImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.activity_every_day_vwp_content;
            FrameLayout vwpContent = ViewBindings.findChildViewById(rootView, id);
            if (vwpContent == null) {
                break missingId;
            }

            id = R.id.activity_music_play_cv2;
            CoverView2 coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.activity_music_play_list_title_mask;
            LinearLayout titleMask = ViewBindings.findChildViewById(rootView, id);
            if (titleMask == null) {
                break missingId;
            }

            // The logo is found under fragment_choice_logo, the same id that FragmentMyBinding
            // looks up for its logo.
            id = R.id.fragment_choice_logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a DBConstraintLayout,
            // even when every child was found.
            return new ActivityMusicPlayListBinding((DBConstraintLayout) rootView, ivBackground,
                    vwpContent, coverView, titleMask,
                    logo, text1, text2, text3);
        }
        // For example, if activity_music_play_cv2 is absent, id holds that id and the message ends
        // with its full name in package:id/activity_music_play_cv2 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
