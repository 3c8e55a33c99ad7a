/*
 * Binds one inspirations list item: a ConstraintLayout root holding an image container, a cover
 * image, an author avatar and name, an info container, a like count and a title. inflate looks up
 * all seven children in a fixed order and passes them straight to the constructor. The first one
 * missing raises a NullPointerException naming that id. Each field is final and set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutInspirationsListItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTextView authorText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final CommonTextView likeCountText;

  @NonNull
  public final CommonTextView titleText;

  /**
   * Parameters follow the lookup order in inflate, not the order the fields are declared, so
   * arguments must be matched by name.
   */
  public LayoutInspirationsListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull CommonTextView authorText,
      @NonNull ImageView avatarImage, @NonNull LinearLayout infoContainer,
      @NonNull CommonTextView likeCountText, @NonNull ImageView coverImage,
      @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.likeCountText = likeCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationsListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspirationsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false.
    View rootView = inflater.inflate(R.layout.layout_inspirations_list_item_view, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, or addView throws NullPointerException.
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup records its id before searching, so a break reports the view that failed.
    missingId: {
      id = 2131230884;
      FrameLayout imageContainer = (FrameLayout) rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = 2131230902;
      CommonTextView authorText = (CommonTextView) rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = 2131231077;
      ImageView avatarImage = (ImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131231078;
      LinearLayout infoContainer = (LinearLayout) rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = 2131231079;
      CommonTextView likeCountText = (CommonTextView) rootView.findViewById(id);
      if (likeCountText == null) {
        break missingId;
      }

      // coverImage is found here, after the text views, even though it comes earlier in the field
      // list.
      id = 2131231111;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131231249;
      CommonTextView titleText = (CommonTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The arguments line up with the constructor's
      // parameter order.
      return new LayoutInspirationsListItemViewBinding((ConstraintLayout) rootView,
          imageContainer, authorText, avatarImage, infoContainer, likeCountText, coverImage,
          titleText);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
