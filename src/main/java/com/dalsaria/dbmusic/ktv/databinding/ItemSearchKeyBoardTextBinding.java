/*
 * Binds one text key of the search keyboard: a DBFrameLayouts root with a title text view. Calling
 * the three-argument inflate with a parent and false gives the root layout params from that parent
 * without adding it. bind then checks for the title and throws naming its id if it is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemSearchKeyBoardTextBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final MTypefaceTextView titleText;

  public ItemSearchKeyBoardTextBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds layout params only; addView below attaches on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_key_board_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeyBoardTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The only lookup, so any failure reports tv_item_search_key_board_text_title.
    missingId: {
      id = R.id.tv_item_search_key_board_text_title;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, since findChildViewById looks only at descendants; a root that is not a
      // DBFrameLayouts throws ClassCastException.
      return new ItemSearchKeyBoardTextBinding((DBFrameLayouts) rootView, titleText);
    }
    // Reached only through the break above, with id still set to the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
