/*
 * Binds the limited layout, a FrameLayout root, to typed final fields for its texts and its button
 * row. inflate looks up six required children by id in a fixed order; only when all six exist is
 * the constructor called, and otherwise a NullPointerException names the first missing resource.
 * The constructor gives most views two names: rootView and rootLayout, notificationText and
 * hintText, labelText and countText, subLabelText and limitText, buttonLayout and
 * optionsContainer, and textView and actionText each share one object, while titleText has a
 * single field.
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

public final class LayoutCreateLimitedViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CommonTextView notificationText;

  @NonNull
  public final CommonTextView hintText;

  @NonNull
  public final CommonTextView labelText;

  @NonNull
  public final CommonTextView countText;

  @NonNull
  public final CommonTextView subLabelText;

  @NonNull
  public final CommonTextView limitText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView actionText;

  @NonNull
  public final CommonTextView titleText;

  public LayoutCreateLimitedViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTextView notificationText, @NonNull CommonTextView labelText,
      @NonNull CommonTextView subLabelText, @NonNull LinearLayout buttonLayout,
      @NonNull CommonTextView textView, @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    // Each alias is assigned the same object as the field before it, so the two names can never
    // diverge.
    this.rootLayout = rootView;
    this.notificationText = notificationText;
    this.hintText = notificationText;
    this.labelText = labelText;
    this.countText = labelText;
    this.subLabelText = subLabelText;
    this.limitText = subLabelText;
    this.buttonLayout = buttonLayout;
    this.optionsContainer = buttonLayout;
    this.textView = textView;
    this.actionText = textView;
    // titleText is the one child stored under a single name.
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateLimitedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout parameters come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateLimitedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(2131427441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // Lookups run in order and a null one breaks out of this block; because id is set before each
    // search, it names the first missing view, e.g. the label text if only the notification text
    // exists.
    missingId: {
      id = 2131230875;
      CommonTextView notificationText = root.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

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
      // A view under this id that is not a LinearLayout throws a ClassCastException here.
      LinearLayout buttonLayout = root.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131231772;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Last lookup; the binding is built only after all six views are found.
      id = 2131231789;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new LayoutCreateLimitedViewBinding((FrameLayout) root, notificationText, labelText,
          subLabelText, buttonLayout, textView, titleText);
    }
    // The resource name makes the message readable; id holds the view whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
