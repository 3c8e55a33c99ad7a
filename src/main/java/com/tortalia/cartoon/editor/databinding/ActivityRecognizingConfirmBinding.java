/*
 * Inflates the recognizing-confirm layout and wraps it in a ViewBinding whose getRoot returns the
 * layout's top-level ConstraintLayout. The one-argument inflate passes no parent and no attaching
 * to the three-argument version. That version inflates the layout, optionally attaches it, then
 * looks up each required child view in a fixed order. Only when every lookup succeeds does it call
 * the constructor, so inflate never returns a binding for a layout that lacks one of these views.
 */
package com.tortalia.cartoon.editor.databinding;

import com.tortalia.cartoon.editor.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.recognizing.widget.RecognizingMaskView;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingScanView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityRecognizingConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ActivityRecognizingConfirmBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout container, @NonNull CommonTextView continueBtn,
      @NonNull ImageView ivBack, @NonNull ImageView imgMask,
      @NonNull ConstraintLayout maskContainer, @NonNull ImageView maskIcon,
      @NonNull RecognizingMaskView maskView, @NonNull ImageView selectIcon,
      @NonNull CommonTextView selectText, @NonNull ConstraintLayout toolbar,
      @NonNull RecognizingScanView viewScan) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRecognizingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognizingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the layout's own root rather than the
    // parent, so root can be cast and bound below. The parent, when given, still supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_recognizing_confirm, parent, false);
    // Attaching is done by hand instead. The parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the view that
    // was missing. For example, if the continue button lookup returns null, id keeps the second
    // value and the exception names that resource.
    missingId: {
      id = 2131230813;
      LinearLayout container = root.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = 2131230867;
      CommonTextView continueBtn = root.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }
      id = 2131231123;
      ImageView ivBack = root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = 2131231200;
      ImageView imgMask = root.findViewById(id);
      if (imgMask == null) {
        break missingId;
      }
      id = 2131231252;
      ConstraintLayout maskContainer = root.findViewById(id);
      if (maskContainer == null) {
        break missingId;
      }
      id = 2131231287;
      ImageView maskIcon = root.findViewById(id);
      if (maskIcon == null) {
        break missingId;
      }
      id = 2131231288;
      RecognizingMaskView maskView = root.findViewById(id);
      if (maskView == null) {
        break missingId;
      }
      id = 2131231290;
      ImageView selectIcon = root.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }
      id = 2131231311;
      CommonTextView selectText = root.findViewById(id);
      if (selectText == null) {
        break missingId;
      }
      id = 2131231831;
      RecognizingScanView viewScan = root.findViewById(id);
      if (viewScan == null) {
        break missingId;
      }

      // The inflated root is cast to ConstraintLayout for both the root and the toolbar
      // parameters. A layout whose top element is not a ConstraintLayout fails here with a
      // ClassCastException.
      return new ActivityRecognizingConfirmBinding((ConstraintLayout) root, container, continueBtn,
          ivBack, imgMask, maskContainer, maskIcon, maskView, selectIcon, selectText,
          (ConstraintLayout) root, viewScan);
    }
    // Reached only through a break. getResourceName turns the numeric ID held in id into its
    // resource name, so the message points to the layout element to check.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
