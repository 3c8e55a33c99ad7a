/*
 * Inflates a banner item layout and requires its single child, a video surface view. It wraps the
 * ConstraintLayout root in a binding that exposes only that root. If the child is absent, inflate
 * throws with its resource name.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView;

public final class BannerFiveItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BannerFiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerPhotoItemLayout,
      @NonNull RatioVideoSurfaceView bannerFiveItemImg) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerFiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerFiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(2131427372, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The item layout is the root cast to ConstraintLayout, not a separate child, so it has no
      // missing-view check.
      ConstraintLayout bannerPhotoItemLayout = (ConstraintLayout) root;

      id = 2131231837;
      // The photo item binding reads the same ID as an ImageView; here the view found must be a
      // RatioVideoSurfaceView or the cast throws ClassCastException.
      RatioVideoSurfaceView bannerFiveItemImg = (RatioVideoSurfaceView) root.findViewById(id);
      if (bannerFiveItemImg == null) {
        break missingId;
      }

      return new BannerFiveItemBinding((ConstraintLayout) root, bannerPhotoItemLayout,
          bannerFiveItemImg);
    }
    // Only reached when the surface view lookup returned null; the message carries that ID's
    // resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
