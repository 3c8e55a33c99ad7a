/*
 * Inflates a pop-up widget layout and checks that five views are present: two text views, a frame
 * container, an image view and a nested ConstraintLayout. Only the root and the frame container
 * are exposed as fields, so callers reach the other views through the root. Lookups run in order,
 * and the first null result leads to a NullPointerException naming that view's resource.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

/**
 * View binding for WidgetNoadPopBinding
 */
public final class WidgetNoadPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Public handle to the frame container that inflate requires to be present.
   */
  @NonNull
  public final FrameLayout adContainer;

  public WidgetNoadPopBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTextView adCode,
      @NonNull FrameLayout adContainer, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layout2, @NonNull CommonTextView titleAwardTask) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoadPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoadPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is attached only when attachToParent asks for it.
    View root = inflater.inflate(2131427638, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    int id;
    // All five lookups share one id variable, so the code after the block can name whichever one
    // was missing.
    missingId: {
      id = 2131230870;
      CommonTextView adCode = root.findViewById(id);
      if (adCode == null) {
        break missingId;
      }

      id = 2131230875;
      FrameLayout adContainer = root.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131231141;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231338;
      // The view with this id must be a ConstraintLayout or a subclass, or the assignment throws
      // ClassCastException.
      ConstraintLayout layout2 = root.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView titleAwardTask = root.findViewById(id);
      if (titleAwardTask == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout.
      return new WidgetNoadPopBinding((ConstraintLayout) root, adCode, adContainer, imageView,
          layout2, titleAwardTask);
    }
    // For example, if the nested layout is the first lookup to return null, id still holds its
    // value from the fourth step and that name is reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
