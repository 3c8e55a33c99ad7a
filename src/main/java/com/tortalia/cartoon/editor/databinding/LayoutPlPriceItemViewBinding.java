/*
 * Inflates a price item whose root ConstraintLayout doubles as the price container and exposes an
 * icon and a text view found inside it. The three-argument inflate attaches the root when asked,
 * casts the root, then searches for the two children in order. A missing child ends in a
 * NullPointerException naming its ID.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutPlPriceItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ImageView priceIcon;

  @NonNull
  public final CommonTextView priceText;

  public LayoutPlPriceItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout priceContainer, @NonNull ImageView priceIcon,
      @NonNull CommonTextView priceText) {
    this.rootView = rootView;
    this.priceContainer = priceContainer;
    this.priceIcon = priceIcon;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlPriceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlPriceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the item root, and the parent,
    // when given, still provides layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(2131427464, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The container is the root itself, so it comes from a cast rather than a search; a
      // non-ConstraintLayout root throws ClassCastException before any child is checked.
      ConstraintLayout priceContainer = (ConstraintLayout) root;

      // The icon is searched first, so if both children are absent its ID is the one reported.
      id = 2131231152;
      ImageView priceIcon = root.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView priceText = root.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // The same root object is passed twice: once as rootView and once as priceContainer.
      return new LayoutPlPriceItemViewBinding((ConstraintLayout) root, priceContainer,
          priceIcon, priceText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
