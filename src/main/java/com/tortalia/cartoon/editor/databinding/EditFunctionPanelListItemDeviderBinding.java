/*
 * Binds a small layout made of a FrameLayout root and one plain View used as a divider. inflate
 * creates the layout, attaches it on request, and returns the binding only if the divider child is
 * found. Otherwise it throws a NullPointerException that names the divider's resource.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EditFunctionPanelListItemDeviderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  public EditFunctionPanelListItemDeviderBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFunctionPanelListItemDeviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFunctionPanelListItemDeviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the addView below dereferences
    // it.
    View root = inflater.inflate(2131427402, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231815;
      // No cast is needed because the field is typed as View, so any view class carrying this ID
      // satisfies the lookup.
      View dividerView = root.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      return new EditFunctionPanelListItemDeviderBinding((FrameLayout) root, dividerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
