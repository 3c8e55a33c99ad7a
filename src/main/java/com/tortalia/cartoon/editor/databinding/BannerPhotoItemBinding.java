/*
 * Inflates a banner photo item layout, finds its one required image child, and wraps both in a
 * binding. The binding exposes the ConstraintLayout root and the image. When the image is absent,
 * inflate throws with the resource name of its ID.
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

public final class BannerPhotoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The banner image; apart from the root, it is the only view this binding keeps.
   */
  @NonNull
  public final ImageView bannerPhotoItemImg;

  public BannerPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerPhotoItemLayout, @NonNull ImageView bannerPhotoItemImg) {
    this.rootView = rootView;
    this.bannerPhotoItemImg = bannerPhotoItemImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, so a null
    // parent is valid only together with false.
    View root = inflater.inflate(2131427373, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The item layout argument is the root itself cast to ConstraintLayout; a root of another
      // type throws ClassCastException before any child lookup.
      ConstraintLayout bannerPhotoItemLayout = (ConstraintLayout) root;

      id = 2131231837;
      // The view under this ID must be an ImageView, or the cast throws ClassCastException rather
      // than reaching the missing-view error.
      ImageView bannerPhotoItemImg = (ImageView) root.findViewById(id);
      if (bannerPhotoItemImg == null) {
        break missingId;
      }

      return new BannerPhotoItemBinding((ConstraintLayout) root, bannerPhotoItemLayout,
          bannerPhotoItemImg);
    }
    // Only reached when the image lookup returned null; the exception message carries that ID's
    // resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
