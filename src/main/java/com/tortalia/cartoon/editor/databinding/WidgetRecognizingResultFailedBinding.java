/*
 * Binds a failed-recognition result layout, with inflation and view lookup split between inflate
 * and bind. inflate creates the view tree and hands it to bind, which can also be called on a tree
 * inflated elsewhere. bind requires four children, two as plain View and two as text views, and
 * exposes the two plain views as fields. It throws a NullPointerException naming the first child
 * that is absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

/**
 * View binding for WidgetRecognizingResultFailedBinding
 */
public final class WidgetRecognizingResultFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View imageView;

  @NonNull
  public final View imageView5;

  public WidgetRecognizingResultFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imageView, @NonNull View imageView5, @NonNull CommonTextView unrecognizedTips,
      @NonNull CommonTextView unrecognizedTipsSub) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingResultFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingResultFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, if asked for, needs a non-null parent.
    View root = inflater.inflate(2131427642, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind keeps the lookup logic in one place for both entry points.
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root; bind does no inflation and throws if any
   * required id is absent under it.
   */
  @NonNull
  public static WidgetRecognizingResultFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230868;
      // Looked up as a plain View, so any view type with this id is accepted.
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131230992;
      View imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131231019;
      // Unlike the first two lookups, this one must resolve to a CommonTextView or a subclass, or
      // the assignment throws ClassCastException.
      CommonTextView unrecognizedTips = rootView.findViewById(id);
      if (unrecognizedTips == null) {
        break missingId;
      }

      id = 2131231021;
      CommonTextView unrecognizedTipsSub = rootView.findViewById(id);
      if (unrecognizedTipsSub == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout, so passing a child view of the
      // layout fails here.
      return new WidgetRecognizingResultFailedBinding((ConstraintLayout) rootView, imageView,
          imageView5, unrecognizedTips, unrecognizedTipsSub);
    }
    // id is still set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
