/*
 * Binds the dialog_file_select layout, a LinearLayout root holding three buttons whose ids are
 * disk1, disk2 and disk3. inflate loads the layout and delegates to bind. bind looks up the
 * buttons in numeric order and builds the binding only when all three are found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class DialogFileSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button disk1Button;

  @NonNull
  public final Button disk2Button;

  @NonNull
  public final Button disk3Button;

  public DialogFileSelectBinding(@NonNull LinearLayout root, @NonNull Button disk1Button,
      @NonNull Button disk2Button, @NonNull Button disk3Button) {
    this.root = root;
    this.disk1Button = disk1Button;
    this.disk2Button = disk2Button;
    this.disk3Button = disk3Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFileSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is fixed at disk1, disk2, disk3. If, for example, disk2 is absent, the thrown
      // message names disk2 and disk3 is never looked up.
      id = R.id.disk1;
      Button disk1Button = ViewBindings.findChildViewById(rootView, id);
      if (disk1Button == null) {
        break missingId;
      }

      id = R.id.disk2;
      Button disk2Button = ViewBindings.findChildViewById(rootView, id);
      if (disk2Button == null) {
        break missingId;
      }

      id = R.id.disk3;
      Button disk3Button = ViewBindings.findChildViewById(rootView, id);
      if (disk3Button == null) {
        break missingId;
      }

      // All three buttons are known to be present at this point. Only the cast of the root to
      // LinearLayout can still fail.
      return new DialogFileSelectBinding((LinearLayout) rootView, disk1Button, disk2Button,
          disk3Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
