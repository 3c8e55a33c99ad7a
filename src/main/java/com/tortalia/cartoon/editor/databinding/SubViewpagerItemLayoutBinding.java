/*
 * Inflates a sub_viewpager_item_layout page holding a Lottie animation view and a
 * RatioVideoSurfaceView, and confirms both exist before returning. A missing child causes a
 * NullPointerException naming its resource. Only the ConstraintLayout root is kept, so callers go
 * through getRoot() to reach the children.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView;

public final class SubViewpagerItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * layout is the same root object as rootView; animationView and videoView are checked by inflate
   * but not stored.
   */
  public SubViewpagerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull LottieAnimationView animationView,
      @NonNull RatioVideoSurfaceView videoView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubViewpagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubViewpagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_viewpager_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The root is cast to ConstraintLayout, with no lookup, so this page layout must have a
      // ConstraintLayout root.
      ConstraintLayout layout = (ConstraintLayout) root;

      id = R.id.animation_view;
      LottieAnimationView animationView = root.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // This lookup runs only after animation_view is found, so when both are missing the message
      // names animation_view.
      id = R.id.video_view;
      RatioVideoSurfaceView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new SubViewpagerItemLayoutBinding((ConstraintLayout) root, layout, animationView,
          videoView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
