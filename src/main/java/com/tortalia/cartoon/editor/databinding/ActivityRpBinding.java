/*
 * Inflates one layout resource whose top element is a ConstraintLayout, and exposes its frame,
 * linear layout, two text views and an image as final fields. The static inflate methods do the
 * work: inflate, optionally attach, look up each child by id in order, then construct. A missing
 * child stops construction and raises NullPointerException. firstText and imageView are second
 * names for textView and imageView2, not separate views.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityRpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final CommonTextView textView2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView;

  /**
   * Receives views already found by inflate; it does no lookups or checks of its own.
   */
  public ActivityRpBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull CommonTextView textView, @NonNull CommonTextView textView2,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.textView = textView;
    // Aliases: firstText is the same object as textView, and imageView the same as imageView2.
    this.firstText = textView;
    this.textView2 = textView2;
    this.imageView2 = imageView2;
    this.imageView = imageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root; the parent, if any, is used only
    // for layout params until addView runs.
    View root = inflater.inflate(2131427364, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so on a break id names exactly the child
      // that was not found.
      id = 2131230865;
      FrameLayout frameLayout = root.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131230929;
      LinearLayout linearLayout = root.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is used directly as mainLayout; a root of another type throws ClassCastException
      // at this cast.
      ConstraintLayout mainLayout = (ConstraintLayout) root;

      id = 2131231268;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131231269;
      CommonTextView textView2 = root.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131231368;
      ImageView imageView2 = root.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      return new ActivityRpBinding((ConstraintLayout) root, frameLayout, linearLayout,
          mainLayout, textView, textView2, imageView2);
    }
    // id holds the last lookup attempted, which is the missing one.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
