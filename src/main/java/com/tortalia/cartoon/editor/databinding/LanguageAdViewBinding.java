/*
 * Inflates language_ad_view and checks seven children in the order btn_close, ad_container,
 * ad_first_icon, ad_second_icon, root_layout, title_text, label_text2. It stops at the first one
 * absent with a NullPointerException that names its resource. The binding exposes the top
 * ConstraintLayout, the ad container LinearLayout and the two ad icons. With no bind method,
 * instances come only from inflation or from a direct constructor call.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LanguageAdViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  /**
   * containerLayout receives the view found under ad_container, and firstIcon and secondIcon
   * receive the views under ad_first_icon and ad_second_icon.
   */
  public LanguageAdViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout containerLayout, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull CommonTextView titleText, @NonNull CommonTextView subtitleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a non-null parent only contributes layout params until the
    // explicit add below.
    View root = inflater.inflate(R.layout.language_ad_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so attaching needs a real parent.
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = root.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ad_container;
      LinearLayout containerLayout = root.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ad_first_icon;
      ImageView firstIcon = root.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.ad_second_icon;
      ImageView secondIcon = root.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      // findViewById also checks the view it is called on, so if the top view itself has this id
      // the same ConstraintLayout is returned.
      id = R.id.root_layout;
      ConstraintLayout rootLayout = root.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle is found by label_text2, an id name the settings layouts also use; the lookup
      // searches only this inflated tree, so there is no clash.
      id = R.id.label_text2;
      CommonTextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LanguageAdViewBinding((ConstraintLayout) root, btnClose, containerLayout,
          firstIcon, secondIcon, rootLayout, titleText, subtitleText);
    }
    // Example: if ad_first_icon is missing, btn_close and ad_container were found, and the message
    // names ad_first_icon while the later ids go unchecked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
