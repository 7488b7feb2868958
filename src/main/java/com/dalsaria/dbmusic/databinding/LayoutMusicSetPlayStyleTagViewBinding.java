/*
 * Binds the five child views of the play style tag layout so callers can reach them through final
 * fields. As in the music play binding, inflate attaches the layout to a required parent and binds
 * that parent. bind checks each view in turn and throws with the name of the first missing one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.RingArrowProgressBar;

public final class LayoutMusicSetPlayStyleTagViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RingArrowProgressBar arrowProgressBar;

    @NonNull
    public final DBImageView downloadIcon;

    /**
     * Kept as a plain View, so callers must cast it themselves to use anything beyond View
     * methods.
     */
    @NonNull
    public final View usedText;

    @NonNull
    public final DBFrescoView itemSidebarItemViewIv;

    @NonNull
    public final DBView viewMask;

    /**
     * Arguments run download icon, progress bar, used text, image, mask, the same order bind looks
     * them up in.
     */
    public LayoutMusicSetPlayStyleTagViewBinding(@NonNull View rootView,
                                                 @NonNull DBImageView downloadIcon, @NonNull RingArrowProgressBar arrowProgressBar,
                                                 @NonNull View usedText, @NonNull DBFrescoView itemSidebarItemViewIv,
                                                 @NonNull DBView viewMask) {
        this.rootView = rootView;
        this.downloadIcon = downloadIcon;
        this.arrowProgressBar = arrowProgressBar;
        this.usedText = usedText;
        this.itemSidebarItemViewIv = itemSidebarItemViewIv;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMusicSetPlayStyleTagViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the new views to parent, which is why parent must be non-null above and why
        // bind receives parent instead of the inflated result.
        inflater.inflate(R.layout.layout_music_set_play_style_tag_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMusicSetPlayStyleTagViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so on failure it names the first view that was
        // missing; for example, a missing item_sidebar_item_view_iv leaves id at that value even
        // though the three earlier views were found.
        int id;
        id = R.id.item_sidebar_item_download_iv;
        DBImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
        if (downloadIcon != null) {
            id = R.id.item_sidebar_item_download_pb;
            RingArrowProgressBar arrowProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (arrowProgressBar != null) {
                id = R.id.item_sidebar_item_used_tv;
                View usedText = ViewBindings.findChildViewById(rootView, id);
                if (usedText != null) {
                    id = R.id.item_sidebar_item_view_iv;
                    DBFrescoView itemSidebarItemViewIv = ViewBindings.findChildViewById(rootView, id);
                    if (itemSidebarItemViewIv != null) {
                        id = R.id.item_sidebar_item_view_mask;
                        DBView viewMask = ViewBindings.findChildViewById(rootView, id);
                        if (viewMask != null) {
                            return new LayoutMusicSetPlayStyleTagViewBinding(rootView, downloadIcon, arrowProgressBar,
                                    usedText, itemSidebarItemViewIv, viewMask);
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check, reporting the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
