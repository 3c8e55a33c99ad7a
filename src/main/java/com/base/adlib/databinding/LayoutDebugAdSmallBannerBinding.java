/*
 * Inflates the small debug banner layout, which uses the same child IDs as the larger debug banner
 * minus debug_ad_banner_image. Four children are checked (close, detail, icon, title), but the
 * binding keeps only the root ConstraintLayout, so getRoot() is its sole view handle.
 */
package com.base.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.adlib.R;

public final class LayoutDebugAdSmallBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutDebugAdSmallBannerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull TextView detailText, @NonNull ImageView iconImage,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDebugAdSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugAdSmallBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root; it is added to parent only on
    // request, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_debug_ad_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is set before each findViewById so that after a break it names the view that was missing;
    // with several absent, only the first in the order close, detail, icon, title is reported.
    missingId: {
      id = R.id.debug_ad_banner_close;
      ImageView closeButton = (ImageView) root.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.debug_ad_banner_detail;
      TextView detailText = (TextView) root.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.debug_ad_banner_icon;
      ImageView iconImage = (ImageView) root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.debug_ad_banner_title;
      TextView titleText = (TextView) root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutDebugAdSmallBannerBinding((ConstraintLayout) root, closeButton,
          detailText, iconImage, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
