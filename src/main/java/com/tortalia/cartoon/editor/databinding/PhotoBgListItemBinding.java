/*
 * Inflates photo_bg_list_item, requires its imageView and lock_image children to exist, and keeps
 * only the root ConstraintLayout as a field.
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

public final class PhotoBgListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * imageView and lockImage arrive already checked by inflate but are not stored, so callers reach
   * only the root through this binding.
   */
  public PhotoBgListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView lockImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoBgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_bg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when imageView was found; a missing lock_image leaves id as R.id.lock_image.
      id = R.id.lock_image;
      ImageView lockImage = root.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      return new PhotoBgListItemBinding((ConstraintLayout) root, imageView, lockImage);
    }
    // id names whichever of the two lookups failed first, and is turned into a resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
