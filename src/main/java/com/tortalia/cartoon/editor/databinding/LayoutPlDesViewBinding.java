/*
 * Inflates a description layout with a LinearLayout root and one required text view, and exposes
 * both as fields. The three-argument inflate attaches the root when asked, then fails with a
 * NullPointerException naming the text view's ID if that view is absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutPlDesViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTextView descriptionText;

  public LayoutPlDesViewBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTextView descriptionText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlDesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlDesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflating, rather than inside the inflate call, makes the method return the
    // LinearLayout root and not the parent.
    View root = inflater.inflate(2131427462, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // id holds this value when the break fires, so the error message names the description view.
      id = 2131231777;
      CommonTextView descriptionText = root.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      return new LayoutPlDesViewBinding((LinearLayout) root, descriptionText);
    }
    // This is reached only through the break above.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
