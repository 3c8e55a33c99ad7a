/*
 * Inflates a recognition result label layout and checks for a card view and a text view under its
 * ConstraintLayout root. Only the root is kept as a field. The card is checked before the text,
 * and the first one not found is named in a NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

/**
 * View binding for WidgetRecognizingResultLabelBinding
 */
public final class WidgetRecognizingResultLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public WidgetRecognizingResultLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView8, @NonNull CommonTextView recognizedResult) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingResultLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingResultLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, if given, supplies layout params for the root.
    View root = inflater.inflate(2131427643, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231158;
      // The view with this id must be a CardView or a subclass, or the assignment throws
      // ClassCastException.
      CardView cardView8 = root.findViewById(id);
      if (cardView8 == null) {
        break missingId;
      }

      id = 2131231784;
      CommonTextView recognizedResult = root.findViewById(id);
      if (recognizedResult == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the root cast needs a ConstraintLayout.
      return new WidgetRecognizingResultLabelBinding((ConstraintLayout) root, cardView8,
          recognizedResult);
    }
    // If both views are absent, the card view's id is the one reported, because it is checked
    // first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
