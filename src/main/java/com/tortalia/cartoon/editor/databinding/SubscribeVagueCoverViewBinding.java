/*
 * Inflates the subscribe_vague_cover_view layout and binds its image, a child RelativeLayout, a
 * tag text and two name texts to final fields. inflate checks the five children in order and
 * throws a NullPointerException naming the first one missing. Several fields are second names for
 * the same view, most of all tvVagueEndName, which is reachable under three names.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class SubscribeVagueCoverViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLayout;

  @NonNull
  public final ImageView sweepImage;

  @NonNull
  public final CommonTextView layoutTag;

  @NonNull
  public final CommonTextView tvVideoHint;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlAccess;

  @NonNull
  public final CommonTextView tvVagueEndName;

  @NonNull
  public final CommonTextView targetView;

  @NonNull
  public final CommonTextView secondText;

  @NonNull
  public final CommonTextView tvVagueStartName;

  @NonNull
  public final CommonTextView firstText;

  /**
   * Every field is filled from one of the six arguments, so each pair or trio of aliases always
   * refers to one object.
   */
  public SubscribeVagueCoverViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLayout, @NonNull RelativeLayout rootLayout,
      @NonNull CommonTextView layoutTag, @NonNull CommonTextView tvVagueStartName,
      @NonNull CommonTextView tvVagueEndName) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.sweepImage = imageLayout;
    this.layoutTag = layoutTag;
    this.tvVideoHint = layoutTag;
    this.rootLayout = rootLayout;
    this.rlAccess = rootLayout;
    this.tvVagueEndName = tvVagueEndName;
    // targetView and secondText both hold the same view as tvVagueEndName.
    this.targetView = tvVagueEndName;
    this.secondText = tvVagueEndName;
    this.tvVagueStartName = tvVagueStartName;
    this.firstText = tvVagueStartName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeVagueCoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeVagueCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_vague_cover_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // This raw integer id is the same value SubPriceBtnLayoutBinding uses for its tag image, but
      // here it is looked up only within this layout's root.
      id = 2131231140;
      ImageView imageLayout = root.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      // rootLayout is a child RelativeLayout found by id and is not the ConstraintLayout returned
      // by getRoot().
      id = R.id.rootLayout;
      RelativeLayout rootLayout = root.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      CommonTextView layoutTag = root.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tv_vague_start_name;
      CommonTextView tvVagueStartName = root.findViewById(id);
      if (tvVagueStartName == null) {
        break missingId;
      }

      id = R.id.tv_vague_end_name;
      CommonTextView tvVagueEndName = root.findViewById(id);
      if (tvVagueEndName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass, so a root of the
      // wrong type throws ClassCastException at this point.
      return new SubscribeVagueCoverViewBinding((ConstraintLayout) root, imageLayout,
          rootLayout, layoutTag, tvVagueStartName, tvVagueEndName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
