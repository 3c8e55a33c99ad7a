/*
 * Inflates a tips layout whose LinearLayout root holds four required text views, exposed as
 * tipText1 through tipText4. The three-argument inflate attaches the root when asked, casts it,
 * then finds the four texts in order. The first missing one produces a NullPointerException naming
 * its resource. getRoot returns the LinearLayout.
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

public final class LayoutPlTipsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTextView tipText1;

  @NonNull
  public final CommonTextView tipText2;

  @NonNull
  public final CommonTextView tipText3;

  @NonNull
  public final CommonTextView tipText4;

  public LayoutPlTipsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tipsContainer, @NonNull CommonTextView tipText1,
      @NonNull CommonTextView tipText2, @NonNull CommonTextView tipText3,
      @NonNull CommonTextView tipText4) {
    this.rootView = rootView;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.tipText3 = tipText3;
    this.tipText4 = tipText4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned view as the tips
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131427466, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The container is the root itself, taken by cast; a root of another type throws
      // ClassCastException before any text view is searched.
      LinearLayout tipsContainer = (LinearLayout) root;

      // The four IDs are checked in order and id is updated before each search. For example, if
      // the first two texts are found and the third is absent, the third ID appears in the error.
      id = 2131231483;
      CommonTextView tipText1 = root.findViewById(id);
      if (tipText1 == null) {
        break missingId;
      }

      id = 2131231484;
      CommonTextView tipText2 = root.findViewById(id);
      if (tipText2 == null) {
        break missingId;
      }

      id = 2131231485;
      CommonTextView tipText3 = root.findViewById(id);
      if (tipText3 == null) {
        break missingId;
      }

      id = 2131231486;
      CommonTextView tipText4 = root.findViewById(id);
      if (tipText4 == null) {
        break missingId;
      }

      // The root is passed both as rootView and as tipsContainer.
      return new LayoutPlTipsViewBinding((LinearLayout) root, tipsContainer, tipText1, tipText2,
          tipText3, tipText4);
    }
    // This is reached only through a break, carrying the ID of the first text view not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
