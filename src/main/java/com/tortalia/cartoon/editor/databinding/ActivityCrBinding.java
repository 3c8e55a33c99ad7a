/*
 * Inflates one fixed layout resource and hands back typed references to its required child views,
 * so callers need no lookups of their own. A caller uses one of the static inflate methods. It
 * inflates the tree, finds each child by id in a fixed order and passes the results to the
 * constructor, which only stores them. getRoot then returns the outermost view, ready to set as
 * content or to add to a container. Some fields are second names for one view object, so anything
 * set through one is seen through the other.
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

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityCrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Filled from the inflated root itself rather than from a lookup, so this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LightAnimationButton animationButton;

  @NonNull
  public final CommonTextView titleView;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView subtitleText;

  @NonNull
  public final RatioVideoSurfaceView surfaceView;

  @NonNull
  public final RatioVideoSurfaceView videoSurface;

  public ActivityCrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout container,
      @NonNull LightAnimationButton animationButton, @NonNull ImageView thirdImage,
      @NonNull CommonTextView titleView, @NonNull CommonTextView textView,
      @NonNull RatioVideoSurfaceView surfaceView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.animationButton = animationButton;
    this.titleView = titleView;
    // titleText, subtitleText and videoSurface each get the same reference as the field set just
    // before them, so each pair names one view, not two.
    this.titleText = titleView;
    this.textView = textView;
    this.subtitleText = textView;
    this.surfaceView = surfaceView;
    this.videoSurface = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the return value the layout's own
    // root, because inflating with attach set to true returns the parent instead. A non-null
    // parent still supplies the layout params the root is measured with.
    View root = inflater.inflate(2131427356, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup, so a break leaves it holding the id whose
      // findViewById returned null.
      id = 2131231086;
      ImageView firstImage = root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231120;
      ImageView secondImage = root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it; a layout whose top element is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) root;

      id = 2131231262;
      LightAnimationButton animationButton = root.findViewById(id);
      if (animationButton == null) {
        break missingId;
      }

      id = 2131231263;
      ImageView thirdImage = root.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131231265;
      CommonTextView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131231266;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131231267;
      RatioVideoSurfaceView surfaceView = root.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ActivityCrBinding((ConstraintLayout) root, firstImage, secondImage, container,
          animationButton, thirdImage, titleView, textView, surfaceView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException for an id that is not in the resource table.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
