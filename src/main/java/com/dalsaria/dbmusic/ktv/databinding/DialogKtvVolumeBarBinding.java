/*
 * Binds the dialog_ktv_volume_bar layout: a FrameLayout root holding two TextView labels and two
 * VolumeView controls, one pair for acc and one for person. inflate creates the tree and calls
 * bind. bind looks up the four children in order and builds the binding only if all are found;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.VolumeView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvVolumeBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * accLabel and personLabel come from dialog_volume_bar_tv_acc and dialog_volume_bar_tv_person.
   * accVolume and personVolume come from volume_acc and volume_person.
   */
  @NonNull
  public final TextView accLabel;

  @NonNull
  public final TextView personLabel;

  @NonNull
  public final VolumeView accVolume;

  @NonNull
  public final VolumeView personVolume;

  public DialogKtvVolumeBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accLabel, @NonNull TextView personLabel,
      @NonNull VolumeView accVolume, @NonNull VolumeView personVolume) {
    this.rootView = rootView;
    this.accLabel = accLabel;
    this.personLabel = personLabel;
    this.accVolume = accVolume;
    this.personVolume = personVolume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens below, and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ktv_volume_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The labels are checked before the volume views, so when a label and a volume view are both
      // missing, the message names the label.
      id = R.id.dialog_volume_bar_tv_acc;
      TextView accLabel = ViewBindings.findChildViewById(rootView, id);
      if (accLabel == null) {
        break missingId;
      }

      id = R.id.dialog_volume_bar_tv_person;
      TextView personLabel = ViewBindings.findChildViewById(rootView, id);
      if (personLabel == null) {
        break missingId;
      }

      id = R.id.volume_acc;
      VolumeView accVolume = ViewBindings.findChildViewById(rootView, id);
      if (accVolume == null) {
        break missingId;
      }

      id = R.id.volume_person;
      VolumeView personVolume = ViewBindings.findChildViewById(rootView, id);
      if (personVolume == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all four lookups have succeeded.
      return new DialogKtvVolumeBarBinding((FrameLayout) rootView, accLabel,
          personLabel, accVolume, personVolume);
    }
    // Reached only by break, so id holds the first null lookup, which becomes the resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
