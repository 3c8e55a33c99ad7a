/*
 * Inflates the settings screen and exposes its parts through public final fields: the back button,
 * the title text and six rows. Five rows are wrapped as ItemSettingsMenuBinding and one as
 * ItemSettingsSwitchBinding. inflate resolves each required child by ID in a fixed order and binds
 * each row view to its nested binding class as soon as it is found. If a child is missing, it
 * throws a NullPointerException naming the first missing ID. The constructor stores everything,
 * and some fields point to the same object, so callers can reach it under either name.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This is the same object as root, because the constructor assigns both from one parameter.
   */
  @NonNull
  public final ConstraintLayout clRoot;
  /**
   * When built through inflate, this is also the inflated root, so root, clRoot and content all
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;
  @NonNull
  public final ItemSettingsMenuBinding itemMenu1;
  @NonNull
  public final ItemSettingsMenuBinding itemMenu10;
  @NonNull
  public final ItemSettingsMenuBinding itemMenu11;
  @NonNull
  public final ItemSettingsSwitchBinding itemMenu13;

  /**
   * This shares the value of itemMenu13: both fields hold the same ItemSettingsSwitchBinding, so
   * reading through either gives the same row.
   */
  @NonNull
  public final ItemSettingsSwitchBinding switchItem;
  @NonNull
  public final ItemSettingsMenuBinding itemMenu14;
  @NonNull
  public final ItemSettingsMenuBinding itemMenu15;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final CommonTextView title;

  public ActivitySettingsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
      @NonNull ItemSettingsMenuBinding itemMenu1,
      @NonNull ItemSettingsMenuBinding itemMenu10,
      @NonNull ItemSettingsMenuBinding itemMenu11,
      @NonNull ItemSettingsSwitchBinding itemMenu13,
      @NonNull ItemSettingsMenuBinding itemMenu14,
      @NonNull ItemSettingsMenuBinding itemMenu15,
      @NonNull ImageView ivBack, @NonNull CommonTextView title) {
    this.root = root;
    this.clRoot = root;
    this.content = content;
    this.itemMenu1 = itemMenu1;
    this.itemMenu10 = itemMenu10;
    this.itemMenu11 = itemMenu11;
    this.itemMenu13 = itemMenu13;
    this.switchItem = itemMenu13;
    this.itemMenu14 = itemMenu14;
    this.itemMenu15 = itemMenu15;
    this.ivBack = ivBack;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes root this layout's own top view, which the casts below
    // depend on.
    View root = inflater.inflate(2131427363, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The content layout is the inflated root itself.
    ConstraintLayout content = (ConstraintLayout) root;
    int id;
    // id is set before each lookup, so a break leaves it naming the child that findViewById could
    // not find.
    missingId: {
      id = 2131231110;
      View itemMenu1 = root.findViewById(id);
      if (itemMenu1 == null) {
        break missingId;
      }
      // Each row is bound right after its view is found. An exception from bind propagates
      // directly instead of going through the missingId break.
      ItemSettingsMenuBinding binding_itemMenu1 = ItemSettingsMenuBinding.bind(itemMenu1);

      id = 2131231113;
      View itemMenu10 = root.findViewById(id);
      if (itemMenu10 == null) {
        break missingId;
      }
      ItemSettingsMenuBinding binding_itemMenu10 = ItemSettingsMenuBinding.bind(itemMenu10);

      id = 2131231115;
      View itemMenu11 = root.findViewById(id);
      if (itemMenu11 == null) {
        break missingId;
      }
      ItemSettingsMenuBinding binding_itemMenu11 = ItemSettingsMenuBinding.bind(itemMenu11);

      id = 2131231116;
      View itemMenu13 = root.findViewById(id);
      if (itemMenu13 == null) {
        break missingId;
      }
      // The fourth row is the only one bound with ItemSettingsSwitchBinding; the other five use
      // ItemSettingsMenuBinding.
      ItemSettingsSwitchBinding binding_itemMenu13 = ItemSettingsSwitchBinding.bind(itemMenu13);

      id = 2131231119;
      View itemMenu14 = root.findViewById(id);
      if (itemMenu14 == null) {
        break missingId;
      }
      ItemSettingsMenuBinding binding_itemMenu14 = ItemSettingsMenuBinding.bind(itemMenu14);

      id = 2131231120;
      View itemMenu15 = root.findViewById(id);
      if (itemMenu15 == null) {
        break missingId;
      }
      ItemSettingsMenuBinding binding_itemMenu15 = ItemSettingsMenuBinding.bind(itemMenu15);

      id = 2131231123;
      ImageView ivBack = root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = 2131231803;
      CommonTextView title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // content is the root view cast before the block, so the constructor receives the same
      // ConstraintLayout for both its root and content parameters.
      return new ActivitySettingsBinding((ConstraintLayout) root, content, binding_itemMenu1,
          binding_itemMenu10, binding_itemMenu11, binding_itemMenu13, binding_itemMenu14,
          binding_itemMenu15, ivBack, title);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its resource
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
