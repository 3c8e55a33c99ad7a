/*
 * Binds a list-item layout whose root is a ConstraintLayout and keeps only that root as a field.
 * inflate requires an image view and a theme resource item layout to exist in the tree, checking
 * them in that order. It throws a NullPointerException with the resource name of the first one not
 * found.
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

import com.tortalia.cartoon.editor.widget.rect.ThemeResourceItemLayout;

public final class EditFunctionPanelListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EditFunctionPanelListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull ThemeResourceItemLayout rootLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFunctionPanelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFunctionPanelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's XML layout params be applied; attaching the view is left to
    // the check below, which runs only when attachToParent is true.
    View root = inflater.inflate(2131427401, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231097;
      ImageView itemImage = (ImageView) root.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = 2131231141;
      ThemeResourceItemLayout rootLayout = (ThemeResourceItemLayout) root.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root cast comes after both checks, so it can fail with ClassCastException only when
      // both children exist.
      return new EditFunctionPanelListItemBinding((ConstraintLayout) root, itemImage,
          rootLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
