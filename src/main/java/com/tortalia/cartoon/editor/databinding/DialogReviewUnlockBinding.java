/*
 * Binds a dialog layout with a ConstraintLayout root and exposes the root, an icon image and two
 * custom text views. inflate casts the root, then looks up five children by resource ID, stopping
 * at the first absent one. It builds the binding only when all five are found. An absent child
 * ends in a NullPointerException that names its resource.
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

public final class DialogReviewUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The constructor assigns this from rootView, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final CommonTextView secondText;

  public DialogReviewUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout layout,
      @NonNull ImageView iconImage, @NonNull CommonTextView extraText,
      @NonNull CommonTextView firstText, @NonNull CommonTextView secondText) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens just below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131427399, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Casting the root first means a root of the wrong type raises ClassCastException before any
      // lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      id = 2131230959;
      ConstraintLayout layout = (ConstraintLayout) root.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131231144;
      ImageView iconImage = (ImageView) root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131231783;
      CommonTextView extraText = (CommonTextView) root.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131231787;
      CommonTextView firstText = (CommonTextView) root.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131231791;
      CommonTextView secondText = (CommonTextView) root.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      return new DialogReviewUnlockBinding((ConstraintLayout) root, rootLayout, layout,
          iconImage, extraText, firstText, secondText);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
