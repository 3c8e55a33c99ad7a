/*
 * Inflates a fixed layout resource and binds its required children to typed final fields. Both
 * static inflate methods end in the three-argument one, which finds every child by id under the
 * root before the constructor runs. A binding is therefore only built once each listed child has
 * been found. The constructor just copies references, and getRoot returns the outermost view for
 * the caller to display or attach.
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

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityRcBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LightAnimationButton animationButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  public ActivityRcBinding(@NonNull ConstraintLayout rootView,
      @NonNull LightAnimationButton animationButton, @NonNull ConstraintLayout container,
      @NonNull CommonTextView titleText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout bottomContainer,
      @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.animationButton = animationButton;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRcBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root keeps its own default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root rather than the parent; attaching,
    // when asked for, is done by the addView below.
    View root = inflater.inflate(2131427361, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id the message names when several children are
      // absent: the earliest one checked wins.
      id = 2131230886;
      LightAnimationButton animationButton = root.findViewById(id);
      if (animationButton == null) {
        break missingId;
      }

      id = 2131230887;
      // findViewById searches the root and all its descendants and returns the first match, so the
      // id must be unique in the layout for this to yield the intended child.
      ConstraintLayout container = root.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131230888;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231086;
      ImageView firstImage = root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231120;
      ImageView secondImage = root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131231124;
      ConstraintLayout bottomContainer = root.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131231432;
      ImageView thirdImage = root.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top element is a ConstraintLayout; otherwise it
      // throws ClassCastException even though every lookup passed.
      return new ActivityRcBinding((ConstraintLayout) root, animationButton, container,
          titleText, firstImage, secondImage, bottomContainer, thirdImage);
    }
    // Reached only by a break, with id still holding the failed lookup; the resource name makes
    // the message readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
