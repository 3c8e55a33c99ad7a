/*
 * Binds the nsfw layout, a FrameLayout root, to typed final fields for two texts, a button row and
 * a warning image. inflate requires six children, looked up by id in a fixed order, and throws a
 * NullPointerException naming the first one missing; if all exist it builds the binding. The
 * constructor stores several views under two names: rootView and rootLayout, labelText and
 * continueButton, subLabelText and cancelButton, and buttonLayout and buttonContainer are the same
 * objects, while warningImage has one field.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateNsfwViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CommonTextView labelText;

  @NonNull
  public final CommonTextView continueButton;

  @NonNull
  public final CommonTextView subLabelText;

  @NonNull
  public final CommonTextView cancelButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView warningImage;

  public LayoutCreateNsfwViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTextView labelText, @NonNull CommonTextView subLabelText,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView warningImage,
      @NonNull CommonTextView textView, @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.labelText = labelText;
    // The two names point at one view, so a click listener set through either is set on the same
    // widget.
    this.continueButton = labelText;
    this.subLabelText = subLabelText;
    this.cancelButton = subLabelText;
    this.buttonLayout = buttonLayout;
    this.buttonContainer = buttonLayout;
    // warningImage is stored under a single name.
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateNsfwViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateNsfwViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; it is attached below and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131427442, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // The first null lookup breaks out of the block with id still set to that view, so the error
    // pinpoints it, e.g. the sub-label text if the label text is present but it is not.
    missingId: {
      id = 2131230870;
      CommonTextView labelText = root.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131230875;
      CommonTextView subLabelText = root.findViewById(id);
      if (subLabelText == null) {
        break missingId;
      }

      id = 2131230954;
      LinearLayout buttonLayout = root.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131231264;
      // A view under this id that is not an ImageView fails with a ClassCastException here.
      ImageView warningImage = root.findViewById(id);
      if (warningImage == null) {
        break missingId;
      }

      id = 2131231772;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The text and title views must both be present in the layout, or inflate throws before
      // construction.
      id = 2131231802;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout's top element to be a FrameLayout for the cast.
      return new LayoutCreateNsfwViewBinding((FrameLayout) root, labelText, subLabelText,
          buttonLayout, warningImage, textView, titleText);
    }
    // Reached only by a break, so id is the id of a view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
