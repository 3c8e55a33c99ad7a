/*
 * Inflates a layout whose root must be a MotionLayout, finds one child by id and wraps it in a
 * LayoutAiCreateScrollContentBinding. The root and that nested binding are then held as final
 * fields. The one-argument inflate delegates to the three-argument one with no parent. getRoot
 * hands back the same MotionLayout for the caller to display.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeAiBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LayoutAiCreateScrollContentBinding scrollContent;

  public FragmentHomeAiBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout homeAiRoot,
      @NonNull LayoutAiCreateScrollContentBinding scrollContent) {
    this.rootView = rootView;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not matched against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters. Attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View rootView = inflater.inflate(2131427405, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the inflated root is not a MotionLayout.
      MotionLayout homeAiRoot = (MotionLayout) rootView;

      id = 2131231355;
      View layoutHomeScrollContent = rootView.findViewById(id);
      if (layoutHomeScrollContent == null) {
        break missingId;
      }
      LayoutAiCreateScrollContentBinding scrollContent = LayoutAiCreateScrollContentBinding.bind(layoutHomeScrollContent);

      return new FragmentHomeAiBinding((MotionLayout) rootView, homeAiRoot, scrollContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
