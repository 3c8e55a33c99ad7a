/*
 * Binds one inflated canvas item layout to typed references for its border, image, mask and text
 * views, so callers reach them without repeated lookups. The static inflate methods are the entry
 * path: they inflate the layout, optionally attach it, look up each required child by id in a
 * fixed order, and pass the results to the constructor. A missing child stops construction with a
 * NullPointerException naming that view's resource. The fields are final, so a binding always
 * points at the views it was built with, and getRoot hands back the top-level ConstraintLayout.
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

public final class LayoutCreateCanvasItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View maskView;

  @NonNull
  public final CommonTextView textView;

  public LayoutCreateCanvasItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderView, @NonNull ImageView image, @NonNull ConstraintLayout layout,
      @NonNull View maskView, @NonNull CommonTextView textView) {
    this.rootView = rootView;
    // rootLayout is the same ConstraintLayout object as rootView, not a separate child view.
    this.rootLayout = rootView;
    this.borderView = borderView;
    this.image = image;
    this.maskView = maskView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateCanvasItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateCanvasItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters while the attach
    // decision waits for the next step; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(2131427437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // Each step stores its id before searching, and a null result breaks out of the labeled block
    // past the return, so id still holds the missing view's id; for example, if the border view is
    // found but the image is not, the message names the image's resource.
    missingId: {
      id = 2131230847;
      View borderView = root.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      id = 2131231111;
      // findViewById is generic, so a view of another class under this id fails here with a
      // ClassCastException rather than coming back null.
      ImageView image = root.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top element must be a ConstraintLayout; the same
      // object is later passed as both rootView and layout.
      ConstraintLayout layout = (ConstraintLayout) root;
      id = 2131231118;
      View maskView = root.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = 2131231121;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutCreateCanvasItemViewBinding(layout, borderView, image, layout, maskView,
          textView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
