/*
 * Inflates a ConstraintLayout-rooted pager item and checks that two image views and one
 * SubscribeVideoView are present. It then returns a binding that keeps the root. The checks run in
 * a fixed order, and the first absent view ends them with a NullPointerException naming its ID.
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

public final class HomeViewpagerItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HomeViewpagerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull SubscribeVideoView bannerVideo, @NonNull ConstraintLayout lytRoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewpagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewpagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate with manual attach keeps the item as the returned root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131427424, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each ID goes into id before its lookup. If the video view is absent, id is 2131230836 when
    // control leaves the block.
    missingId: {
      id = 2131230789;
      ImageView firstImageView = (ImageView) root.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131230834;
      ImageView secondImageView = (ImageView) root.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131230836;
      SubscribeVideoView bannerVideo = (SubscribeVideoView) root.findViewById(id);
      if (bannerVideo == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing view is reported before a
      // wrong root type.
      ConstraintLayout lytRoot = (ConstraintLayout) root;

      return new HomeViewpagerItemViewBinding(lytRoot, firstImageView, secondImageView,
          bannerVideo, lytRoot);
    }
    // Only a break reaches this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
