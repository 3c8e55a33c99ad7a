/*
 * Inflates a layout whose root is a NestedScrollView and exposes three frames, an image, two text
 * views and a divider-like plain View as final fields. The static inflate methods look up each
 * required child by id under the root, in a fixed order. They build the binding only when all
 * lookups succeed, and otherwise throw naming the first absent id. The scroll view is the root
 * itself, so it is cast rather than searched for, and getRoot returns it.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageElevenBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView tipsTwoText;

  @NonNull
  public final View viewLine;

  /**
   * Takes views already found by inflate and keeps a subset of them as fields; it performs no
   * lookups or checks.
   */
  public PageElevenBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull ConstraintLayout containerLayout,
      @NonNull FrameLayout thirdFrame, @NonNull ImageView imageView,
      @NonNull NestedScrollView scrollView, @NonNull SubBannerView subBanner,
      @NonNull CommonTextView titleText, @NonNull CommonTextView tipsTwoText,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.imageView = imageView;
    this.titleText = titleText;
    this.tipsTwoText = tipsTwoText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageElevenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the scroll view gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageElevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the NestedScrollView root instead of the parent;
    // attaching happens afterwards only on request.
    View root = inflater.inflate(2131427488, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order below fixes which id is named when several children are absent: the earliest
      // lookup to fail.
      id = 2131230865;
      FrameLayout firstFrame = root.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = 2131230882;
      FrameLayout secondFrame = root.findViewById(id);
      if (secondFrame == null) {
        break missingId;
      }

      id = 2131230917;
      ConstraintLayout containerLayout = root.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131231063;
      FrameLayout thirdFrame = root.findViewById(id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = 2131231086;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The scroll view is the root itself; a root of another type fails this cast with
      // ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) root;

      id = 2131231380;
      SubBannerView subBanner = root.findViewById(id);
      if (subBanner == null) {
        break missingId;
      }

      id = 2131231708;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231736;
      CommonTextView tipsTwoText = root.findViewById(id);
      if (tipsTwoText == null) {
        break missingId;
      }

      id = 2131231756;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View viewLine = root.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView a second time for the rootView argument; it is the
      // same object as scrollView.
      return new PageElevenBinding((NestedScrollView) root, firstFrame, secondFrame,
          containerLayout, thirdFrame, imageView, scrollView, subBanner, titleText, tipsTwoText,
          viewLine);
    }
    // id still holds the lookup that returned null, and its resource name goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
