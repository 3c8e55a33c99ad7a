/*
 * Inflates one list-item layout and wraps it in a binding that exposes the root and a selection
 * view. The three-argument inflate inflates the layout, attaches it only if asked, then looks up
 * three child views in a fixed order. If any lookup returns null, it stops at the first gap and
 * throws a NullPointerException naming that view's resource.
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
import com.tortalia.cartoon.editor.widget.rect.ThemeProgressView;

/**
 * View binding for TemplateResourceItemBinding
 */
public final class TemplateResourceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View select;

  public TemplateResourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumb, @NonNull ThemeProgressView thumbLoading,
      @NonNull View select) {
    this.rootView = rootView;
    this.select = select;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; attaching is done separately just below.
    View root = inflater.inflate(2131427528, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes null
    // and false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.image;
      ImageView thumb = root.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = 2131231089;
      ThemeProgressView thumbLoading = root.findViewById(id);
      if (thumbLoading == null) {
        break missingId;
      }

      id = 2131231090;
      View select = root.findViewById(id);
      if (select == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new TemplateResourceItemBinding((ConstraintLayout) root, thumb, thumbLoading,
          select);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
