/*
 * Holds typed references to the fragment_my3 layout's root and three custom child views, looked up
 * by id. Either inflate overload inflates R.layout.fragment_my3 and passes the root to bind. bind
 * looks up each child in order, reuses the root for fragmentMy, and throws a NullPointerException
 * naming the first missing id if any lookup fails.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.my.view.MyBottomFunctionView;
import com.dalsaria.dbmusic.model.my.view.MyLoginView;
import com.dalsaria.dbmusic.model.my.view.MyVipView;

public final class FragmentMy3Binding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final MyBottomFunctionView bottomFunctionView;

    @NonNull
    public final MyLoginView loginView;

    /**
     * Always the same object as rootView, since bind takes it from the root instead of looking it
     * up.
     */
    @NonNull
    public final DBConstraintLayout fragmentMy;

    @NonNull
    public final MyVipView vipView;

    public FragmentMy3Binding(@NonNull DBConstraintLayout rootView,
            @NonNull MyBottomFunctionView bottomFunctionView,
            @NonNull MyLoginView loginView, @NonNull DBConstraintLayout fragmentMy,
            @NonNull MyVipView vipView) {
        this.rootView = rootView;
        this.bottomFunctionView = bottomFunctionView;
        this.loginView = loginView;
        this.fragmentMy = fragmentMy;
        this.vipView = vipView;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMy3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMy3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns the layout root, not parent; attachToParent true
        // needs a non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.fragment_my3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMy3Binding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // If, say, fragment_login_view is absent, the bottom function view is found, the login
        // check breaks out with id set to fragment_login_view, and that name is thrown.
        missingId: {
            id = R.id.fragment_bottom_function_view;
            MyBottomFunctionView bottomFunctionView = ViewBindings.findChildViewById(rootView, id);
            if (bottomFunctionView == null) {
                break missingId;
            }

            id = R.id.fragment_login_view;
            MyLoginView loginView = ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }

            // No lookup and no change to id here: the root itself is cast, so a root of the wrong
            // class throws ClassCastException before the vip view is searched. A missing
            // fragment_vip_view is still reported by its own id.
            DBConstraintLayout fragmentMy = (DBConstraintLayout) rootView;

            id = R.id.fragment_vip_view;
            MyVipView vipView = ViewBindings.findChildViewById(rootView, id);
            if (vipView == null) {
                break missingId;
            }

            return new FragmentMy3Binding((DBConstraintLayout) rootView, bottomFunctionView,
                    loginView, fragmentMy, vipView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
