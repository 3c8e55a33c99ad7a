/*
 * Wraps an inflated feedback layout, a FrameLayout root, and exposes its views through typed final
 * fields. inflate finds four required children by id in order and hands them to the constructor,
 * or throws a NullPointerException naming the first id that is missing. The constructor assigns
 * each view to two fields, so rootView and rootLayout, labelText and descriptionText, subLabelText
 * and titleText, buttonLayout and buttonContainer, and textView and submitText are the same
 * objects, and a change made through one name shows through the other.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateFeedbackViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CommonTextView labelText;

  @NonNull
  public final CommonTextView descriptionText;

  @NonNull
  public final CommonTextView subLabelText;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView submitText;

  public LayoutCreateFeedbackViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTextView labelText, @NonNull CommonTextView subLabelText,
      @NonNull LinearLayout buttonLayout, @NonNull CommonTextView textView) {
    this.rootView = rootView;
    // Each second assignment reuses the view just stored; no extra lookup is made, so both names
    // always point at one view.
    this.rootLayout = rootView;
    this.labelText = labelText;
    this.descriptionText = labelText;
    this.subLabelText = subLabelText;
    this.titleText = subLabelText;
    this.buttonLayout = buttonLayout;
    this.buttonContainer = buttonLayout;
    this.textView = textView;
    this.submitText = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(2131427439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // The first null lookup breaks out of this block with id still holding that view's id, so the
    // error reports exactly the missing child.
    missingId: {
      id = 2131230880;
      CommonTextView labelText = root.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131230904;
      CommonTextView subLabelText = root.findViewById(id);
      if (subLabelText == null) {
        break missingId;
      }

      id = 2131230954;
      // A view under this id that is not a LinearLayout fails with a ClassCastException at this
      // assignment.
      LinearLayout buttonLayout = root.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131231772;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout for this cast to succeed.
      return new LayoutCreateFeedbackViewBinding((FrameLayout) root, labelText, subLabelText,
          buttonLayout, textView);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
