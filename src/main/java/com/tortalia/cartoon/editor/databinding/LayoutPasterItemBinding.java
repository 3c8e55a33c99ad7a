/*
 * Inflates a sticker item layout whose root is a ConstraintLayout and checks that a circular
 * progress view and two image views are present before returning. Lookups run in a fixed order,
 * and the first missing one ends in a NullPointerException naming its resource. The binding keeps
 * only the root as a field.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CustomCircleProgress;

public final class LayoutPasterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutPasterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCircleProgress circleProgress, @NonNull ImageView previewImage,
      @NonNull ImageView proImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the returned view is the item root. When
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(2131427461, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The progress view is checked first, so if several views are absent the error names this
      // one.
      id = 2131230994;
      CustomCircleProgress circleProgress = root.findViewById(id);
      if (circleProgress == null) {
        break missingId;
      }

      id = 2131231825;
      ImageView previewImage = root.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131231826;
      ImageView proImage = root.findViewById(id);
      if (proImage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new LayoutPasterItemBinding((ConstraintLayout) root, circleProgress, previewImage,
          proImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
