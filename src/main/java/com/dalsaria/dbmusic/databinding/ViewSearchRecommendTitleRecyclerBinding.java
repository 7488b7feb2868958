/*
 * Binds view_search_recommend_title_recycler, whose root is a DBRelativeLayout holding a vertical
 * recycler view, a DBFrescoView and a title text view. The one-argument inflate delegates with no
 * parent and no attaching. The three-argument form inflates the layout detached, optionally adds
 * it to parent, and then binds the layout's own root. bind finds the three children by ID,
 * throwing with the missing ID's name if one is absent, and casts the root when building the
 * binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class ViewSearchRecommendTitleRecyclerBinding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootView;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView recyclerView;

    @NonNull
    public final DBFrescoView viewSearchRecommendTitleIv;

    @NonNull
    public final MTypefaceTextView titleText;

    public ViewSearchRecommendTitleRecyclerBinding(@NonNull DBRelativeLayout rootView,
            @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
            @NonNull DBFrescoView viewSearchRecommendTitleIv, @NonNull MTypefaceTextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.viewSearchRecommendTitleIv = viewSearchRecommendTitleIv;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchRecommendTitleRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; the caller must add getRoot() to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchRecommendTitleRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_recommend_title_recycler, parent, false);
        // attachToParent may be true only when parent is non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchRecommendTitleRecyclerBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // Recycler first, then image, then title text: the first null in this order ends the
        // block, and its ID is the one reported.
        missingId: {
            id = R.id.view_search_recommend_rv;
            DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_search_recommend_title_iv;
            DBFrescoView viewSearchRecommendTitleIv = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchRecommendTitleIv == null) {
                break missingId;
            }

            id = R.id.view_search_recommend_title_tv;
            MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to DBRelativeLayout happens only after all children were found, so a root
            // of the wrong type shows up as ClassCastException rather than as a missing-view
            // error.
            return new ViewSearchRecommendTitleRecyclerBinding((DBRelativeLayout) rootView,
                    recyclerView, viewSearchRecommendTitleIv, titleText);
        }
        // Only reached via break; id holds the ID of the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
