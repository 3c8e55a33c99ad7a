/*
 * Inflates the sub_price_btn_layout layout and checks that its tag image, new-tag image, tag text
 * and unit text are present. A NullPointerException naming the first absent view is thrown
 * otherwise. The binding keeps only the ConstraintLayout root, so the children are reachable only
 * through getRoot().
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
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class SubPriceBtnLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only rootView is stored; priceBtnLayout is the same root object, and the other four arguments
   * are dropped after inflate has checked them.
   */
  public SubPriceBtnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout priceBtnLayout, @NonNull ImageView subTagIv,
      @NonNull ImageView subTagNew, @NonNull CommonTextView subTagTv,
      @NonNull CommonTextView subUnitTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPriceBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPriceBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_price_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The root element is cast to ConstraintLayout before any lookup, so a root of another type
      // fails here before any missing-view check.
      ConstraintLayout priceBtnLayout = (ConstraintLayout) root;

      // A raw integer id is used here instead of an R.id constant. If the view is missing,
      // getResourceName below still resolves it for the message.
      id = 2131231140;
      ImageView subTagIv = root.findViewById(id);
      if (subTagIv == null) {
        break missingId;
      }

      id = R.id.sub_tag_new;
      ImageView subTagNew = root.findViewById(id);
      if (subTagNew == null) {
        break missingId;
      }

      id = R.id.sub_tag_tv;
      CommonTextView subTagTv = root.findViewById(id);
      if (subTagTv == null) {
        break missingId;
      }

      // The unit text is found under R.id.tv_sub_title, the same id other layouts use for their
      // own subtitle view.
      id = R.id.tv_sub_title;
      CommonTextView subUnitTv = root.findViewById(id);
      if (subUnitTv == null) {
        break missingId;
      }

      return new SubPriceBtnLayoutBinding((ConstraintLayout) root, priceBtnLayout, subTagIv,
          subTagNew, subTagTv, subUnitTv);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
