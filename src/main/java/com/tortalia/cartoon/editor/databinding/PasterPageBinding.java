/*
 * Inflates paster_page and exposes the root ConstraintLayout plus five required child views, each
 * under two field names that refer to the same object. inflate looks up the ids in order and hands
 * all five to the constructor when every one is present; otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;

public final class PasterPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * iconMask and firstImage are one ImageView; likewise iconText and secondImage, maskLayout and
   * linearLayout, rvGroups and recyclerView, and svGroups and scrollView.
   */
  @NonNull
  public final ImageView iconMask;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView iconText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout maskLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView svGroups;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Each argument fills two final fields by reference, so the two names in each pair always refer
   * to the same view.
   */
  public PasterPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconMask,
      @NonNull ImageView iconText, @NonNull LinearLayout maskLayout,
      @NonNull RecyclerView rvGroups, @NonNull HorizontalScrollView svGroups) {
    this.rootView = rootView;
    this.iconMask = iconMask;
    this.firstImage = iconMask;
    this.iconText = iconText;
    this.secondImage = iconText;
    this.maskLayout = maskLayout;
    this.linearLayout = maskLayout;
    this.rvGroups = rvGroups;
    this.recyclerView = rvGroups;
    this.svGroups = svGroups;
    this.scrollView = svGroups;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PasterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps the inflater from attaching; parent only contributes layout
    // params, and the manual addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.paster_page, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iconMask;
      ImageView iconMask = root.findViewById(id);
      if (iconMask == null) {
        break missingId;
      }

      id = R.id.iconText;
      ImageView iconText = root.findViewById(id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.maskLayout;
      LinearLayout maskLayout = root.findViewById(id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = root.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      // Last check: if all four earlier views exist but svGroups does not, id is R.id.svGroups
      // when control reaches the error below.
      id = R.id.svGroups;
      HorizontalScrollView svGroups = root.findViewById(id);
      if (svGroups == null) {
        break missingId;
      }

      // The cast of the root assumes a ConstraintLayout, and it runs only after all five lookups
      // succeed.
      return new PasterPageBinding((ConstraintLayout) root, iconMask, iconText, maskLayout,
          rvGroups, svGroups);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
