/*
 * Inflates the debug banner layout and verifies five children: close button, detail text, icon,
 * banner image and title. The constructor receives all of them but keeps only the root
 * ConstraintLayout and the banner image view; the others matter only in that inflate fails without
 * them. Any missing child ends inflation with a NullPointerException naming its resource.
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

public final class LayoutDebugAdBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, matching the uncast lookup of debug_ad_banner_image below, so the layout
   * may use any view class there.
   */
  @NonNull
  public final View bannerImage;

  public LayoutDebugAdBannerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull TextView detailText, @NonNull ImageView iconImage,
      @NonNull View bannerImage, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDebugAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ConstraintLayout cast at the end assumes the layout root is that class; inflate with
    // attachToRoot false returns that root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_debug_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run close, detail, icon, image, title; a break keeps id at the first one absent.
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

      id = R.id.debug_ad_banner_image;
      View bannerImage = root.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.debug_ad_banner_title;
      TextView titleText = (TextView) root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutDebugAdBannerBinding((ConstraintLayout) root, closeButton, detailText,
          iconImage, bannerImage, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
