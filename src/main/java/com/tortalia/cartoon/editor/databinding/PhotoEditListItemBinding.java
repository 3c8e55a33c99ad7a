/*
 * Inflates one photo_edit_list_item row and checks that its start image, lock image and subtitle
 * text exist, throwing a NullPointerException that names the first one missing. Only the
 * LinearLayout root is kept, so callers reach the children through getRoot() and their own
 * lookups.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PhotoEditListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * startImg, startLock and viewRvText are required arguments but are not stored; inflate's
   * lookups of them only prove they exist.
   */
  public PhotoEditListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView startImg,
      @NonNull ImageView startLock, @NonNull CommonTextView viewRvText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.start_img;
      ImageView startImg = root.findViewById(id);
      if (startImg == null) {
        break missingId;
      }

      id = R.id.start_lock;
      ImageView startLock = root.findViewById(id);
      if (startLock == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      // The subtitle is found under R.id.tv_sub_title, an id other layouts here also use;
      // findViewById searches only within this row's root, so the ids do not collide.
      CommonTextView viewRvText = root.findViewById(id);
      if (viewRvText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new PhotoEditListItemBinding((LinearLayout) root, startImg, startLock,
          viewRvText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
