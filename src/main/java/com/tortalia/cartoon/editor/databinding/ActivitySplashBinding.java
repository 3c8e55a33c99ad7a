/*
 * Inflates the splash layout, checks that it contains the RatioVideoView child, and returns a
 * binding that holds the root FrameLayout and that video view.
 */
package com.tortalia.cartoon.editor.databinding;

import com.tortalia.cartoon.editor.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;
  @NonNull
  public final RatioVideoView videoView;

  public ActivitySplashBinding(@NonNull FrameLayout root, @NonNull RatioVideoView videoView) {
    this.root = root;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the layout's own FrameLayout. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // If the video view lookup returns null, the break leaves its ID in id for the error message
    // below.
    missingId: {
      id = 2131230846;
      RatioVideoView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) root, videoView);
    }
    // Converts the missing numeric ID to its resource name before throwing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
