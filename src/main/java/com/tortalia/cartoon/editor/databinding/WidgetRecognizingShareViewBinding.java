/*
 * Inflates the recognizing share layout, whose root is a LinearLayout, and binds it after checking
 * four child views by id. The third constructor argument is not looked up but is the root itself,
 * cast to LinearLayout. As in the other bindings, inflate hands the root to bind, and bind throws
 * on the first missing view. Only the root is exposed as a field.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingLineDescView;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingScoreView;

public final class WidgetRecognizingShareViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public WidgetRecognizingShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecognizingLineDescView recognizingLineDescView,
      @NonNull RecognizingLineDescView recognizingLineDescView2,
      @NonNull LinearLayout recognizingLineDescView3,
      @NonNull RecognizingScoreView recognizingLineDescView4,
      @NonNull RecognizingLineDescView recognizingTopView) {
    // Only rootView is stored. The custom views passed in are not reachable through this binding
    // afterwards.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout's LinearLayout even when a parent
    // is supplied.
    View root = inflater.inflate(R.layout.widget_recognizing_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingShareViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131231377;
      RecognizingLineDescView recognizingLineDescView = rootView.findViewById(id);
      if (recognizingLineDescView == null) {
        break missingId;
      }

      id = 2131231378;
      RecognizingLineDescView recognizingLineDescView2 = rootView.findViewById(id);
      if (recognizingLineDescView2 == null) {
        break missingId;
      }

      // The root itself fills this slot, so no lookup is done and id is left unchanged. The cast
      // runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException before those views are checked.
      LinearLayout recognizingLineDescView3 = (LinearLayout) rootView;

      // Each custom view is fetched by its concrete class. A view of another type under one of
      // these ids fails on assignment rather than breaking out.
      id = 2131231380;
      RecognizingScoreView recognizingLineDescView4 = rootView.findViewById(id);
      if (recognizingLineDescView4 == null) {
        break missingId;
      }

      id = 2131231381;
      RecognizingLineDescView recognizingTopView = rootView.findViewById(id);
      if (recognizingTopView == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts see the same object, so this one cannot
      // fail if the earlier cast succeeded.
      return new WidgetRecognizingShareViewBinding((LinearLayout) rootView,
          recognizingLineDescView, recognizingLineDescView2, recognizingLineDescView3,
          recognizingLineDescView4, recognizingTopView);
    }
    // id names the first failed lookup among the four checked ids. The root slot can never be the
    // reported one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
