/*
 * Inflates the subscribe layout, requires one FrameLayout child, and returns a binding that
 * exposes it along with the root ConstraintLayout. The constructor stores the root under more than
 * one field name. Because inflate passes the root again for root2, every ConstraintLayout field
 * refers to the same view when the binding comes from inflate.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySubscribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This shares the value of root, because the constructor assigns both from one parameter.
   */
  @NonNull
  public final ConstraintLayout containerLayout;
  @NonNull
  public final FrameLayout contentContainer;
  /**
   * inflate passes the root here as well, so all three ConstraintLayout fields hold the same view.
   */
  @NonNull
  public final ConstraintLayout root2;

  public ActivitySubscribeBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentContainer, @NonNull ConstraintLayout root2) {
    this.root = root;
    this.containerLayout = root;
    this.contentContainer = contentContainer;
    this.root2 = root2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the layout's own root, needed for the casts below.
    // The parent must be non-null if attachToParent is true.
    View root = inflater.inflate(2131427366, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // A null contentContainer breaks out with its ID still in id.
    missingId: {
      id = 2131231047;
      FrameLayout contentContainer = root.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is cast twice, once for root and once for root2. A top element that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ActivitySubscribeBinding((ConstraintLayout) root, contentContainer,
          (ConstraintLayout) root);
    }
    // Converts the missing ID to its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
