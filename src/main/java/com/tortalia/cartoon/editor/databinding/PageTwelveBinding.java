/*
 * Inflates page_twelve, whose root is a NestedScrollView, and exposes its required child views as
 * typed fields. inflate looks up thirteen ids in order. action_layout and banner must be found but
 * reach the constructor without being stored, and the root is passed twice, as rootView and as
 * bottomLayoutDialog. Most stored views also have a second field name that points at the same
 * object; for instance, adClose is also firstImage.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageTwelveBinding implements ViewBinding {
  /**
   * Root of the layout; inflate supplies the same object as the bottomLayoutDialog argument.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout action2;

  /**
   * This is the action2 child found by id, not the root; the scroll view root is held only in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout actionFrame;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final FrameLayout ad;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final CommonTextView adBody;

  @NonNull
  public final CommonTextView fifthText;

  @NonNull
  public final CommonTextView adTitle;

  @NonNull
  public final CommonTextView fourthText;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ImageView firstImage;

  /**
   * A CommonTextView found by R.id.description_view; thirdText below is the same object.
   */
  @NonNull
  public final CommonTextView descriptionView;

  @NonNull
  public final CommonTextView thirdText;

  @NonNull
  public final CommonTextView bottomBtnNoAds;

  @NonNull
  public final CommonTextView secondText;

  @NonNull
  public final CommonTextView bottomBtnUnlock;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final CommonTextView dialogTip;

  @NonNull
  public final CommonTextView sixthText;

  @NonNull
  public final View divider;

  /**
   * actionLayout, bottomLayoutDialog and banner are accepted but not kept in fields; the other
   * views are stored, most of them under two names.
   */
  public PageTwelveBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout action2, @NonNull FrameLayout actionFrame,
      @NonNull ConstraintLayout actionLayout, @NonNull FrameLayout ad,
      @NonNull CommonTextView adBody, @NonNull CommonTextView adTitle,
      @NonNull ImageView adClose, @NonNull NestedScrollView bottomLayoutDialog,
      @NonNull SubBannerView banner, @NonNull CommonTextView descriptionView,
      @NonNull CommonTextView bottomBtnNoAds, @NonNull CommonTextView bottomBtnUnlock,
      @NonNull CommonTextView dialogTip, @NonNull View divider) {
    this.rootView = rootView;
    this.action2 = action2;
    this.rootLayout = action2;
    this.actionFrame = actionFrame;
    this.firstFrameLayout = actionFrame;
    this.ad = ad;
    this.secondFrameLayout = ad;
    this.adBody = adBody;
    this.fifthText = adBody;
    this.adTitle = adTitle;
    this.fourthText = adTitle;
    this.adClose = adClose;
    this.firstImage = adClose;
    this.descriptionView = descriptionView;
    this.thirdText = descriptionView;
    this.bottomBtnNoAds = bottomBtnNoAds;
    this.secondText = bottomBtnNoAds;
    this.bottomBtnUnlock = bottomBtnUnlock;
    this.firstText = bottomBtnUnlock;
    this.dialogTip = dialogTip;
    this.sixthText = dialogTip;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTwelveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTwelveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so root is always the NestedScrollView from the
    // layout.
    View root = inflater.inflate(R.layout.page_twelve, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Checks stop at the first absent view. For example, if action2 and action_frame are found but
    // action_layout is absent, id is R.id.action_layout and nothing later is looked up.
    missingId: {
      id = R.id.action2;
      ConstraintLayout action2 = root.findViewById(id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action_frame;
      FrameLayout actionFrame = root.findViewById(id);
      if (actionFrame == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = root.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ad;
      FrameLayout ad = root.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.ad_body;
      CommonTextView adBody = root.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_title;
      CommonTextView adTitle = root.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ad_close;
      ImageView adClose = root.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      // The root serves as bottomLayoutDialog without a lookup, so id still holds R.id.ad_close;
      // the cast throws ClassCastException if the layout root is not a NestedScrollView.
      NestedScrollView bottomLayoutDialog = (NestedScrollView) root;

      // banner must exist for inflate to succeed, although no field keeps it.
      id = R.id.banner;
      SubBannerView banner = root.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.description_view;
      CommonTextView descriptionView = root.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.bottom_btn_no_ads;
      CommonTextView bottomBtnNoAds = root.findViewById(id);
      if (bottomBtnNoAds == null) {
        break missingId;
      }

      id = R.id.bottom_btn_unlock;
      CommonTextView bottomBtnUnlock = root.findViewById(id);
      if (bottomBtnUnlock == null) {
        break missingId;
      }

      id = R.id.dialog_tip;
      CommonTextView dialogTip = root.findViewById(id);
      if (dialogTip == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = root.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // bottomLayoutDialog appears twice, first as rootView and again in its own slot.
      return new PageTwelveBinding(bottomLayoutDialog, action2, actionFrame, actionLayout, ad,
          adBody, adTitle, adClose, bottomLayoutDialog, banner, descriptionView, bottomBtnNoAds,
          bottomBtnUnlock, dialogTip, divider);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
