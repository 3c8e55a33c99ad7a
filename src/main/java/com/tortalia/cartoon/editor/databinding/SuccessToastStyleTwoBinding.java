/*
 * Inflates the success_toast_style_two layout and wraps it in a binding whose root is a
 * ConstraintLayout. The three-argument inflate creates the view, adds it to the parent when asked,
 * checks that four child views exist, and then builds the binding. The one-argument form passes a
 * null parent and no attachment. Only the root is kept, and getRoot returns it.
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

public final class SuccessToastStyleTwoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The four child views are taken as arguments, but only the root view is stored.
   */
  public SuccessToastStyleTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull CommonTextView tvContentTitle) {
    this.root = rootView;
  }

  @NonNull
  public static SuccessToastStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SuccessToastStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching the view; attachment happens below with addView,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.success_toast_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labelled block is left by break only when a lookup returns null, because its last step
    // returns the binding.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) root.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) root.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) root.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      CommonTextView tvContentTitle = (CommonTextView) root.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new SuccessToastStyleTwoBinding((ConstraintLayout) root, ivBg, ivClose, ivIcon,
          tvContentTitle);
    }
    // id still holds the last id tried, so a missing iv_icon is reported by iv_icon's resource
    // name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
