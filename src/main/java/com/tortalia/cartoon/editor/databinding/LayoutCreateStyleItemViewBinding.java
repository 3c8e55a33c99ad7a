/*
 * Wraps the inflated style item layout in a binding that exposes the root ConstraintLayout, the
 * style image, an overlay view and the style name. inflate builds the tree, looks up the three
 * children in order, and throws a NullPointerException naming the first id it cannot find.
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

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateStyleItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView styleImage;

  @NonNull
  public final View overlay;

  @NonNull
  public final CommonTextView styleName;

  /**
   * inflate passes the layout root as both rootView and root, and only rootView is stored.
   */
  public LayoutCreateStyleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView styleImage, @NonNull ConstraintLayout root, @NonNull View overlay,
      @NonNull CommonTextView styleName) {
    this.rootView = rootView;
    this.styleImage = styleImage;
    this.overlay = overlay;
    this.styleName = styleName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateStyleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateStyleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root. A given parent still provides
    // layout parameters.
    View rootView = inflater.inflate(R.layout.layout_create_style_item_view, parent, false);
    // Needs a non-null parent when the flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed, and control falls through to the throw
    // below.
    missingId: {
      id = 2131231111;
      ImageView styleImage = (ImageView) rootView.findViewById(id);
      if (styleImage == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot break out of the block. It throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131231118;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131231121;
      CommonTextView styleName = (CommonTextView) rootView.findViewById(id);
      if (styleName == null) {
        break missingId;
      }

      return new LayoutCreateStyleItemViewBinding(root, styleImage, root, overlay, styleName);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
