/*
 * Binds the view_play_controller layout, which is inflated directly into a caller's parent, so
 * that parent becomes the binding's root. inflate merges the layout's children into parent and
 * then calls bind on it. bind fetches three DBFrameLayouts and three DBImageViews by id, checking
 * them in alphabetical order of their ids, and hands them to the constructor. The first missing id
 * stops binding with a NullPointerException that names it. No cast is applied to the root, so bind
 * works on any ViewGroup that contains these ids below its children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ViewPlayControllerBinding implements ViewBinding {
    /**
     * The container passed to inflate, or the view passed to bind, kept as a plain View.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final DBImageView viewPlayControllerBackImage;

    /**
     * One of three frame containers. The image fields are looked up from the root and not from a
     * frame, so the binding does not depend on which frame holds which image.
     */
    @NonNull
    public final DBFrameLayouts viewPlayControllerLeft;

    @NonNull
    public final DBFrameLayouts viewPlayControllerMiddle;

    @NonNull
    public final DBImageView viewPlayControllerNextImage;

    @NonNull
    public final DBImageView viewPlayControllerPlayImage;

    @NonNull
    public final DBFrameLayouts viewPlayControllerRight;

    /**
     * Stores the references only. Callers bypassing bind must supply non-null views from one
     * hierarchy themselves.
     */
    public ViewPlayControllerBinding(@NonNull View rootView,
                                     @NonNull DBImageView viewPlayControllerBackImage,
                                     @NonNull DBFrameLayouts viewPlayControllerLeft,
                                     @NonNull DBFrameLayouts viewPlayControllerMiddle,
                                     @NonNull DBImageView viewPlayControllerNextImage,
                                     @NonNull DBImageView viewPlayControllerPlayImage,
                                     @NonNull DBFrameLayouts viewPlayControllerRight) {
        this.rootView = rootView;
        this.viewPlayControllerBackImage = viewPlayControllerBackImage;
        this.viewPlayControllerLeft = viewPlayControllerLeft;
        this.viewPlayControllerMiddle = viewPlayControllerMiddle;
        this.viewPlayControllerNextImage = viewPlayControllerNextImage;
        this.viewPlayControllerPlayImage = viewPlayControllerPlayImage;
        this.viewPlayControllerRight = viewPlayControllerRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent that received the children, not a view created from the layout.
        return rootView;
    }

    @NonNull
    public static ViewPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime. This explicit check reports a null parent with the
        // message parent before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the layout's top-level
        // children land directly in parent. A second call adds a duplicate set.
        inflater.inflate(R.layout.view_play_controller, parent);
        // bind searches below the parent's children. The ids are found among the newly added
        // views, and also among any existing children that carry the same ids.
        return bind(parent);
    }

    @NonNull
    public static ViewPlayControllerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // back_image is checked first and right last. If several ids are missing, the earliest
            // in this alphabetical order is reported.
            id = R.id.view_play_controller_back_image;
            DBImageView viewPlayControllerBackImage = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerBackImage == null) {
                break missingId;
            }

            id = R.id.view_play_controller_left;
            DBFrameLayouts viewPlayControllerLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerLeft == null) {
                break missingId;
            }

            id = R.id.view_play_controller_middle;
            DBFrameLayouts viewPlayControllerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerMiddle == null) {
                break missingId;
            }

            id = R.id.view_play_controller_next_image;
            DBImageView viewPlayControllerNextImage = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerNextImage == null) {
                break missingId;
            }

            id = R.id.view_play_controller_play_image;
            // Like the other images, a view of a class other than DBImageView under this id fails
            // with a ClassCastException, not with the missing-view error.
            DBImageView viewPlayControllerPlayImage = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerPlayImage == null) {
                break missingId;
            }

            id = R.id.view_play_controller_right;
            DBFrameLayouts viewPlayControllerRight = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayControllerRight == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. rootView is passed without a cast, so any
            // View type is accepted.
            return new ViewPlayControllerBinding(rootView, viewPlayControllerBackImage,
                    viewPlayControllerLeft, viewPlayControllerMiddle, viewPlayControllerNextImage,
                    viewPlayControllerPlayImage, viewPlayControllerRight);
        }
        // For example, the message ends in id/view_play_controller_right when only the last lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so from inflate it surfaces after the children were already added to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
