/*
 * Inflates a like widget whose root is a FrameLayout and holds five required children: three text
 * views, a LinearLayout container and an icon. Callers use either inflate overload. The full one
 * inflates, optionally attaches, then checks each child in turn, and stops with a
 * NullPointerException naming the first absent view's resource. Once built, the fields are final
 * and getRoot returns the FrameLayout.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutLikeViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonTextView likeCountText;

  @NonNull
  public final CommonTextView likeLabel;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final CommonTextView titleText;

  public LayoutLikeViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTextView likeCountText, @NonNull CommonTextView likeLabel,
      @NonNull LinearLayout likeContainer, @NonNull ImageView likeIcon,
      @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.likeCountText = likeCountText;
    this.likeLabel = likeLabel;
    this.likeContainer = likeContainer;
    this.likeIcon = likeIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLikeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the return value as the
    // widget root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131427459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before every search, so a break carries the failing view's ID to the error
    // below. For example, if only the icon is missing, the fourth ID is reported.
    missingId: {
      id = 2131230870;
      CommonTextView likeCountText = root.findViewById(id);
      if (likeCountText == null) {
        break missingId;
      }

      id = 2131230875;
      CommonTextView likeLabel = root.findViewById(id);
      if (likeLabel == null) {
        break missingId;
      }

      id = 2131230954;
      // findViewById's result is cast to the declared type. If the view with this ID is not a
      // LinearLayout, the assignment throws ClassCastException rather than reaching the
      // missing-view error.
      LinearLayout likeContainer = root.findViewById(id);
      if (likeContainer == null) {
        break missingId;
      }

      id = 2131231264;
      ImageView likeIcon = root.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutLikeViewBinding((FrameLayout) root, likeCountText, likeLabel,
          likeContainer, likeIcon, titleText);
    }
    // This is reached only through a break, never after a successful return.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
