/*
 * Binds the subscribe_top_view layout to a holder for a cover image, an image frame, a list, a
 * banner and a subtitle text. inflate inflates the layout and hands the root to bind, which can
 * also wrap a view that is already inflated. bind checks twelve children in order and throws a
 * NullPointerException naming the first one missing. Four fields (bannerFrame, listRecyclerView,
 * bannerView and headerText) are second names for views held under other fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class SubscribeTopViewBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is found inside the constructor with
   * rootView.findViewById(R.id.iv_close) instead of being passed in, so it is not among the views
   * bind checks.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final SubBannerView subscribeBanner;

  @NonNull
  public final SubBannerView bannerView;

  @NonNull
  public final CommonTextView tvSubTitle;

  @NonNull
  public final CommonTextView headerText;

  /**
   * sub1, sub2, sub3, subTextTv1, subTextTv1Arrow, subTextTv2 and subTextTv2Arrow are required,
   * but none is stored; bind checking them only proves they exist in the layout.
   */
  public SubscribeTopViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout imgLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sub1, @NonNull LinearLayout sub2, @NonNull LinearLayout sub3,
      @NonNull CommonTextView subTextTv1, @NonNull ImageView subTextTv1Arrow,
      @NonNull CommonTextView subTextTv2, @NonNull ImageView subTextTv2Arrow,
      @NonNull SubBannerView subscribeBanner, @NonNull CommonTextView tvSubTitle) {
    // This runs on the constructor's rootView argument, so the close button is looked up in
    // whatever root the binding was built from.
    this.closeButton = rootView.findViewById(R.id.iv_close);
    this.rootView = rootView;
    this.cover = cover;
    this.imgLayout = imgLayout;
    this.bannerFrame = imgLayout;
    this.recyclerView = recyclerView;
    this.listRecyclerView = recyclerView;
    this.subscribeBanner = subscribeBanner;
    this.bannerView = subscribeBanner;
    this.tvSubTitle = tvSubTitle;
    this.headerText = tvSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and a direct bind call apply the same presence
    // checks.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the return casts it. The lookups search only
   * inside rootView.
   */
  @NonNull
  public static SubscribeTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      FrameLayout imgLayout = rootView.findViewById(id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub1;
      LinearLayout sub1 = rootView.findViewById(id);
      if (sub1 == null) {
        break missingId;
      }

      id = R.id.sub2;
      LinearLayout sub2 = rootView.findViewById(id);
      if (sub2 == null) {
        break missingId;
      }

      id = R.id.sub3;
      LinearLayout sub3 = rootView.findViewById(id);
      if (sub3 == null) {
        break missingId;
      }

      id = R.id.sub_text_tv1;
      CommonTextView subTextTv1 = rootView.findViewById(id);
      if (subTextTv1 == null) {
        break missingId;
      }

      id = R.id.sub_text_tv1_arrow;
      ImageView subTextTv1Arrow = rootView.findViewById(id);
      if (subTextTv1Arrow == null) {
        break missingId;
      }

      id = R.id.sub_text_tv2;
      CommonTextView subTextTv2 = rootView.findViewById(id);
      if (subTextTv2 == null) {
        break missingId;
      }

      id = R.id.sub_text_tv2_arrow;
      ImageView subTextTv2Arrow = rootView.findViewById(id);
      if (subTextTv2Arrow == null) {
        break missingId;
      }

      id = R.id.subscribe_banner;
      SubBannerView subscribeBanner = rootView.findViewById(id);
      if (subscribeBanner == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CommonTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all twelve lookups succeed, so a root of
      // the wrong type throws ClassCastException and not the missing-view error.
      return new SubscribeTopViewBinding((ConstraintLayout) rootView, cover, imgLayout, recyclerView,
          sub1, sub2, sub3, subTextTv1, subTextTv1Arrow, subTextTv2, subTextTv2Arrow,
          subscribeBanner, tvSubTitle);
    }
    // If, for example, sub2 is absent, the break leaves id at R.id.sub2, and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
