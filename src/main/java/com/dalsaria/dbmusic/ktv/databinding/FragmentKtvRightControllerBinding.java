/*
 * Binds fragment_ktv_right_controller: a ConstraintLayout root holding a horizontal recycler view,
 * a top DBView and a ViewPager2. bind looks these up in the order rv, top, vp, stops at the first
 * missing one and reports its id. Once all three exist, it casts the root and stores it twice, as
 * rootView and contentLayout. inflate builds the tree and calls bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvRightControllerBinding implements ViewBinding {

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DBHorizontalRecyclerView rightRecyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DBView topView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * contentLayout is a separate parameter from rootView, but bind always passes the same cast
     * root to both.
     */
    public FragmentKtvRightControllerBinding(@NonNull ConstraintLayout rootView, @NonNull DBHorizontalRecyclerView rightRecyclerView, @NonNull DBView topView, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.rightRecyclerView = rightRecyclerView;
        this.topView = topView;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static FragmentKtvRightControllerBinding bind(@NonNull View rootView) {
        // If ktv_right_rv is present but ktv_right_top and ktv_right_vp are both missing, i stays
        // at ktv_right_top, so only the first gap is reported.
        int i = R.id.ktv_right_rv;
        DBHorizontalRecyclerView rightRecyclerView = (DBHorizontalRecyclerView) ViewBindings.findChildViewById(rootView, i);
        if (rightRecyclerView != null) {
            i = R.id.ktv_right_top;
            DBView topView = (DBView) ViewBindings.findChildViewById(rootView, i);
            if (topView != null) {
                i = R.id.ktv_right_vp;
                // The cast requires a ViewPager2 at this id; a view of another class ends bind
                // with ClassCastException.
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, i);
                if (viewPager != null) {
                    // contentLayout comes from the root cast, not a lookup, so it can never be the
                    // id reported as missing.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    return new FragmentKtvRightControllerBinding((ConstraintLayout) rootView, rightRecyclerView, topView, viewPager, contentLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvRightControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Builds layout params against parent while leaving the view detached, then adds it only
        // on request before binding.
        View root = inflater.inflate(R.layout.fragment_ktv_right_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvRightControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Same object as contentLayout.
        return this.rootView;
    }
}
