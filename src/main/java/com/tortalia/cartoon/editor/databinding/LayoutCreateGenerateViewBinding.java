/*
 * Binds the generate layout, a LinearLayout root with a progress FrameLayout and two ImageViews,
 * to typed final fields. inflate inflates the layout, optionally attaches it, then finds the three
 * children by id in order; if one is missing it throws a NullPointerException naming that
 * resource, otherwise it builds the binding. The constructor stores each child under two names:
 * progressLayout and progressContainer, image and previewImage, and textImage and iconImage refer
 * to the same views.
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

public final class LayoutCreateGenerateViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView textImage;

  @NonNull
  public final ImageView iconImage;

  public LayoutCreateGenerateViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout progressLayout, @NonNull ImageView image,
      @NonNull ImageView textImage) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    // Alias assignments: each pair of fields shares one view object, so setting an image or
    // visibility through either name affects the same widget.
    this.progressContainer = progressLayout;
    this.image = image;
    this.previewImage = image;
    this.textImage = textImage;
    this.iconImage = textImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateGenerateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateGenerateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent layout parameters apply; attaching with
    // a null parent throws at addView.
    View root = inflater.inflate(2131427440, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // A failed lookup breaks out here with id left on the missing view, which the message below
    // reports.
    missingId: {
      id = 2131230884;
      FrameLayout progressLayout = root.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131230895;
      ImageView image = root.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // This id number also appears in the canvas item and resolution bindings, but findViewById
      // searches only this root's own view tree.
      id = 2131231111;
      ImageView textImage = root.findViewById(id);
      if (textImage == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, else the cast throws.
      return new LayoutCreateGenerateViewBinding((LinearLayout) root, progressLayout, image,
          textImage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
