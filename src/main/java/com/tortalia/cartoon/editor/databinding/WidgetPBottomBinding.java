/*
 * Inflates a bottom widget layout and requires a ConstraintLayout, a score view and two text views
 * inside it. The fields come in aliased pairs: link and container are one view, and title and
 * titleText are one view. inflate checks the four children in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.PScoreView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

/**
 * View binding for WidgetPBottomBinding
 */
public final class WidgetPBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout link;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CommonTextView title;

  @NonNull
  public final CommonTextView titleText;

  public WidgetPBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout link,
      @NonNull PScoreView scoreWidget, @NonNull CommonTextView title,
      @NonNull CommonTextView updating) {
    this.rootView = rootView;
    this.link = link;
    // container is the same object as link.
    this.container = link;
    this.title = title;
    // titleText is the same object as title.
    this.titleText = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent needs a non-null parent in the next step.
    View root = inflater.inflate(2131427639, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131230903;
      ConstraintLayout link = root.findViewById(id);
      if (link == null) {
        break missingId;
      }

      // The view with this id must be a PScoreView or a subclass, or the assignment throws
      // ClassCastException.
      id = 2131231349;
      PScoreView scoreWidget = root.findViewById(id);
      if (scoreWidget == null) {
        break missingId;
      }

      id = 2131231777;
      CommonTextView title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131231790;
      CommonTextView updating = root.findViewById(id);
      if (updating == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root cast needs a ConstraintLayout.
      return new WidgetPBottomBinding((ConstraintLayout) root, link, scoreWidget, title,
          updating);
    }
    // Reached only after a break; id is the first one whose lookup failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
