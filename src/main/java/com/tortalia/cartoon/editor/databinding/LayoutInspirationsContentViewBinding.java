/*
 * Binds the inspirations content layout, a ConstraintLayout root with an empty-state text, a list
 * layout, a RecyclerView and a ViewPager. inflate checks that all four children exist. The binding
 * keeps only the RecyclerView and ViewPager besides the root. The first missing child raises a
 * NullPointerException that names its id.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutInspirationsContentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView inspirationList;

  @NonNull
  public final ViewPager inspirationPager;

  /**
   * tvEmpty and inspirationListLayout are passed in but not stored.
   */
  public LayoutInspirationsContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTextView tvEmpty,
      @NonNull LinearLayout inspirationListLayout, @NonNull RecyclerView inspirationList,
      @NonNull ViewPager inspirationPager) {
    this.rootView = rootView;
    this.inspirationList = inspirationList;
    this.inspirationPager = inspirationPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationsContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspirationsContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the layout root itself.
    View rootView = inflater.inflate(R.layout.layout_inspirations_content_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // After a break, id still holds the lookup that returned null.
    missingId: {
      id = 2131231121;
      CommonTextView tvEmpty = (CommonTextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = 2131231356;
      LinearLayout inspirationListLayout = (LinearLayout) rootView.findViewById(id);
      if (inspirationListLayout == null) {
        break missingId;
      }

      id = 2131231443;
      RecyclerView inspirationList = (RecyclerView) rootView.findViewById(id);
      if (inspirationList == null) {
        break missingId;
      }

      id = 2131231829;
      ViewPager inspirationPager = (ViewPager) rootView.findViewById(id);
      if (inspirationPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LayoutInspirationsContentViewBinding((ConstraintLayout) rootView, tvEmpty,
          inspirationListLayout, inspirationList, inspirationPager);
    }
    // The exception text ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
