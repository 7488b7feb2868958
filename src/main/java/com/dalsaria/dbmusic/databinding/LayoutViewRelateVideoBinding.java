/*
 * Binds the related-video panel layout, whose root is a DBFrameLayouts holding a title area with
 * song and singer names and a vertical recycler list. bind resolves five required children in a
 * fixed order and throws on the first one missing, naming its resource. The inflate overloads
 * build the view tree first and then hand its root to bind.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class LayoutViewRelateVideoBinding implements ViewBinding {
    /**
     * Typed as DBFrameLayouts because bind casts the view it is given to that class.
     */
    @NonNull
    public final DBFrameLayouts rootView;

    /**
     * Resolved from the ID named content rather than from an ID named after this field.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView singerName;

    @NonNull
    public final MTypefaceTextView songName;

    @NonNull
    public final DBFrameLayouts titleContent;

    @NonNull
    public final DBVerticalRecyclerView recyclerView;

    public LayoutViewRelateVideoBinding(@NonNull DBFrameLayouts rootView,
            @NonNull ConstraintLayout container, @NonNull TextView singerName,
            @NonNull MTypefaceTextView songName, @NonNull DBFrameLayouts titleContent,
            @NonNull DBVerticalRecyclerView recyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.singerName = singerName;
        this.songName = songName;
        this.titleContent = titleContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public DBFrameLayouts getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewRelateVideoBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out here with id still set to that lookup's ID, so the code after
        // the block reports it. For example, if content and the singer name resolve but the song
        // name does not, the message names dialog_relate_song_name.
        missingId: {
            id = R.id.content;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dialog_relate_singer_name;
            TextView singerName = ViewBindings.findChildViewById(rootView, id);
            if (singerName == null) {
                break missingId;
            }

            id = R.id.dialog_relate_song_name;
            MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
            if (songName == null) {
                break missingId;
            }

            id = R.id.dialog_relate_title_content;
            DBFrameLayouts titleContent = ViewBindings.findChildViewById(rootView, id);
            if (titleContent == null) {
                break missingId;
            }

            id = R.id.rv_dialog_relate;
            DBVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a DBFrameLayouts, and this
            // is checked only after all five children have been found.
            return new LayoutViewRelateVideoBinding((DBFrameLayouts) rootView, container,
                    singerName, songName, titleContent, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutViewRelateVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewRelateVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout parameters; with attachToRoot false, the inflated root
        // itself is returned, which lets it be bound after the optional addView.
        View root = inflater.inflate(R.layout.layout_view_relate_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
