/*
 * Inflates the recognizing result score layout and binds it, checking that thirteen child views
 * exist by id before building the binding. The inflate overloads share one path: inflate with
 * attachToRoot false, optionally add the view to the parent by hand, then call bind. bind fetches
 * the children in a fixed sequence and stops at the first null, reporting that id in a
 * NullPointerException. The binding exposes the root plus three children (headerBgIcon,
 * recognizingScoreText2 and recognizingThumb), all typed as plain View.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.common.RoundImageView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class WidgetRecognizingResultScoreViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field, recognizingScoreText2 and recognizingThumb are declared as View. Callers must cast
   * them to reach any subclass methods.
   */
  @NonNull
  public final View headerBgIcon;

  @NonNull
  public final View recognizingScoreText2;

  @NonNull
  public final View recognizingThumb;

  /**
   * Takes every looked-up view but stores only the root and three children. The order of the
   * arguments must match the order in which bind passes them.
   */
  public WidgetRecognizingResultScoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerBgIcon, @NonNull CommonTextView recognizingDescLabelText,
      @NonNull ConstraintLayout recognizingLayout1, @NonNull CommonTextView recognizingScoreText1,
      @NonNull View recognizingScoreText2, @NonNull CommonTextView recognizingScoreText3,
      @NonNull ConstraintLayout recognizingScoreText4,
      @NonNull CommonTextView recognizingScoreText5,
      @NonNull RoundImageView recognizingScoreText6, @NonNull View recognizingThumb,
      @NonNull CommonTextView recognizingTypeText,
      @NonNull ConstraintLayout recognizingTypeText2, @NonNull CommonTextView useGuideText) {
    this.rootView = rootView;
    this.headerBgIcon = headerBgIcon;
    this.recognizingScoreText2 = recognizingScoreText2;
    this.recognizingThumb = recognizingThumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingResultScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingResultScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without adding the view yet.
    View root = inflater.inflate(R.layout.widget_recognizing_result_score_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingResultScoreViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order only affects the error. If several views are missing, the message names the
      // earliest one in this sequence, starting with this id.
      id = 2131231172;
      View headerBgIcon = rootView.findViewById(id);
      if (headerBgIcon == null) {
        break missingId;
      }

      id = 2131231174;
      CommonTextView recognizingDescLabelText = rootView.findViewById(id);
      if (recognizingDescLabelText == null) {
        break missingId;
      }

      id = 2131231175;
      ConstraintLayout recognizingLayout1 = rootView.findViewById(id);
      if (recognizingLayout1 == null) {
        break missingId;
      }

      id = 2131231176;
      CommonTextView recognizingScoreText1 = rootView.findViewById(id);
      if (recognizingScoreText1 == null) {
        break missingId;
      }

      id = 2131231203;
      View recognizingScoreText2 = rootView.findViewById(id);
      if (recognizingScoreText2 == null) {
        break missingId;
      }

      id = 2131231205;
      CommonTextView recognizingScoreText3 = rootView.findViewById(id);
      if (recognizingScoreText3 == null) {
        break missingId;
      }

      id = 2131231206;
      // The local's declared type is the type findViewById returns. If a view of another class
      // sits under this id, the assignment throws ClassCastException instead of breaking out. For
      // example, recognizingScoreText4 must be a ConstraintLayout and recognizingScoreText6 a
      // RoundImageView, whatever their names suggest.
      ConstraintLayout recognizingScoreText4 = rootView.findViewById(id);
      if (recognizingScoreText4 == null) {
        break missingId;
      }

      id = 2131231207;
      CommonTextView recognizingScoreText5 = rootView.findViewById(id);
      if (recognizingScoreText5 == null) {
        break missingId;
      }

      id = 2131231319;
      RoundImageView recognizingScoreText6 = rootView.findViewById(id);
      if (recognizingScoreText6 == null) {
        break missingId;
      }

      id = 2131231846;
      View recognizingThumb = rootView.findViewById(id);
      if (recognizingThumb == null) {
        break missingId;
      }

      id = 2131231848;
      CommonTextView recognizingTypeText = rootView.findViewById(id);
      if (recognizingTypeText == null) {
        break missingId;
      }

      id = 2131231849;
      ConstraintLayout recognizingTypeText2 = rootView.findViewById(id);
      if (recognizingTypeText2 == null) {
        break missingId;
      }

      id = 2131231850;
      CommonTextView useGuideText = rootView.findViewById(id);
      if (useGuideText == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new WidgetRecognizingResultScoreViewBinding((ConstraintLayout) rootView, headerBgIcon,
          recognizingDescLabelText, recognizingLayout1, recognizingScoreText1,
          recognizingScoreText2, recognizingScoreText3, recognizingScoreText4,
          recognizingScoreText5, recognizingScoreText6, recognizingThumb, recognizingTypeText,
          recognizingTypeText2, useGuideText);
    }
    // id was last set just before the failed lookup, so this names exactly the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
