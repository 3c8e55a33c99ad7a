/*
 * Builds a ViewBinding for the recognizing-result screen: inflate creates the layout, optionally
 * attaches it to a parent and resolves each required child view before calling the constructor.
 * The contentLose child is not kept as a plain view. Once found, it is handed to
 * WidgetRecognizingResultFailedBinding.bind, so that nested binding's own work runs in the middle
 * of this lookup sequence. A missing child ends the sequence with a NullPointerException that
 * names the resource; getRoot returns the top-level ConstraintLayout.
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

import com.tortalia.cartoon.editor.recognizing.widget.RecognizingLineDescView;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingScoreView;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingSubView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityRecognizingResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ActivityRecognizingResultBinding(@NonNull ConstraintLayout root,
      @NonNull WidgetRecognizingResultFailedBinding contentLose, @NonNull ImageView ivBack,
      @NonNull RecognizingLineDescView lineAsk, @NonNull RecognizingLineDescView lineResponse,
      @NonNull ConstraintLayout root2, @NonNull ConstraintLayout root3,
      @NonNull RecognizingScoreView score, @NonNull RecognizingShareView share,
      @NonNull RecognizingSubView subScore, @NonNull CommonTextView title,
      @NonNull RecognizingLineDescView wordLine) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRecognizingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognizingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns this layout's own root, which the constructor call
    // later casts to ConstraintLayout.
    View root = inflater.inflate(2131427362, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before every findViewById. After a break it still identifies the view that was
    // not found, and the code after the block reports it.
    missingId: {
      id = 2131231020;
      View contentLose = root.findViewById(id);
      if (contentLose == null) {
        break missingId;
      }
      // Any exception thrown by bind propagates straight out of inflate. It does not pass through
      // the missingId break or its resource-name message.
      WidgetRecognizingResultFailedBinding binding_contentLose = WidgetRecognizingResultFailedBinding.bind(contentLose);

      id = 2131231123;
      ImageView ivBack = root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = 2131231173;
      RecognizingLineDescView lineAsk = root.findViewById(id);
      if (lineAsk == null) {
        break missingId;
      }
      id = 2131231204;
      RecognizingLineDescView lineResponse = root.findViewById(id);
      if (lineResponse == null) {
        break missingId;
      }
      id = 2131231252;
      ConstraintLayout root2 = root.findViewById(id);
      if (root2 == null) {
        break missingId;
      }
      id = 2131231349;
      RecognizingScoreView score = root.findViewById(id);
      if (score == null) {
        break missingId;
      }
      id = 2131231375;
      RecognizingShareView share = root.findViewById(id);
      if (share == null) {
        break missingId;
      }
      id = 2131231425;
      RecognizingSubView subScore = root.findViewById(id);
      if (subScore == null) {
        break missingId;
      }
      id = 2131231793;
      CommonTextView title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = 2131231847;
      RecognizingLineDescView wordLine = root.findViewById(id);
      if (wordLine == null) {
        break missingId;
      }

      // The inflated root is passed twice, as the binding root and again in the root3 position.
      // root2 is the separate child found by ID above.
      return new ActivityRecognizingResultBinding((ConstraintLayout) root,
          binding_contentLose, ivBack, lineAsk, lineResponse, root2, (ConstraintLayout) root, score,
          share, subScore, title, wordLine);
    }
    // Runs only after a break. The numeric ID left in id is converted to its resource name for the
    // exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
