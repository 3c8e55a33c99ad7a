/*
 * Inflates a second splash layout and binds it to its root FrameLayout. Like
 * ActivitySplashBinding, it requires a RatioVideoView child under the same ID.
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

public final class ActivitySplashOpenAdsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public ActivitySplashOpenAdsBinding(@NonNull FrameLayout root, @NonNull RatioVideoView videoView) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashOpenAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashOpenAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns this layout's own FrameLayout. The parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_open_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The video view is the only required child. If it is absent, the break carries its ID to the
    // error path.
    missingId: {
      id = 2131230846;
      RatioVideoView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivitySplashOpenAdsBinding((FrameLayout) root, videoView);
    }
    // Builds the exception message from the resource name of the ID that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
