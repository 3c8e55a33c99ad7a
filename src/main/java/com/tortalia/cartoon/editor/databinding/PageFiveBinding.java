/*
 * Inflates a layout rooted in a NestedScrollView and binds its animation button, frame, image,
 * history list, title and line view to final fields. Instances come only from the static inflate
 * methods, which find every required child by id in a fixed order before constructing. A missing
 * child aborts with NullPointerException naming its resource. The list is bound as a bare
 * RecyclerView: inflate sets no adapter or layout manager, so the caller must supply both before
 * it shows items.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageFiveBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LightAnimationButton animationButton;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound without an adapter or layout manager; both must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final View viewLine;

  public PageFiveBinding(@NonNull NestedScrollView rootView,
      @NonNull LightAnimationButton animationButton, @NonNull ConstraintLayout layoutContainer,
      @NonNull FrameLayout firstFrame, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerViewHistory, @NonNull NestedScrollView scrollView,
      @NonNull SubBannerView subBanner, @NonNull CommonTextView titleText,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.animationButton = animationButton;
    this.firstFrame = firstFrame;
    this.imageView = imageView;
    this.recyclerViewHistory = recyclerViewHistory;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; a given parent is used
    // only for layout params until addView.
    View root = inflater.inflate(2131427489, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the child that was not
      // found; the order decides which one is reported first.
      id = 2131230871;
      LightAnimationButton animationButton = root.findViewById(id);
      if (animationButton == null) {
        break missingId;
      }

      id = 2131230917;
      ConstraintLayout layoutContainer = root.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = 2131231063;
      FrameLayout firstFrame = root.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = 2131231086;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231285;
      // A view with this id that is not a RecyclerView throws ClassCastException here rather than
      // being reported as missing.
      RecyclerView recyclerViewHistory = root.findViewById(id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      // Taken from the root without a lookup; a non-NestedScrollView root throws at this cast.
      NestedScrollView scrollView = (NestedScrollView) root;

      id = 2131231380;
      SubBannerView subBanner = root.findViewById(id);
      if (subBanner == null) {
        break missingId;
      }

      id = 2131231736;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231756;
      // Declared as plain View, so any widget with this id passes.
      View viewLine = root.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Built only after every lookup above has returned a view.
      return new PageFiveBinding((NestedScrollView) root, animationButton, layoutContainer,
          firstFrame, imageView, recyclerViewHistory, scrollView, subBanner, titleText, viewLine);
    }
    // Reached only by a break from the labeled block above.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
