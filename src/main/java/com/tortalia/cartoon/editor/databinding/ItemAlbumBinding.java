/*
 * Inflates a ConstraintLayout-rooted album item and requires an ImageView and a
 * SmartWidthImageView inside it. It returns a binding over the root. The root is cast before the
 * lookups. A missing child throws NullPointerException naming the first ID that was not found.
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

import com.tortalia.cartoon.editor.album.SmartWidthImageView;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView imageView,
      @NonNull SmartWidthImageView smartWidthImageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate, then manual attach; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131427425, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id carries the lookup in progress out of the block. If the SmartWidthImageView is missing,
    // id is 2131231143 at the break.
    missingId: {
      // The root is cast first, so a non-ConstraintLayout root throws ClassCastException before
      // any child is checked.
      ConstraintLayout contentView = (ConstraintLayout) root;

      id = 2131231128;
      ImageView imageView = (ImageView) root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231143;
      // The view under this ID must be a SmartWidthImageView or a subclass, or the cast throws
      // ClassCastException.
      SmartWidthImageView smartWidthImageView = (SmartWidthImageView) root.findViewById(id);
      if (smartWidthImageView == null) {
        break missingId;
      }

      return new ItemAlbumBinding((ConstraintLayout) root, contentView, imageView,
          smartWidthImageView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
