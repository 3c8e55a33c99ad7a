/*
 * Binds the inspirations page item layout, a ConstraintLayout root with one RecyclerView. inflate
 * checks for that single child and throws a NullPointerException naming its id when it is absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;

public final class LayoutInspirationsPageItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pageList;

  /**
   * Stores the root and its one list.
   */
  public LayoutInspirationsPageItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pageList) {
    this.rootView = rootView;
    this.pageList = pageList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationsPageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the page root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspirationsPageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root.
    View rootView = inflater.inflate(R.layout.layout_inspirations_page_item_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException.
      parent.addView(rootView);
    }

    // With only one lookup, the failed id is used directly, so no id variable or labeled block is
    // needed.
    RecyclerView pageList = (RecyclerView) rootView.findViewById(2131231313);
    if (pageList == null) {
      // The message gives the resource name of the missing list.
      String missingId = rootView.getResources().getResourceName(2131231313);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
    return new LayoutInspirationsPageItemViewBinding((ConstraintLayout) rootView, pageList);
  }
}
