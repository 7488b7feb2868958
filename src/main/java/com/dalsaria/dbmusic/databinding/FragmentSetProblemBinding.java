/*
 * Binds the problem list layout: a FrameLayout root holding one required RecyclerView. inflate
 * builds the tree and always hands it to bind, which returns the holder only if the list is found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class FragmentSetProblemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView problemList;

  public FragmentSetProblemBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView problemList) {
    this.root = root;
    this.problemList = problemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_problem, parent, false);
    // Attaching is a separate addView so that passing parent above only sets layout parameters. A
    // null parent with attach set to true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetProblemBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_set_problem_nrv;
    // The search covers rootView's children, so the list cannot be the root itself. A null result
    // throws a NullPointerException naming fragment_set_problem_nrv.
    RecyclerView problemList = ViewBindings.findChildViewById(rootView, id);
    if (problemList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casting rootView ties this binding to a layout whose top element is a FrameLayout.
    return new FragmentSetProblemBinding((FrameLayout) rootView, problemList);
  }
}
