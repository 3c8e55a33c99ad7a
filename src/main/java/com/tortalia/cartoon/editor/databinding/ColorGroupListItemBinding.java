/*
 * Inflates a colour group list item whose root is a LinearLayout and requires an image child and a
 * title child. The root serves as both the binding's root and its colour layout. Only the root is
 * kept as a field. When a child is missing, inflate throws and names it.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ColorGroupListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ColorGroupListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorImg,
      @NonNull LinearLayout colorLayout, @NonNull CommonTextView colorTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(2131427376, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The image is checked before the title, so if both are missing the error names the image's
      // ID.
      id = 2131231141;
      ImageView colorImg = (ImageView) root.findViewById(id);
      if (colorImg == null) {
        break missingId;
      }

      // Unlike most bindings here, the root is a LinearLayout, and it fills both the rootView and
      // colorLayout arguments below.
      LinearLayout colorLayout = (LinearLayout) root;

      id = 2131231802;
      CommonTextView colorTitle = (CommonTextView) root.findViewById(id);
      if (colorTitle == null) {
        break missingId;
      }

      return new ColorGroupListItemBinding(colorLayout, colorImg, colorLayout,
          colorTitle);
    }
    // id holds whichever lookup returned null, and getResourceName turns it into a readable name
    // for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
