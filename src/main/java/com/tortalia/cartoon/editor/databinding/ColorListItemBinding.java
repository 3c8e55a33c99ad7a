/*
 * Inflates a colour list item layout and requires three children: a progress view and two images.
 * It then wraps the ConstraintLayout root in a binding that exposes only that root. Callers reach
 * the children through the root. If any child is absent, inflate throws with the resource name of
 * the first one not found.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CustomCircleProgress;

public final class ColorListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ColorListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCircleProgress colorItemProgress, @NonNull ImageView colorItemShowImg,
      @NonNull ImageView selColorImg) {
    // Only the root is stored; the three child arguments are checked by inflate but kept in no
    // field.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(2131427377, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The lookups run in this order: progress view, shown image, then selection image. For
      // example, if the progress view and the selection image are both absent, the message names
      // only the progress view's ID.
      id = 2131230993;
      // The view under this ID must be a CustomCircleProgress, or the cast throws
      // ClassCastException instead of the missing-view error.
      CustomCircleProgress colorItemProgress = (CustomCircleProgress) root.findViewById(id);
      if (colorItemProgress == null) {
        break missingId;
      }

      id = 2131231141;
      ImageView colorItemShowImg = (ImageView) root.findViewById(id);
      if (colorItemShowImg == null) {
        break missingId;
      }

      id = 2131231154;
      ImageView selColorImg = (ImageView) root.findViewById(id);
      if (selColorImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a root of another type throws
      // ClassCastException.
      return new ColorListItemBinding((ConstraintLayout) root, colorItemProgress,
          colorItemShowImg, selColorImg);
    }
    // Reached only by a break, with id left at the failed lookup; its resource name is put into
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
