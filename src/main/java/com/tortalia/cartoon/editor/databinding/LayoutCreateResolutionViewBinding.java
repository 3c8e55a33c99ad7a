/*
 * Binds the resolution layout, a LinearLayout root, to typed final fields for an image, a control
 * ConstraintLayout and a size FrameLayout. inflate looks up five required children by id in a
 * fixed order and builds the binding only if all exist, otherwise throwing a NullPointerException
 * naming the first missing resource. The constructor stores some views under two names: imageView
 * and previewImage share one ImageView, and controlLayout and optionsLayout share one
 * ConstraintLayout, while sizeLayout has one field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateResolutionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final FrameLayout sizeLayout;

  public LayoutCreateResolutionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView sizeView,
      @NonNull ConstraintLayout controlLayout, @NonNull FrameLayout sizeLayout,
      @NonNull CommonTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    // Both names hold the same object, so changing the image through either affects one widget.
    this.previewImage = imageView;
    this.controlLayout = controlLayout;
    this.optionsLayout = controlLayout;
    this.sizeLayout = sizeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateResolutionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateResolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it provide layout parameters; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(2131427444, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // A null lookup breaks out of this block with id set to that view, which is then reported,
    // e.g. the size view if the image view is present but it is not.
    missingId: {
      id = 2131230900;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The same id number appears in the canvas item and generate bindings, but findViewById
      // searches only this root's view tree.
      id = 2131231111;
      ImageView sizeView = root.findViewById(id);
      if (sizeView == null) {
        break missingId;
      }

      id = 2131231317;
      // A view under this id that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout controlLayout = root.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = 2131231491;
      FrameLayout sizeLayout = root.findViewById(id);
      if (sizeLayout == null) {
        break missingId;
      }

      // The text view must be present for inflate to succeed, even though the fields above cover
      // only the image, control and size views.
      id = 2131231494;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, else the cast throws.
      return new LayoutCreateResolutionViewBinding((LinearLayout) root, imageView, sizeView,
          controlLayout, sizeLayout, textView);
    }
    // Reached only by a break, so id belongs to a view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
