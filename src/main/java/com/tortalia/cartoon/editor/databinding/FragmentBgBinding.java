/*
 * Binds a fragment layout whose ConstraintLayout root holds a horizontal scroll view, image views,
 * linear and relative layouts, and three RecyclerViews. inflate looks up thirteen children by
 * resource ID in a fixed order, stops at the first one that is missing, and throws a
 * NullPointerException with its resource name. When all exist, it passes them to the constructor.
 * The constructor stores most views in one field each, but stores two RelativeLayouts and two
 * RecyclerViews under a second name as well, so each of those pairs of fields shares one object.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  /**
   * Same object as firstRelativeLayout, so a change made through either field affects one view.
   */
  @NonNull
  public final RelativeLayout rlColors;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  /**
   * Same object as secondRelativeLayout; the constructor assigns both from one argument.
   */
  @NonNull
  public final RelativeLayout rlGradients;

  @NonNull
  public final RecyclerView firstList;

  /**
   * Same RecyclerView as firstList, so an adapter set through one name is seen through the other.
   */
  @NonNull
  public final RecyclerView rlvColors;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Same RecyclerView as secondList, assigned from the same constructor argument.
   */
  @NonNull
  public final RecyclerView rlvGradients;

  /**
   * The only RecyclerView here that has no second field name.
   */
  @NonNull
  public final RecyclerView thirdList;

  public FragmentBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull ConstraintLayout contentLayout,
      @NonNull HorizontalScrollView scrollView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView imageView4,
      @NonNull ImageView thirdImage, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.linearLayout = linearLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.rlColors = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.rlGradients = secondRelativeLayout;
    this.firstList = firstList;
    this.rlvColors = firstList;
    this.secondList = secondList;
    this.rlvGradients = secondList;
    this.thirdList = thirdList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back unattached and without parent-resolved
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below attaches only when requested and then
    // requires a non-null parent.
    View root = inflater.inflate(2131427404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id tracks the lookup in progress, so after a break the code below can report exactly which
    // child was null.
    int id;
    missingId: {
      id = 2131230855;
      LinearLayout linearLayout1 = (LinearLayout) root.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131230939;
      ConstraintLayout contentLayout = (ConstraintLayout) root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231080;
      HorizontalScrollView scrollView = (HorizontalScrollView) root.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // FragmentArtFilterBinding looks up the same IDs, but findViewById searches only this
      // inflated tree, so the two layouts do not interfere.
      id = 2131231129;
      ImageView firstImage = (ImageView) root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView secondImage = (ImageView) root.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131231141;
      ImageView imageView4 = (ImageView) root.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131231151;
      ImageView thirdImage = (ImageView) root.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131231188;
      LinearLayout linearLayout = (LinearLayout) root.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131231328;
      RelativeLayout firstRelativeLayout = (RelativeLayout) root.findViewById(id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = 2131231329;
      RelativeLayout secondRelativeLayout = (RelativeLayout) root.findViewById(id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = 2131231331;
      RecyclerView firstList = (RecyclerView) root.findViewById(id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131231333;
      RecyclerView secondList = (RecyclerView) root.findViewById(id);
      if (secondList == null) {
        break missingId;
      }

      id = 2131231337;
      RecyclerView thirdList = (RecyclerView) root.findViewById(id);
      if (thirdList == null) {
        break missingId;
      }

      // Each relative layout and the first two lists are passed once; the constructor copies each
      // into both of its fields.
      return new FragmentBgBinding((ConstraintLayout) root, linearLayout1, contentLayout,
          scrollView, firstImage, secondImage, imageView4, thirdImage, linearLayout,
          firstRelativeLayout, secondRelativeLayout, firstList, secondList, thirdList);
    }
    // On this path the root's children are incomplete, so no binding is returned and the exception
    // carries the resource name of the missing child.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
