/*
 * Binds the photo_edit_area_select_view layout, whose root is a MotionLayout, to a holder for a
 * title text, cancel and confirm texts, and a line view. inflate checks the four children in a
 * fixed order and throws a NullPointerException naming the first one missing. Four fields
 * (layoutRoot, titleText, leftText and rightText) are second names for views already held under
 * other fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PhotoEditAreaSelectViewBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final MotionLayout editMotionLayout;

  @NonNull
  public final MotionLayout layoutRoot;

  @NonNull
  public final CommonTextView tvEditAreaTitle;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView tvEditCancel;

  @NonNull
  public final CommonTextView leftText;

  @NonNull
  public final CommonTextView tvEditSure;

  @NonNull
  public final CommonTextView rightText;

  @NonNull
  public final View vEditLine;

  /**
   * inflate passes the same root object as rootView and editMotionLayout, so rootView,
   * editMotionLayout and layoutRoot all refer to one MotionLayout.
   */
  public PhotoEditAreaSelectViewBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout editMotionLayout, @NonNull CommonTextView tvEditAreaTitle,
      @NonNull CommonTextView tvEditCancel, @NonNull CommonTextView tvEditSure,
      @NonNull View vEditLine) {
    this.rootView = rootView;
    this.editMotionLayout = editMotionLayout;
    this.layoutRoot = editMotionLayout;
    this.tvEditAreaTitle = tvEditAreaTitle;
    this.titleText = tvEditAreaTitle;
    this.tvEditCancel = tvEditCancel;
    this.leftText = tvEditCancel;
    this.tvEditSure = tvEditSure;
    this.rightText = tvEditSure;
    this.vEditLine = vEditLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditAreaSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditAreaSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.photo_edit_area_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The root element is cast to MotionLayout, with no lookup, before any child is checked, so
      // a root of another type throws ClassCastException here.
      MotionLayout editMotionLayout = (MotionLayout) root;

      id = R.id.tv_edit_area_title;
      CommonTextView tvEditAreaTitle = root.findViewById(id);
      if (tvEditAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_cancel;
      CommonTextView tvEditCancel = root.findViewById(id);
      if (tvEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit_sure;
      CommonTextView tvEditSure = root.findViewById(id);
      if (tvEditSure == null) {
        break missingId;
      }

      id = R.id.v_edit_line;
      View vEditLine = root.findViewById(id);
      if (vEditLine == null) {
        break missingId;
      }

      return new PhotoEditAreaSelectViewBinding((MotionLayout) root, editMotionLayout,
          tvEditAreaTitle, tvEditCancel, tvEditSure, vEditLine);
    }
    // Reached only through a break, with id set to the first missing view in lookup order.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
