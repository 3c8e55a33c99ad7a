/*
 * Creates a binding for item_settings_menu, either by inflating the layout or by wrapping an
 * already inflated view through bind. Both inflate overloads end in bind. bind requires icon_view,
 * icon_view2, label_text and label_text2 under the given root, checked in that order, and throws a
 * NullPointerException naming the first id that is missing. The root must be a LinearLayout
 * because bind casts it when constructing the binding, and that root is the only view the binding
 * exposes.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ItemSettingsMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemSettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView iconView2, @NonNull CommonTextView labelText,
      @NonNull CommonTextView labelText2) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind keeps a single set of id checks for freshly inflated views and for views
    // supplied from elsewhere.
    return bind(root);
  }

  /**
   * Neither inflates nor attaches anything; findViewById searches rootView and its descendants, so
   * the view may come from a layout that includes this one.
   */
  @NonNull
  public static ItemSettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.icon_view2;
      ImageView iconView2 = rootView.findViewById(id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.label_text;
      CommonTextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.label_text2;
      CommonTextView labelText2 = rootView.findViewById(id);
      if (labelText2 == null) {
        break missingId;
      }

      // The cast comes only after all four children are found, so a root of the wrong type
      // surfaces as a ClassCastException rather than a missing-id error.
      return new ItemSettingsMenuBinding((LinearLayout) rootView, iconView, iconView2, labelText,
          labelText2);
    }
    // Uses the id left by the failed lookup, so the message names exactly the first child that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
