/*
 * Inflates a mask overlay layout with a RelativeLayout root and checks that it contains a scan
 * line image. Only the root is kept as a field. A missing image ends inflate with a
 * NullPointerException naming its id.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for WidgetRecognizingMaskViewBinding
 */
public final class WidgetRecognizingMaskViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public WidgetRecognizingMaskViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView scanLineImg) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingMaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingMaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent is needed if attachToParent is true.
    View root = inflater.inflate(2131427641, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231289;
      ImageView scanLineImg = root.findViewById(id);
      if (scanLineImg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, unlike the ConstraintLayout roots
      // of the other bindings here.
      return new WidgetRecognizingMaskViewBinding((RelativeLayout) root, scanLineImg);
    }
    // With a single lookup, the only id that can be reported is the scan line image's.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
