/*
 * Inflates a LinearLayout-rooted theme screen and checks four required child views in order. It
 * exposes the root and several of the views, some under two field names that refer to the same
 * object. The root is cast before any lookup. The first failing lookup ends the sequence, and its
 * ID goes into a NullPointerException.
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

import com.tortalia.cartoon.editor.util.bannerview.ThemeBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class HomeThemeOverActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Same object as llContent, which is itself the root view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivTop;

  /**
   * Same object as ivTop.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CommonTextView tvTitle;

  /**
   * Same object as tvTitle.
   */
  @NonNull
  public final CommonTextView nameText;

  @NonNull
  public final CommonTextView tvDesc;

  @NonNull
  public final CommonTextView useButton;

  /**
   * Copies references as given; inflate has already guaranteed each one is non-null.
   */
  public HomeThemeOverActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ImageView ivTop, @NonNull CommonTextView tvTitle,
      @NonNull CommonTextView tvDesc, @NonNull ThemeBannerView banner) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.contentLayout = llContent;
    this.ivTop = ivTop;
    this.backButton = ivTop;
    this.tvTitle = tvTitle;
    this.nameText = tvTitle;
    this.tvDesc = tvDesc;
    this.useButton = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeThemeOverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeThemeOverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427421, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Every lookup sets id first, so a break carries the missing ID out. If the banner view is
    // absent, id is 2131231479 when the throw runs.
    missingId: {
      // Cast comes first, so a root of the wrong type throws ClassCastException before any ID is
      // checked. llContent and rootView end up as the same view.
      LinearLayout llContent = (LinearLayout) root;

      id = 2131231123;
      ImageView ivTop = (ImageView) root.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = 2131231477;
      CommonTextView tvTitle = (CommonTextView) root.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131231478;
      CommonTextView tvDesc = (CommonTextView) root.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = 2131231479;
      ThemeBannerView banner = (ThemeBannerView) root.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      return new HomeThemeOverActivityBinding((LinearLayout) root, llContent, ivTop, tvTitle,
          tvDesc, banner);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
