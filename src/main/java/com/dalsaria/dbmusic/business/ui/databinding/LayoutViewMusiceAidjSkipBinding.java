/*
 * Binds a layout whose DBFrameLayouts root holds two required children, an MTypefaceTextView and
 * an MOvalView. inflate creates the root unattached, attaches it only on request, and binds. bind
 * finds the children in order inside a labeled block. A missing child breaks out, and the code
 * after the block reports that child's resource name in a NullPointerException.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class LayoutViewMusiceAidjSkipBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final MTypefaceTextView descText;

  @NonNull
  public final MOvalView skipHead;

  public LayoutViewMusiceAidjSkipBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView descText, @NonNull MOvalView skipHead) {
    this.rootView = rootView;
    this.descText = descText;
    this.skipHead = skipHead;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewMusiceAidjSkipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewMusiceAidjSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so attaching is handled by the flag below. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_view_musice_aidj_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewMusiceAidjSkipBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so after a break it names the first missing child.
    int id;
    missingId: {
      id = R.id.tv_music_ai_dj_skip_desc;
      MTypefaceTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Reached only if the text view was found. If this lookup fails, id now holds the oval
      // view's ID and the message names it, not the text view.
      id = R.id.v_music_ai_dj_skip_head;
      MOvalView skipHead = ViewBindings.findChildViewById(rootView, id);
      if (skipHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a DBFrameLayouts.
      return new LayoutViewMusiceAidjSkipBinding((DBFrameLayouts) rootView, descText, skipHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
