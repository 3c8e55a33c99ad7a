/*
 * Inflates language_list_item and exposes its root ConstraintLayout, a divider view and the label
 * found under language_text. The lookups run divider first and then language_text, and a missing
 * one raises a NullPointerException naming its resource. Besides calling the constructor directly,
 * inflation is the only way to get this binding.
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
import com.tortalia.cartoon.editor.widget.CommonTextView;

/** Clase de vinculación para el layout del elemento de lista de idiomas. */
public final class LanguageListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under the divider id passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the CommonTextView found under the language_text id.
   */
  @NonNull
  public final CommonTextView labelText;

  public LanguageListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull CommonTextView labelText2) {
    this.rootView = rootView;
    this.divider = divider1;
    this.labelText = labelText2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id being looked up, so the exception after the block reports the first view that
    // was missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider1 = root.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.language_text;
      CommonTextView labelText2 = root.findViewById(id);
      if (labelText2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found; a root of another
      // type throws ClassCastException.
      return new LanguageListItemBinding((ConstraintLayout) root, divider1, labelText2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
