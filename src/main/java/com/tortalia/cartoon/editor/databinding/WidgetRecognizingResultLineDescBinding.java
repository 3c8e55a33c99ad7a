/*
 * Inflates the recognizing result line-description layout and wraps its root in a ViewBinding
 * after checking that five child views exist by id. Both inflate overloads pass the inflated root
 * to bind. bind looks up each child in a fixed order and throws on the first one it cannot find.
 * Only the root and the divider line are kept as public fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.common.RoundImageView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class WidgetRecognizingResultLineDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Assigns without any checks. bind is the path that ensures every argument was found before this
   * constructor is called.
   */
  public WidgetRecognizingResultLineDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull CommonTextView recognizingDescLabelText,
      @NonNull LinearLayout recognizingLayout, @NonNull RoundImageView recognizingTypeIcon,
      @NonNull CommonTextView recognizingTypeText) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingResultLineDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingResultLineDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params. Attaching is
    // done by hand below, which keeps the returned binding rooted at the layout's own root view
    // rather than at the parent.
    View root = inflater.inflate(R.layout.widget_recognizing_result_line_desc, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // one-argument overload passes false and never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingResultLineDescBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131230992;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = 2131231180;
      CommonTextView recognizingDescLabelText = rootView.findViewById(id);
      if (recognizingDescLabelText == null) {
        break missingId;
      }

      id = 2131231181;
      LinearLayout recognizingLayout = rootView.findViewById(id);
      if (recognizingLayout == null) {
        break missingId;
      }

      id = 2131231182;
      RoundImageView recognizingTypeIcon = rootView.findViewById(id);
      if (recognizingTypeIcon == null) {
        break missingId;
      }

      id = 2131231183;
      CommonTextView recognizingTypeText = rootView.findViewById(id);
      if (recognizingTypeText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new WidgetRecognizingResultLineDescBinding((ConstraintLayout) rootView, dividerLine,
          recognizingDescLabelText, recognizingLayout, recognizingTypeIcon, recognizingTypeText);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null.
    // getResourceName turns that id into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
