/*
 * Gives typed access to the logo include and the ElsaRexAndPlayerView inside the
 * fragment_lyric_show layout. Either inflate overload builds the view tree and passes its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind returns only when every
 * required view is found, so all fields of an instance are set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.elsarex.lyric.ElsaRexAndPlayerView;

public final class FragmentElsaRexBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  @NonNull
  public final ElsaRexAndPlayerView elsaRexLayout;

  public FragmentElsaRexBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutRightTopLogoBinding logoBinding,
      @NonNull ElsaRexAndPlayerView elsaRexLayout) {
    this.rootView = rootView;
    this.logoBinding = logoBinding;
    this.elsaRexLayout = elsaRexLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElsaRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElsaRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent still supplies layout params,
    // and addView does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lyric_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElsaRexBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID,
    // which the throw below then names.
    missingId: {
      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      LayoutRightTopLogoBinding logoBinding = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.lyric_show_layout;
      ElsaRexAndPlayerView elsaRexLayout = ViewBindings.findChildViewById(rootView, id);
      if (elsaRexLayout == null) {
        break missingId;
      }

      return new FragmentElsaRexBinding((FrameLayout) rootView, logoBinding, elsaRexLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
