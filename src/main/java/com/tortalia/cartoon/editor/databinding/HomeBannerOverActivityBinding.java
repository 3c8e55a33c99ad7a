/*
 * Inflates a banner layout and resolves six required child views in a fixed order. Several views
 * are exposed through two fields that hold the same object. Both inflate overloads share one
 * lookup path: the first absent view stops it, and its ID is reported in a NullPointerException.
 * The inflated root serves as both rootView and bannerRoot, so it must be a ConstraintLayout.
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

import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class HomeBannerOverActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTextView bannerTitle;

  /**
   * Holds the same view object as bannerTitle, so a change made through either field shows on the
   * same widget.
   */
  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final SubscribeVideoView bannerVideo;

  /**
   * Same object as bannerVideo.
   */
  @NonNull
  public final SubscribeVideoView videoView;

  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final ImageView itemImage1;

  /**
   * Same object as itemImage1.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView itemImage2;

  /**
   * Same object as itemImage2.
   */
  @NonNull
  public final ImageView rightIcon;

  /**
   * Stores references without any checks; the non-null guarantee on the fields comes from inflate
   * having verified every lookup first.
   */
  public HomeBannerOverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTextView bannerTitle, @NonNull CommonTextView banner3,
      @NonNull SubscribeVideoView bannerVideo, @NonNull CommonTextView bannerDescription,
      @NonNull ConstraintLayout bannerRoot, @NonNull ImageView itemImage1,
      @NonNull ImageView itemImage2) {
    this.rootView = rootView;
    this.bannerTitle = bannerTitle;
    this.titleText = bannerTitle;
    this.bannerVideo = bannerVideo;
    this.videoView = bannerVideo;
    this.bannerRoot = bannerRoot;
    this.itemImage1 = itemImage1;
    this.leftIcon = itemImage1;
    this.itemImage2 = itemImage2;
    this.rightIcon = itemImage2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerOverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerOverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427417, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each ID is written to id before its lookup, so a break leaves the missing one there. If
    // banner3 is absent, id is 2131230835 when the throw runs.
    missingId: {
      id = 2131230833;
      CommonTextView bannerTitle = (CommonTextView) root.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = 2131230835;
      CommonTextView banner3 = (CommonTextView) root.findViewById(id);
      if (banner3 == null) {
        break missingId;
      }

      id = 2131230836;
      SubscribeVideoView bannerVideo = (SubscribeVideoView) root.findViewById(id);
      if (bannerVideo == null) {
        break missingId;
      }

      id = 2131230901;
      CommonTextView bannerDescription = (CommonTextView) root.findViewById(id);
      if (bannerDescription == null) {
        break missingId;
      }

      // The root needs no lookup. A missing view among the first four still reports
      // NullPointerException before this cast can throw ClassCastException.
      ConstraintLayout bannerRoot = (ConstraintLayout) root;

      id = 2131231123;
      ImageView itemImage1 = (ImageView) root.findViewById(id);
      if (itemImage1 == null) {
        break missingId;
      }

      id = 2131231376;
      ImageView itemImage2 = (ImageView) root.findViewById(id);
      if (itemImage2 == null) {
        break missingId;
      }

      return new HomeBannerOverActivityBinding(bannerRoot, bannerTitle, banner3,
          bannerVideo, bannerDescription, bannerRoot, itemImage1, itemImage2);
    }
    // Reachable only by a break out of the block above.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
