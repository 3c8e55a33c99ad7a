/*
 * Wraps a LinearLayout-rooted retry view and its one required image. The lookup lives in bind, so
 * the same check can run on a view inflated elsewhere. inflate only inflates, optionally attaches
 * the root to the parent, and delegates.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class HomeNetworkTipsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRetry;

  public HomeNetworkTipsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRetry) {
    this.rootView = rootView;
    this.ivRetry = ivRetry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNetworkTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNetworkTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427418, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing image throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static HomeNetworkTipsViewBinding bind(@NonNull View rootView) {
    ImageView ivRetry = (ImageView) rootView.findViewById(2131231070);
    if (ivRetry == null) {
      String missingId = rootView.getResources().getResourceName(2131231070);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HomeNetworkTipsViewBinding((LinearLayout) rootView, ivRetry);
  }
}
