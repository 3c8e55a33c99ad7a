/*
 * Inflates a ConstraintLayout-rooted list item, requires one image view inside it and returns a
 * binding whose root is the inflated view.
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

public final class HomeTemplateListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HomeTemplateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout lytRoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTemplateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand, so the return value is the item itself;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131427420, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checked before the root cast, so a missing image reports NullPointerException even if the
    // root type is also wrong.
    ImageView imageView = (ImageView) root.findViewById(2131231112);
    if (imageView == null) {
      String missingId = root.getResources().getResourceName(2131231112);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // lytRoot is the root itself rather than a found child, which is why the same object is passed
    // twice to the constructor.
    ConstraintLayout lytRoot = (ConstraintLayout) root;

    return new HomeTemplateListItemBinding(lytRoot, imageView, lytRoot);
  }
}
