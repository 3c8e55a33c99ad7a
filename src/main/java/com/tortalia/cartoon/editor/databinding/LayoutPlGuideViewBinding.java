/*
 * Inflates a guide panel whose root is a ConstraintLayout and exposes eight required children: two
 * image views, two nested ConstraintLayouts, two plain views and two text views. The
 * three-argument inflate inflates the layout, optionally attaches it, then searches for each child
 * in a fixed sequence. The first absent child stops the sequence and produces a
 * NullPointerException naming that child's resource. The one-argument overload passes no parent
 * and does not attach. The finished binding holds only final references, and getRoot returns the
 * root layout.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutPlGuideViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final View guideDivider;

  @NonNull
  public final CommonTextView guideTitle;

  @NonNull
  public final ImageView guideIcon;

  @NonNull
  public final ConstraintLayout stepContainer;

  @NonNull
  public final View stepDivider;

  @NonNull
  public final CommonTextView stepText;

  public LayoutPlGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideImage, @NonNull ConstraintLayout guideContainer,
      @NonNull View guideDivider, @NonNull CommonTextView guideTitle,
      @NonNull ImageView guideIcon, @NonNull ConstraintLayout stepContainer,
      @NonNull View stepDivider, @NonNull CommonTextView stepText) {
    this.rootView = rootView;
    this.guideImage = guideImage;
    this.guideContainer = guideContainer;
    this.guideDivider = guideDivider;
    this.guideTitle = guideTitle;
    this.guideIcon = guideIcon;
    this.stepContainer = stepContainer;
    this.stepDivider = stepDivider;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the return value as
    // the panel root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131427463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Every step writes id before its search, so a break carries the failing ID to the throw. For
    // example, if the guide icon and the step text are both missing, the icon's ID is reported
    // because it is searched first.
    missingId: {
      id = 2131230814;
      ImageView guideImage = root.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      id = 2131230815;
      // The result is cast to ConstraintLayout on assignment, so a view of another class under
      // this ID throws ClassCastException instead of the missing-view error.
      ConstraintLayout guideContainer = root.findViewById(id);
      if (guideContainer == null) {
        break missingId;
      }

      id = 2131230816;
      View guideDivider = root.findViewById(id);
      if (guideDivider == null) {
        break missingId;
      }

      id = 2131230875;
      CommonTextView guideTitle = root.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      id = 2131231308;
      ImageView guideIcon = root.findViewById(id);
      if (guideIcon == null) {
        break missingId;
      }

      id = 2131231309;
      ConstraintLayout stepContainer = root.findViewById(id);
      if (stepContainer == null) {
        break missingId;
      }

      id = 2131231310;
      View stepDivider = root.findViewById(id);
      if (stepDivider == null) {
        break missingId;
      }

      id = 2131231493;
      CommonTextView stepText = root.findViewById(id);
      if (stepText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found.
      return new LayoutPlGuideViewBinding((ConstraintLayout) root, guideImage, guideContainer,
          guideDivider, guideTitle, guideIcon, stepContainer, stepDivider, stepText);
    }
    // This is reached only through a break; a successful lookup sequence returns before it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
