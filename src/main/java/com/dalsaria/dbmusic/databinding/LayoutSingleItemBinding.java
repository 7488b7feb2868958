/*
 * Binds a layout that is inflated straight into a caller-supplied container, so the container
 * itself becomes the binding's root rather than a new view. inflate adds the layout's views to
 * parent and then runs bind on parent. bind looks up ten required descendants by ID in order,
 * including a ViewStub that is left uninflated. The first ID not found is named in a
 * NullPointerException; otherwise the constructor stores the references unchanged.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutSingleItemBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind. After inflate, this is the parent container, not a
     * view created by the inflater.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final DBFrescoView frescoView;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final DBView stateView;

    @NonNull
    public final DBView mvView;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final MTypefaceTextView albumText;

    @NonNull
    public final MTypefaceTextView singleText;

    @NonNull
    public final MTypefaceTextView titleText;

    @NonNull
    public final DBView lineView;

    /**
     * An inflated ViewStub replaces itself in the hierarchy, so bind must run before the stub is
     * inflated or this lookup fails.
     */
    @NonNull
    public final ViewStub stub;

    public LayoutSingleItemBinding(@NonNull View rootView, @NonNull DBFrescoView frescoView,
            @NonNull ImageView playIcon, @NonNull DBView stateView, @NonNull DBView mvView,
            @NonNull LinearLayout titleLayout, @NonNull MTypefaceTextView albumText,
            @NonNull MTypefaceTextView singleText, @NonNull MTypefaceTextView titleText,
            @NonNull DBView lineView, @NonNull ViewStub stub) {
        this.rootView = rootView;
        this.frescoView = frescoView;
        this.playIcon = playIcon;
        this.stateView = stateView;
        this.mvView = mvView;
        this.titleLayout = titleLayout;
        this.albumText = albumText;
        this.singleText = singleText;
        this.titleText = titleText;
        this.lineView = lineView;
        this.stub = stub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSingleItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout's views are added into it and it is what bind
        // receives. The explicit check makes a null parent fail at once with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent. The layout's views land inside it, and any
        // children parent already had stay there and are searched by bind as well.
        inflater.inflate(R.layout.layout_single_item, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSingleItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it names the first missing view. For
        // example, if tv_layout_single_item_album is absent, the checks for the single, title,
        // line and stub views are skipped and the album ID's name is reported.
        missingId: {
            id = R.id.fv_layout_single_item;
            DBFrescoView frescoView = ViewBindings.findChildViewById(rootView, id);
            if (frescoView == null) {
                break missingId;
            }

            id = R.id.iv_layout_single_item_play;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.iv_layout_single_item_state;
            DBView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.iv_layout_single_mv;
            DBView mvView = ViewBindings.findChildViewById(rootView, id);
            if (mvView == null) {
                break missingId;
            }

            id = R.id.ll_layout_single_item_title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tv_layout_single_item_album;
            MTypefaceTextView albumText = ViewBindings.findChildViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }

            id = R.id.tv_layout_single_item_single;
            MTypefaceTextView singleText = ViewBindings.findChildViewById(rootView, id);
            if (singleText == null) {
                break missingId;
            }

            id = R.id.tv_layout_single_item_title;
            MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.v_layout_single_item;
            DBView lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.vs_layout_single_item;
            // Only the stub's presence is checked; its layout is not inflated here.
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // No cast is needed, because rootView is stored as a plain View.
            return new LayoutSingleItemBinding(rootView, frescoView, playIcon, stateView, mvView,
                    titleLayout, albumText, singleText, titleText, lineView, stub);
        }
        // Resolving the name turns the numeric ID into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
