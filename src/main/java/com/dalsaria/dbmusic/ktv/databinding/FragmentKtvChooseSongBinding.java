/*
 * Wraps the fragment_ktv_choose_song layout. inflate builds the view tree from the layout, and
 * bind looks up five required children under the FrameLayout root. bind keeps those children and
 * the root in final fields. It checks the views one at a time and stops at the first missing id,
 * throwing an exception that names it. So a binding that bind returns has every field filled, and
 * getRoot hands back the root for the fragment to show.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class FragmentKtvChooseSongBinding implements ViewBinding {

    @NonNull
    public final MTypefaceTextView codeTip;

    @NonNull
    public final KtvWxaQRCodeView qrcodeImage;

    @NonNull
    public final LinearLayout qrcodeLayout;

    @NonNull
    public final MTypefaceTextView searchCodeText;

    @NonNull
    public final FrameLayout rootView;

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final LinearLayout topCodeLayout;

    public FragmentKtvChooseSongBinding(@NonNull FrameLayout rootView, @NonNull MTypefaceTextView codeTip, @NonNull KtvWxaQRCodeView qrcodeImage, @NonNull LinearLayout qrcodeLayout, @NonNull MTypefaceTextView searchCodeText, @NonNull FrameLayout rootFrame, @NonNull LinearLayout topCodeLayout) {
        this.rootView = rootView;
        this.codeTip = codeTip;
        this.qrcodeImage = qrcodeImage;
        this.qrcodeLayout = qrcodeLayout;
        this.searchCodeText = searchCodeText;
        this.rootFrame = rootFrame;
        this.topCodeLayout = topCodeLayout;
    }

    @NonNull
    public static FragmentKtvChooseSongBinding bind(@NonNull View rootView) {
        // i always holds the id being looked up, so a failed check drops out of the nested ifs
        // with i naming that view; e.g. with code_tip found but iv_kg_qrcode absent, the message
        // names iv_kg_qrcode.
        int i = R.id.code_tip;
        MTypefaceTextView codeTip = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
        if (codeTip != null) {
            i = R.id.iv_kg_qrcode;
            KtvWxaQRCodeView qrcodeImage = (KtvWxaQRCodeView) ViewBindings.findChildViewById(rootView, i);
            if (qrcodeImage != null) {
                i = R.id.ll_qrcode;
                LinearLayout qrcodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (qrcodeLayout != null) {
                    i = R.id.search_code_new;
                    MTypefaceTextView searchCodeText = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
                    if (searchCodeText != null) {
                        // rootFrame is the root cast in place, not a lookup, so it can never be
                        // the id reported as missing; a root of another type ends bind here with
                        // ClassCastException.
                        FrameLayout rootFrame = (FrameLayout) rootView;
                        i = R.id.top_code;
                        LinearLayout topCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (topCodeLayout != null) {
                            return new FragmentKtvChooseSongBinding((FrameLayout) rootView, codeTip, qrcodeImage, qrcodeLayout, searchCodeText, rootFrame, topCodeLayout);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id back into
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvChooseSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // parent without adding the view; the view is added afterwards only when asked, and bind
        // runs on the root either way.
        View root = inflater.inflate(R.layout.fragment_ktv_choose_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
