/*
 * Inflates item_home_video_detail and checks that its text, vip and video_view children exist
 * before building a binding. The lookups run in that order, and the first one missing raises a
 * NullPointerException naming its resource. The binding exposes the root ConstraintLayout as its
 * only field, and callers reach it through getRoot.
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

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

/** Clase de vinculacion para ItemHomeVideoDetailBinding. */
public final class ItemHomeVideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemHomeVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTextView text, @NonNull ImageView vip,
      @NonNull SubscribeVideoView videoView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step that comes after
    // inflation and before the child checks.
    View root = inflater.inflate(R.layout.item_home_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.text;
      CommonTextView text = root.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = root.findViewById(id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.video_view;
      SubscribeVideoView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a ConstraintLayout, before any binding is
      // created.
      ConstraintLayout rootView_ = (ConstraintLayout) root;

      return new ItemHomeVideoDetailBinding((ConstraintLayout) root, text, vip, videoView,
          rootView_);
    }
    // Reached only through a break; for example, if vip is absent, text has already been found and
    // video_view is never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
