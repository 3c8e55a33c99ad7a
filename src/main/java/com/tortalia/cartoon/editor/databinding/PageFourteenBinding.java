/*
 * Inflates a layout rooted in a NestedScrollView and exposes two images, a bottom view and a line
 * view as final fields. The static inflate methods look up every required child by id, in order,
 * and construct the binding only after all have been found. The scroll view is the root itself,
 * cast rather than looked up. getRoot returns it for the caller to display or attach.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.PBottomView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageFourteenBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView hdIv;

  @NonNull
  public final PBottomView pb;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final View viewLine;

  /**
   * Only copies references handed over by inflate; it runs no lookups and no null checks of its
   * own.
   */
  public PageFourteenBinding(@NonNull NestedScrollView rootView, @NonNull ImageView hdIv,
      @NonNull PBottomView pb, @NonNull ConstraintLayout rootLayout, @NonNull ImageView selectIv,
      @NonNull NestedScrollView scrollView, @NonNull CommonTextView titleText,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.hdIv = hdIv;
    this.pb = pb;
    this.selectIv = selectIv;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFourteenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFourteenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the layout root; attaching is left to addView
    // below and needs a non-null parent.
    View root = inflater.inflate(2131427490, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup order sets which id the message names when several children are absent: the
      // first one checked.
      id = 2131230839;
      ImageView hdIv = root.findViewById(id);
      if (hdIv == null) {
        break missingId;
      }

      id = 2131230849;
      // findViewById's result is cast to PBottomView; a view of another class with this id throws
      // ClassCastException.
      PBottomView pb = root.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = 2131230917;
      ConstraintLayout rootLayout = root.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = 2131231086;
      ImageView selectIv = root.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException at this cast.
      NestedScrollView scrollView = (NestedScrollView) root;

      id = 2131231736;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231756;
      // Any view class with this id is accepted, since it is held as plain View.
      View viewLine = root.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new PageFourteenBinding((NestedScrollView) root, hdIv, pb, rootLayout, selectIv,
          scrollView, titleText, viewLine);
    }
    // id holds the lookup that failed, and its resource name goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
