package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

/**
 * Typed view handles for activity_search. Every field is non-null once bind returns.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final LinearLayout qwertyLayout;

    @NonNull
    public final SearchKeyboardView keyboardView;

    @NonNull
    public final MTypefaceTextView systemKeyboardText;

    @NonNull
    public final LinearLayout qrCodeLayout;

    @NonNull
    public final DBFrameLayouts qrCodeBgLayout;

    @NonNull
    public final KtvWxaQRCodeView qrCodeView;

    public ActivitySearchBinding(@NonNull DBConstraintLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout leftLayout,
            @NonNull EditText inputEdit,
            @NonNull LinearLayout qwertyLayout,
            @NonNull SearchKeyboardView keyboardView,
            @NonNull MTypefaceTextView systemKeyboardText,
            @NonNull LinearLayout qrCodeLayout,
            @NonNull DBFrameLayouts qrCodeBgLayout,
            @NonNull KtvWxaQRCodeView qrCodeView) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.leftLayout = leftLayout;
        this.inputEdit = inputEdit;
        this.qwertyLayout = qwertyLayout;
        this.keyboardView = keyboardView;
        this.systemKeyboardText = systemKeyboardText;
        this.qrCodeLayout = qrCodeLayout;
        this.qrCodeBgLayout = qrCodeBgLayout;
        this.qrCodeView = qrCodeView;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_search_content_fl;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.activity_search_left_ll;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.activity_search_input_et;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.activity_search_qwerty_ll;
            LinearLayout qwertyLayout = ViewBindings.findChildViewById(rootView, id);
            if (qwertyLayout == null) {
                break missingId;
            }

            id = R.id.activity_search_keyboard_skv;
            SearchKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.activity_search_system_keyboard_tv;
            MTypefaceTextView systemKeyboardText = ViewBindings.findChildViewById(rootView, id);
            if (systemKeyboardText == null) {
                break missingId;
            }

            id = R.id.activity_search_qr_code_ll;
            LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeLayout == null) {
                break missingId;
            }

            id = R.id.activity_search_qr_code_bg_fl;
            DBFrameLayouts qrCodeBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeBgLayout == null) {
                break missingId;
            }

            id = R.id.activity_search_qr_code_view;
            KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeView == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySearchBinding((DBConstraintLayout) rootView, contentFrame,
                    leftLayout, inputEdit, qwertyLayout, keyboardView, systemKeyboardText,
                    qrCodeLayout, qrCodeBgLayout, qrCodeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
