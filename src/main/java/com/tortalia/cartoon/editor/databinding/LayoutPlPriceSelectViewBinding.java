/*
 * Inflates a price selection layout with a LinearLayout root holding two required PlPriceItemView
 * children, exposed as the first and second item. The three-argument inflate attaches the root
 * when asked, finds the two items in order, and throws a NullPointerException naming the first one
 * missing.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlPriceItemView;

public final class LayoutPlPriceSelectViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PlPriceItemView firstPriceItem;

  @NonNull
  public final PlPriceItemView secondPriceItem;

  public LayoutPlPriceSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull PlPriceItemView firstPriceItem, @NonNull PlPriceItemView secondPriceItem) {
    this.rootView = rootView;
    this.firstPriceItem = firstPriceItem;
    this.secondPriceItem = secondPriceItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlPriceSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlPriceSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating so the method returns it rather than the parent.
    // When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(2131427465, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Each search assigns id first, so a break reports the item that failed. If both items are
      // absent, the first item's ID is named.
      id = 2131230887;
      PlPriceItemView firstPriceItem = root.findViewById(id);
      if (firstPriceItem == null) {
        break missingId;
      }

      id = 2131230907;
      PlPriceItemView secondPriceItem = root.findViewById(id);
      if (secondPriceItem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutPlPriceSelectViewBinding((LinearLayout) root, firstPriceItem,
          secondPriceItem);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
