/*
 * Inflates item_swap_resouce, checks for its resouce_icon ImageView and a ThemeResourceItemLayout
 * found under icon_view2, and wraps the root ConstraintLayout. There is no bind entry point, so
 * the binding comes only from inflation or from a direct constructor call. The single-argument
 * inflate passes a null parent and does not attach.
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
import com.tortalia.cartoon.editor.widget.rect.ThemeResourceItemLayout;

/** Clase de vinculacion para ItemSwapResouceBinding. */
public final class ItemSwapResouceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemSwapResouceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView resouceIcon,
      @NonNull ThemeResourceItemLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwapResouceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwapResouceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swap_resouce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id tracks the lookup in progress, so the error after the block names the absent view.
    int id;
    missingId: {
      id = R.id.resouce_icon;
      ImageView resouceIcon = root.findViewById(id);
      if (resouceIcon == null) {
        break missingId;
      }

      id = R.id.icon_view2;
      // The generic findViewById result is checked against ThemeResourceItemLayout on assignment,
      // so a view of another class under icon_view2 fails with a ClassCastException instead of a
      // null.
      ThemeResourceItemLayout itemLayout = root.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new ItemSwapResouceBinding((ConstraintLayout) root, resouceIcon, itemLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
