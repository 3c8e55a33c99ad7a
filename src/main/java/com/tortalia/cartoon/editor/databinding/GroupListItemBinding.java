/*
 * Inflates a FrameLayout-rooted list item, checks that its one required text view is present and
 * wraps the root in a binding. If that view is absent, it throws NullPointerException naming the
 * ID.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class GroupListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public GroupListItemBinding(@NonNull FrameLayout rootView, @NonNull CommonTextView textView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the item itself; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(2131427416, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With a single required view there is no labeled block, so the ID literal is repeated in the
    // error path below.
    CommonTextView textView = (CommonTextView) root.findViewById(2131231800);
    if (textView == null) {
      String missingId = root.getResources().getResourceName(2131231800);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's top view is not a FrameLayout.
    return new GroupListItemBinding((FrameLayout) root, textView);
  }
}
