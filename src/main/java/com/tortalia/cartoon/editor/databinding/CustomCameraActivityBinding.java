/*
 * Holds typed references to the views of one inflated camera-screen layout: a camera preview, six
 * image views, a card, a frame and the LinearLayout root. The static inflate methods create the
 * view tree, attach it to a parent only when asked, and then look up each required child by
 * resource ID in a fixed order. Once every child is found, they hand the views to the constructor,
 * whose fields are final. If any lookup returns null, construction stops and a
 * NullPointerException names the missing resource.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CustomCameraActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView sixthImage;

  /**
   * Refers to the same LinearLayout object as rootView, because inflate casts the one inflated
   * root and passes it for both arguments.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public CustomCameraActivityBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull PreviewView cameraPreview,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull FrameLayout frameLayout, @NonNull ImageView sixthImage,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.cameraPreview = cameraPreview;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.frameLayout = frameLayout;
    this.sixthImage = sixthImage;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the object to place on screen; every other field in this binding is a descendant of
    // it.
    return rootView;
  }

  @NonNull
  public static CustomCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here; the addView
    // below does the attaching, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(2131427380, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each lookup sets id first and breaks out on null, so the code after the block runs only on
    // failure; reaching the return means all nine children were found.
    missingId: {
      id = 2131230804;
      CardView cardView = (CardView) root.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131230910;
      ImageView firstImage = (ImageView) root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131230911;
      ImageView secondImage = (ImageView) root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131230913;
      ImageView thirdImage = (ImageView) root.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131230915;
      PreviewView cameraPreview = (PreviewView) root.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = 2131230916;
      ImageView fourthImage = (ImageView) root.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131230917;
      ImageView fifthImage = (ImageView) root.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131231012;
      FrameLayout frameLayout = (FrameLayout) root.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131231123;
      ImageView sixthImage = (ImageView) root.findViewById(id);
      if (sixthImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout raises
      // ClassCastException instead of the missing-view error.
      LinearLayout rootContainer = (LinearLayout) root;

      return new CustomCameraActivityBinding((LinearLayout) root, cardView, firstImage,
          secondImage, thirdImage, cameraPreview, fourthImage, fifthImage, frameLayout, sixthImage,
          rootContainer);
    }
    // Converts the numeric ID left in id into its package:type/name form, so the message names the
    // layout entry that lacks the view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
