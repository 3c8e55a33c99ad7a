/*
 * Inflates over_template_item, checks that its thumbnail view exists, and keeps only a reference
 * to the root ConstraintLayout.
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

public final class OverTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * inflate passes the same root object for both rootView and rootLayout, and only rootView is
   * stored.
   */
  public OverTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbnail, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OverTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.over_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = root.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // rootLayout is the root itself, so no id is checked for it; the thumbnail lookup is the
      // only step that can leave the block.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      return new OverTemplateItemBinding(rootLayout, thumbnail, rootLayout);
    }
    // id can only be R.id.thumbnail here, so the message always names that view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
