/*
 * Binds the about page layout, whose DBConstraintLayout root holds a text, an image and a vertical
 * list. inflate creates the tree and bind fetches the three children by id. bind returns a holder
 * only when all three are present; otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentSetAboutBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final DBVerticalRecyclerView contentList;

  public FragmentSetAboutBinding(@NonNull DBConstraintLayout root, @NonNull TextView contentText,
      @NonNull ImageView image, @NonNull DBVerticalRecyclerView contentList) {
    this.root = root;
    this.contentText = contentText;
    this.image = image;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false whatever the caller asked. Attaching is done
    // by the addView that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order content, image, list. If the text and the list were both missing,
      // the message would report R.id.content, because the block is left at the first failure.
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rv_fragment_set_content;
      DBVerticalRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // The root view itself is cast to DBConstraintLayout instead of being looked up, since the
      // child search does not include rootView.
      return new FragmentSetAboutBinding((DBConstraintLayout) rootView, contentText, image,
          contentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
