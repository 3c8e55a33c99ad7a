/*
 * Inflates a score widget layout and binds two images, a linear container and a star image under a
 * ConstraintLayout root. left and leftIcon are one view, and star and badgeIcon are one view.
 * inflate looks up all four children in order and builds the binding only if each one exists.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;

/**
 * View binding for WidgetPScoreBinding
 */
public final class WidgetPScoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView badgeIcon;

  public WidgetPScoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView left,
      @NonNull ImageView rightIcon, @NonNull LinearLayout scoreContainer,
      @NonNull ImageView star) {
    this.rootView = rootView;
    this.left = left;
    // leftIcon is the same object as left.
    this.leftIcon = left;
    this.rightIcon = rightIcon;
    this.star = star;
    // badgeIcon is the same object as star.
    this.badgeIcon = star;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(2131427640, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231171;
      ImageView left = root.findViewById(id);
      if (left == null) {
        break missingId;
      }

      // This lookup uses a named constant from R, but the null check works the same way as for the
      // numeric ids.
      id = R.id.right_icon;
      ImageView rightIcon = root.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      // The same id value is used for the score view in WidgetPBottomBinding; in this layout it
      // must resolve to a LinearLayout.
      id = 2131231349;
      LinearLayout scoreContainer = root.findViewById(id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = 2131231408;
      ImageView star = root.findViewById(id);
      if (star == null) {
        break missingId;
      }

      return new WidgetPScoreBinding((ConstraintLayout) root, left, rightIcon, scoreContainer,
          star);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
