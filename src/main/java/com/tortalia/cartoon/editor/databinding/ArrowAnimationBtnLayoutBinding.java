/*
 * Inflates a layout whose root is a ConstraintLayout, checks that five child views are present,
 * and wraps the root in a binding. Only the root is exposed, so callers reach the children through
 * it. When a child is absent, inflate throws with the resource name of the first ID it could not
 * find.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ArrowAnimationBtnLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ArrowAnimationBtnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout arrowAnimationMainLayout, @NonNull ImageView arrowImageView1,
      @NonNull ImageView arrowImageView2, @NonNull LinearLayout animationBackLayout,
      @NonNull CommonTextView imageQualityText, @NonNull CommonTextView imageQualityText2) {
    // Only the root is stored; the other arguments matter because inflate must find each of them
    // before it builds the binding.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowAnimationBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowAnimationBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand only when asked; passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131427370, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The main layout is the root itself, cast without a lookup, so it cannot be missing; a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout arrowAnimationMainLayout = (ConstraintLayout) root;

      // Children are checked in this order. For example, if both arrow images were absent, the
      // break happens at the first one and the message names only that ID.
      id = 2131231140;
      ImageView arrowImageView1 = (ImageView) root.findViewById(id);
      if (arrowImageView1 == null) {
        break missingId;
      }

      id = 2131231149;
      ImageView arrowImageView2 = (ImageView) root.findViewById(id);
      if (arrowImageView2 == null) {
        break missingId;
      }

      id = 2131231164;
      LinearLayout animationBackLayout = (LinearLayout) root.findViewById(id);
      if (animationBackLayout == null) {
        break missingId;
      }

      id = 2131231466;
      CommonTextView imageQualityText = (CommonTextView) root.findViewById(id);
      if (imageQualityText == null) {
        break missingId;
      }

      id = 2131231469;
      CommonTextView imageQualityText2 = (CommonTextView) root.findViewById(id);
      if (imageQualityText2 == null) {
        break missingId;
      }

      return new ArrowAnimationBtnLayoutBinding((ConstraintLayout) root,
          arrowAnimationMainLayout, arrowImageView1, arrowImageView2, animationBackLayout,
          imageQualityText, imageQualityText2);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
