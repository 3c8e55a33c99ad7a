/*
 * Inflates a tab layout whose root is a ConstraintLayout and exposes a required indicator view and
 * title text found inside it. The three-argument inflate does all the work: it inflates without
 * attaching, adds the root to the parent when asked, finds the two children in order, and throws a
 * NullPointerException naming the first one missing.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutInspirationsTabViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final CommonTextView tabTitle;

  public LayoutInspirationsTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tabLayout, @NonNull View indicatorView,
      @NonNull CommonTextView tabTitle) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationsTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspirationsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so that the returned view is the tab root, not
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131427458, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The root is itself the container, so it is cast rather than searched; a root of another
      // type throws ClassCastException before any lookup runs.
      ConstraintLayout tabLayout = (ConstraintLayout) root;

      // Lookup order decides which ID the error reports: if both children are absent, the
      // indicator's ID is named.
      id = 2131231118;
      View indicatorView = root.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131231121;
      CommonTextView tabTitle = root.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      return new LayoutInspirationsTabViewBinding((ConstraintLayout) root, tabLayout,
          indicatorView, tabTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
