/*
 * Binds item_settings_switch, either by fresh inflation or from an existing view through bind, and
 * exposes the root LinearLayout plus three ImageView fields. bind looks up switch_icon, icon_view2
 * and label_text2 in that order and throws a NullPointerException naming the first absent id. The
 * view under switch_icon becomes iconView. The view under icon_view2 is assigned to both
 * switchView and ivSwitch, so those two fields always refer to the same ImageView.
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

public final class ItemSettingsSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView switchView;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * labelText is checked by bind but not stored.
   */
  public ItemSettingsSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView iconView2, @NonNull CommonTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    // switchView and ivSwitch share this reference, so a state change made through one field is
    // visible through the other.
    this.switchView = iconView2;
    this.ivSwitch = iconView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads go through bind, so the id checks live in one place.
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The iconView field is filled from the switch_icon id, not from icon_view.
      id = R.id.switch_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.icon_view2;
      ImageView iconView2 = rootView.findViewById(id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.label_text2;
      CommonTextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all three lookups succeed.
      return new ItemSettingsSwitchBinding((LinearLayout) rootView, iconView, iconView2, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
