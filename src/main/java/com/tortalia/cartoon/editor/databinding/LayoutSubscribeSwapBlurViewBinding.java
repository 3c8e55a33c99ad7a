/*
 * Inflates layout_subscribe_swap_blur_view and exposes its eight required child views as typed
 * fields. inflate checks the ids one after another inside a labelled block and builds the binding
 * only when all of them are found; otherwise it reports the first absent id. Seven of these views
 * can be reached under two field names each, while secondText has only one.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutSubscribeSwapBlurViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * container, below, refers to this same CardView; the same holds for each field pair that the
   * constructor sets together.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView slideView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlAccess;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final CommonTextView anchorView;

  /**
   * Only field for the second_text view; it has no second name.
   */
  @NonNull
  public final CommonTextView secondText;

  @NonNull
  public final CommonTextView thirdText;

  @NonNull
  public final CommonTextView tvVideoHint;

  @NonNull
  public final SubscribeVideoView videoView;

  @NonNull
  public final SubscribeVideoView player;

  /**
   * Takes views that inflate has already checked for null and stores each one once or twice by
   * reference, with no lookups of its own.
   */
  public LayoutSubscribeSwapBlurViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull RelativeLayout relativeLayout, @NonNull CommonTextView firstText,
      @NonNull CommonTextView secondText, @NonNull CommonTextView thirdText,
      @NonNull SubscribeVideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = cardView;
    this.firstImage = firstImage;
    this.imageView = firstImage;
    this.secondImage = secondImage;
    this.slideView = secondImage;
    this.relativeLayout = relativeLayout;
    this.rlAccess = relativeLayout;
    this.firstText = firstText;
    this.anchorView = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.tvVideoHint = thirdText;
    this.videoView = videoView;
    this.player = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscribeSwapBlurViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscribeSwapBlurViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below rather than by the inflater, so the returned view is
    // always the layout's root and never the parent.
    View root = inflater.inflate(R.layout.layout_subscribe_swap_blur_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // First check: if cardView is missing, id already names it when the block is left.
      id = R.id.cardView;
      CardView cardView = root.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = root.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      CommonTextView firstText = root.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      CommonTextView secondText = root.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      CommonTextView thirdText = root.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.videoView;
      SubscribeVideoView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after every id check has passed.
      return new LayoutSubscribeSwapBlurViewBinding((ConstraintLayout) root, cardView,
          firstImage, secondImage, relativeLayout, firstText, secondText, thirdText, videoView);
    }
    // Only a break reaches here, so id is the last id assigned before the failed check.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
