/*
 * Binds the element editing toolbar layout. inflate checks that six image controls exist under a
 * ConstraintLayout root. The binding keeps only that root, so callers reach the controls through
 * getRoot. If a control is absent, inflation stops with a NullPointerException naming its id.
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

import com.tortalia.cartoon.editor.R;

public final class LayoutElementModifyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Gets the six looked-up image views but stores only rootView.
   */
  public LayoutElementModifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivElementDelete,
      @NonNull ImageView ivElementFlipHorizontally, @NonNull ImageView ivElementFlipVertically,
      @NonNull ImageView ivElementMove, @NonNull ImageView ivElementReplace,
      @NonNull ImageView ivElementReset) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutElementModifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutElementModifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the return value is the layout root rather than parent.
    View rootView = inflater.inflate(R.layout.layout_element_modify_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order, so when several views are absent, the message names the
    // first one in this order.
    missingId: {
      id = 2131230863;
      ImageView ivElementDelete = (ImageView) rootView.findViewById(id);
      if (ivElementDelete == null) {
        break missingId;
      }

      id = 2131230877;
      ImageView ivElementFlipHorizontally = (ImageView) rootView.findViewById(id);
      if (ivElementFlipHorizontally == null) {
        break missingId;
      }

      id = 2131230878;
      ImageView ivElementFlipVertically = (ImageView) rootView.findViewById(id);
      if (ivElementFlipVertically == null) {
        break missingId;
      }

      id = 2131230881;
      ImageView ivElementMove = (ImageView) rootView.findViewById(id);
      if (ivElementMove == null) {
        break missingId;
      }

      id = 2131230885;
      ImageView ivElementReplace = (ImageView) rootView.findViewById(id);
      if (ivElementReplace == null) {
        break missingId;
      }

      // This is the last check; once it passes, the block always reaches the return.
      id = 2131231127;
      ImageView ivElementReset = (ImageView) rootView.findViewById(id);
      if (ivElementReset == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LayoutElementModifyViewBinding((ConstraintLayout) rootView, ivElementDelete,
          ivElementFlipHorizontally, ivElementFlipVertically, ivElementMove, ivElementReplace,
          ivElementReset);
    }
    // Builds the error text from the resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
