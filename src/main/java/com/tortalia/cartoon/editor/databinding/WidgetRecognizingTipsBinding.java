/*
 * Inflates the recognizing tips layout and binds it after checking nine child views by id. Only
 * the root and the frame layout are exposed, and frameContainer is a second name for that same
 * FrameLayout. inflate hands the root to bind, which throws a NullPointerException naming the
 * first missing view.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class WidgetRecognizingTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the same reference as frameLayout, so adding or removing children through either field
   * changes one container.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Receives nine looked-up children but keeps only frameLayout. The image and layout arguments
   * are checked by bind and not stored.
   */
  public WidgetRecognizingTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout layout1,
      @NonNull ImageView picContent1, @NonNull ImageView picContent2,
      @NonNull ImageView picContent3, @NonNull ImageView picContent4,
      @NonNull ImageView picContent5, @NonNull ConstraintLayout recognizingTypeText,
      @NonNull CommonTextView viewTipsTips) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.frameContainer = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned root is the tips layout's own
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.widget_recognizing_tips, parent, false);
    // parent must be non-null for this branch. The one-argument overload never takes it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingTipsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The frame layout is checked first, so if it is missing the error names it even when later
      // views are also absent.
      id = 2131230882;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131231013;
      ConstraintLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = 2131231136;
      ImageView picContent1 = rootView.findViewById(id);
      if (picContent1 == null) {
        break missingId;
      }

      id = 2131231137;
      ImageView picContent2 = rootView.findViewById(id);
      if (picContent2 == null) {
        break missingId;
      }

      id = 2131231138;
      ImageView picContent3 = rootView.findViewById(id);
      if (picContent3 == null) {
        break missingId;
      }

      id = 2131231148;
      ImageView picContent4 = rootView.findViewById(id);
      if (picContent4 == null) {
        break missingId;
      }

      id = 2131231150;
      ImageView picContent5 = rootView.findViewById(id);
      if (picContent5 == null) {
        break missingId;
      }

      id = 2131231338;
      ConstraintLayout recognizingTypeText = rootView.findViewById(id);
      if (recognizingTypeText == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView viewTipsTips = rootView.findViewById(id);
      if (viewTipsTips == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point. The root must still be a ConstraintLayout
      // for this cast to pass.
      return new WidgetRecognizingTipsBinding((ConstraintLayout) rootView, frameLayout, layout1,
          picContent1, picContent2, picContent3, picContent4, picContent5, recognizingTypeText,
          viewTipsTips);
    }
    // The message uses the full resource name of id, the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
