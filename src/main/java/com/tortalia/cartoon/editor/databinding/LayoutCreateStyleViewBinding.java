/*
 * Binds the style picker layout, a LinearLayout root holding a RecyclerView list, a FrameLayout
 * container and text views. inflate creates the tree, then finds each child by id in a fixed
 * sequence. The first one that is absent stops construction with a NullPointerException carrying
 * that view's resource name. The resulting fields are assigned once and never change.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateStyleViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final FrameLayout styleContainer;

  @NonNull
  public final CommonTextView titleText;

  /**
   * Receives the views in the order inflate looked them up. Only styleList, styleContainer and
   * titleText are kept, along with the root.
   */
  public LayoutCreateStyleViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView styleList, @NonNull FrameLayout styleContainer,
      @NonNull CommonTextView hitTextView, @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.styleList = styleList;
    this.styleContainer = styleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateStyleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateStyleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false, while a non-null parent still
    // shapes its layout parameters.
    View rootView = inflater.inflate(R.layout.layout_create_style_view, parent, false);
    // Passing true with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break reports the id that failed.
    missingId: {
      id = 2131231424;
      RecyclerView styleList = (RecyclerView) rootView.findViewById(id);
      if (styleList == null) {
        break missingId;
      }

      id = 2131231491;
      FrameLayout styleContainer = (FrameLayout) rootView.findViewById(id);
      if (styleContainer == null) {
        break missingId;
      }

      // A layout without this view fails inflation just like one missing any other required child.
      id = 2131231494;
      CommonTextView hitTextView = (CommonTextView) rootView.findViewById(id);
      if (hitTextView == null) {
        break missingId;
      }

      id = 2131231801;
      CommonTextView titleText = (CommonTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutCreateStyleViewBinding((LinearLayout) rootView, styleList,
          styleContainer, hitTextView, titleText);
    }
    // The message names the missing view by its resource entry, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
