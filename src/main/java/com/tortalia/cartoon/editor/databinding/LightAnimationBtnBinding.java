/*
 * Inflates light_animation_btn and gives typed access to its root and its frame layout. inflate
 * also requires second_image and text to be present, and fails with a NullPointerException naming
 * the first absent id, but the binding exposes only rootView and frameLayout.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LightAnimationBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * light is the root itself, because inflate passes root for both of the first two arguments;
   * only rootView and frameLayout are kept in fields.
   */
  public LightAnimationBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout light, @NonNull FrameLayout frameLayout,
      @NonNull ImageView secondImage, @NonNull CommonTextView text) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightAnimationBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightAnimationBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_animation_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The root doubles as light, so this step sets no id and can fail only with
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout light = (ConstraintLayout) root;

      id = R.id.frameLayout;
      FrameLayout frameLayout = root.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      // Last check: if frameLayout and secondImage were found but text was not, id is R.id.text
      // when the exception is built.
      id = R.id.text;
      CommonTextView text = root.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new LightAnimationBtnBinding((ConstraintLayout) root, light, frameLayout,
          secondImage, text);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
