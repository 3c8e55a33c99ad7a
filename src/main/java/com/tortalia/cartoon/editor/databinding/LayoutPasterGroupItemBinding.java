/*
 * Inflates a group item layout whose root is a LinearLayout. Construction requires one title text
 * view to be present, and only the root is kept as a field.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutPasterGroupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutPasterGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasterGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasterGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating so that the returned view is the item root itself.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131427460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // If this one lookup fails, the break skips the return and the error names this ID.
      id = 2131231832;
      CommonTextView title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutPasterGroupItemBinding((LinearLayout) root, title);
    }
    // This is reached only when the title view is missing from the inflated tree.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
