/*
 * Binds a loading-dialog layout whose root is a ConstraintLayout and exposes only that root to
 * callers. inflate builds the tree, attaches it to the parent on request, and checks that one
 * required image view is present before constructing the binding. If that view is absent, a
 * NullPointerException names its resource.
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

public final class CustomLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public CustomLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the tree is added to it below when attachToParent is
    // true, and that step needs a non-null parent.
    View root = inflater.inflate(2131427382, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231142;
      ImageView iconImage = (ImageView) root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      return new CustomLoadingDialogBinding((ConstraintLayout) root, iconImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
