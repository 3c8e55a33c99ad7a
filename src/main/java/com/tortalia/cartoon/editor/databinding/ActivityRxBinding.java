/*
 * Inflates a layout resource rooted in a ConstraintLayout and exposes a linear layout, two text
 * views, an arrow button and an image as final fields. A caller gets an instance only from the
 * static inflate methods. They look up every child by id, in a fixed order, before the constructor
 * runs, so each stored field refers to a view in this tree. Three fields are extra names for views
 * already held in other fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.ArrowAnimationButton;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class ActivityRxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final CommonTextView textView2;

  @NonNull
  public final CommonTextView secondText;

  @NonNull
  public final ArrowAnimationButton arrowButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView;

  /**
   * Only stores references; the three pairs textView/firstText, textView2/secondText and
   * imageView2/imageView each end up pointing at one shared view.
   */
  public ActivityRxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull CommonTextView textView, @NonNull CommonTextView textView2,
      @NonNull ArrowAnimationButton arrowButton, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.firstText = textView;
    this.textView2 = textView2;
    this.secondText = textView2;
    this.arrowButton = arrowButton;
    this.imageView2 = imageView2;
    this.imageView = imageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root itself; when a parent is given
    // it still supplies layout params.
    View root = inflater.inflate(2131427365, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null one throws here.
      parent.addView(root);
    }
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookup order sets which id is reported when more than one child is absent: the first one
      // checked.
      id = 2131230929;
      LinearLayout linearLayout = root.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is taken as mainLayout without a lookup; if the layout's top element is not a
      // ConstraintLayout this cast throws.
      ConstraintLayout mainLayout = (ConstraintLayout) root;

      id = 2131231268;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131231269;
      CommonTextView textView2 = root.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131231273;
      // findViewById's generic return is cast to the declared type, so a view with this id but
      // another class throws ClassCastException rather than taking the missing-view path.
      ArrowAnimationButton arrowButton = root.findViewById(id);
      if (arrowButton == null) {
        break missingId;
      }

      id = 2131231368;
      ImageView imageView2 = root.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      return new ActivityRxBinding((ConstraintLayout) root, linearLayout, mainLayout, textView,
          textView2, arrowButton, imageView2);
    }
    // Only a break reaches here, with id left at the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
