/*
 * Inflates a ConstraintLayout-rooted video list item, requires one AppCompatImageView inside it
 * and returns a binding over the root.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeVideoListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HomeVideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout lytRoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual after a detached inflate; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(2131427422, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view with this ID must be an AppCompatImageView or a subclass; a plain ImageView there
    // throws ClassCastException.
    AppCompatImageView imageView = (AppCompatImageView) root.findViewById(2131231075);
    if (imageView == null) {
      String missingId = root.getResources().getResourceName(2131231075);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root stands in as lytRoot with no lookup, so its type is checked only after the image
    // lookup succeeds.
    ConstraintLayout lytRoot = (ConstraintLayout) root;

    return new HomeVideoListItemBinding(lytRoot, imageView, lytRoot);
  }
}
