/*
 * Inflates the subscribe video layout, whose root is a CardView, and binds it after checking two
 * children by id. The root also fills the card slot of the constructor directly, without a lookup.
 * inflate passes the root to bind, which throws on a missing view. Only the root and the video
 * container are kept as fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.VideoPlayView;

public final class WidgetSubscribeVideoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout mVideoContainer;

  public WidgetSubscribeVideoBinding(@NonNull CardView rootView,
      @NonNull FrameLayout mVideoContainer, @NonNull CardView mVideoRoot,
      @NonNull VideoPlayView mVideoView) {
    this.rootView = rootView;
    this.mVideoContainer = mVideoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSubscribeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSubscribeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_subscribe_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetSubscribeVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131231198;
      FrameLayout mVideoContainer = rootView.findViewById(id);
      if (mVideoContainer == null) {
        break missingId;
      }

      // The root itself is used as the card, with no lookup. id is left at the container's id
      // until the next assignment.
      CardView mVideoRoot = (CardView) rootView;

      // The video view is fetched as a VideoPlayView. A view of another class under this id throws
      // ClassCastException here instead of breaking out.
      id = 2131231824;
      VideoPlayView mVideoView = rootView.findViewById(id);
      if (mVideoView == null) {
        break missingId;
      }

      // The root is cast to CardView again here. Since mVideoRoot is the same object, this cast
      // cannot fail once the first one has passed.
      return new WidgetSubscribeVideoBinding((CardView) rootView, mVideoContainer, mVideoRoot,
          mVideoView);
    }
    // Only the container id or the video view id can be reported, because the card slot never
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
