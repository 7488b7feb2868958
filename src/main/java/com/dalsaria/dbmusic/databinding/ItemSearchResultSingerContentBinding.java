/*
 * Holds typed references to the child views of a singer search-result item and fills them in from
 * a view tree that already exists. Callers either pass an existing view to bind, or call inflate,
 * which adds the item layout's children straight into the given parent and then binds that parent,
 * so the parent becomes the root. bind checks each required ID in a fixed order and fails on the
 * first one it cannot find. The binding is built only when every lookup succeeds.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.SearchSingerHeadView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemSearchResultSingerContentBinding implements ViewBinding {
    /**
     * The view the lookups were run against; when created through inflate, this is the parent that
     * was passed in, not a newly created view.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MTypefaceTextView album;

    @NonNull
    public final DBView background;

    @NonNull
    public final DBFrameLayouts collect;

    @NonNull
    public final DBView collectIcon;

    @NonNull
    public final DBFrameLayouts content;

    @NonNull
    public final SearchSingerHeadView head;

    @NonNull
    public final DBView itemBackground;

    @NonNull
    public final MTypefaceTextView name;

    @NonNull
    public final LinearLayout nameBackground;

    @NonNull
    public final MTypefaceTextView order;

    @NonNull
    public final MTypefaceTextView song;

    /**
     * Stores the resolved views exactly as given and checks none of them, so only bind guarantees
     * that every field is non-null.
     */
    public ItemSearchResultSingerContentBinding(@NonNull View rootView, @NonNull MTypefaceTextView album,
            @NonNull DBView background, @NonNull DBFrameLayouts collect, @NonNull DBView collectIcon,
            @NonNull DBFrameLayouts content, @NonNull SearchSingerHeadView head,
            @NonNull DBView itemBackground, @NonNull MTypefaceTextView name,
            @NonNull LinearLayout nameBackground, @NonNull MTypefaceTextView order,
            @NonNull MTypefaceTextView song) {
        this.rootView = rootView;
        this.album = album;
        this.background = background;
        this.collect = collect;
        this.collectIcon = collectIcon;
        this.content = content;
        this.head = head;
        this.itemBackground = itemBackground;
        this.name = name;
        this.nameBackground = nameBackground;
        this.order = order;
        this.song = song;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultSingerContentBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a failed lookup the code following
        // the block knows which ID to report.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. For example,
        // if album and background resolve but collect does not, id still holds
        // layout_item_search_singer_collect when control reaches the throw.
        missingId: {
            id = R.id.layout_item_search_singer_album;
            MTypefaceTextView album = ViewBindings.findChildViewById(rootView, id);
            if (album == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_bg;
            DBView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_collect;
            DBFrameLayouts collect = ViewBindings.findChildViewById(rootView, id);
            if (collect == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_collect_icon;
            DBView collectIcon = ViewBindings.findChildViewById(rootView, id);
            if (collectIcon == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_content_view;
            DBFrameLayouts content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_head;
            SearchSingerHeadView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_item_bg;
            DBView itemBackground = ViewBindings.findChildViewById(rootView, id);
            if (itemBackground == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_name;
            MTypefaceTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_name_bg;
            LinearLayout nameBackground = ViewBindings.findChildViewById(rootView, id);
            if (nameBackground == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_order_tv;
            MTypefaceTextView order = ViewBindings.findChildViewById(rootView, id);
            if (order == null) {
                break missingId;
            }

            id = R.id.layout_item_search_singer_song;
            MTypefaceTextView song = ViewBindings.findChildViewById(rootView, id);
            if (song == null) {
                break missingId;
            }

            return new ItemSearchResultSingerContentBinding(rootView, album, background, collect,
                    collectIcon, content, head, itemBackground, name, nameBackground, order, song);
        }
        // Turns the numeric ID into its full resource name, so the exception message names the
        // view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSearchResultSingerContentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with a named exception before any inflating happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument call adds the inflated views to parent, so the
        // required IDs are then looked up under parent itself.
        inflater.inflate(R.layout.item_search_result_singer_content, parent);
        return bind(parent);
    }
}
