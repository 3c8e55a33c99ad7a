/*
 * Inflates the page_pic_bg_text_bottom layout and holds typed references to its child views, so
 * callers reach them without their own lookups. The static inflate overloads build the view tree,
 * check each required id in turn, and pass the found views to the constructor. The first absent id
 * ends the checks and is reported in a NullPointerException. Most views are stored under two field
 * names that point at the same object, so a change made through one name shows through the other.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.subscribe.ui.widget.PScoreView;
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlDescriptionView;
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlGuideView;
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlPriceSelectView;
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlTipsView;
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class GalbeBexBgTextBottomBinding implements ViewBinding {
  /**
   * Root of the inflated layout; inflate passes this same root object again as the action3
   * argument.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView action1Cancel;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ConstraintLayout action2Done;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final CommonTextView action2Text;

  @NonNull
  public final CommonTextView firstText;

  @NonNull
  public final PScoreView action3Score;

  @NonNull
  public final PScoreView scoreView;

  @NonNull
  public final PlGuideView action3Text;

  @NonNull
  public final PlGuideView guideView;

  @NonNull
  public final FrameLayout ad;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final PlPriceSelectView adPriceSelectView;

  @NonNull
  public final PlPriceSelectView priceSelectView;

  @NonNull
  public final SubBannerView banner;

  @NonNull
  public final SubBannerView subscribeBanner;

  @NonNull
  public final PlTipsView bottomUnlockTips;

  @NonNull
  public final PlTipsView tipsView;

  @NonNull
  public final PlDescriptionView descriptionView;

  @NonNull
  public final CommonTextView dialogTip;

  @NonNull
  public final CommonTextView secondText;

  @NonNull
  public final View divider;

  /**
   * Receives views that inflate has already found and stores each in one or two fields; action3
   * gets no field of its own, because inflate passes the root for it and rootView already holds
   * the root.
   */
  public GalbeBexBgTextBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView action1Cancel, @NonNull ConstraintLayout action2Done,
      @NonNull CommonTextView action2Text, @NonNull ConstraintLayout action3,
      @NonNull PScoreView action3Score, @NonNull PlGuideView action3Text,
      @NonNull FrameLayout ad, @NonNull ImageView adClose,
      @NonNull PlPriceSelectView adPriceSelectView, @NonNull SubBannerView banner,
      @NonNull PlTipsView bottomUnlockTips, @NonNull PlDescriptionView descriptionView,
      @NonNull CommonTextView dialogTip, @NonNull View divider) {
    this.rootView = rootView;
    this.action1Cancel = action1Cancel;
    // Second name for the same view, so firstImage == action1Cancel by reference; each pair
    // assigned below works the same way, and only descriptionView and divider have a single name.
    this.firstImage = action1Cancel;
    this.action2Done = action2Done;
    this.secondLayout = action2Done;
    this.action2Text = action2Text;
    this.firstText = action2Text;
    this.action3Score = action3Score;
    this.scoreView = action3Score;
    this.action3Text = action3Text;
    this.guideView = action3Text;
    this.ad = ad;
    this.frameLayout = ad;
    this.adClose = adClose;
    this.secondImage = adClose;
    this.adPriceSelectView = adPriceSelectView;
    this.priceSelectView = adPriceSelectView;
    this.banner = banner;
    this.subscribeBanner = banner;
    this.bottomUnlockTips = bottomUnlockTips;
    this.tipsView = bottomUnlockTips;
    this.descriptionView = descriptionView;
    this.dialogTip = dialogTip;
    this.secondText = dialogTip;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalbeBexBgTextBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeBexBgTextBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own root and never the
    // parent; a given parent still supplies layout params, and any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.page_pic_bg_text_bottom, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if
    // action1_cancel is present but action2_done is not, id ends as R.id.action2_done, no later
    // lookup runs, and the exception names that resource.
    missingId: {
      id = R.id.action1_cancel;
      ImageView action1Cancel = root.findViewById(id);
      if (action1Cancel == null) {
        break missingId;
      }

      id = R.id.action2_done;
      ConstraintLayout action2Done = root.findViewById(id);
      if (action2Done == null) {
        break missingId;
      }

      id = R.id.action2_text;
      CommonTextView action2Text = root.findViewById(id);
      if (action2Text == null) {
        break missingId;
      }

      // The root itself stands for action3, so no lookup is made and id keeps its previous value;
      // the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout action3 = (ConstraintLayout) root;

      id = R.id.action3_score;
      PScoreView action3Score = root.findViewById(id);
      if (action3Score == null) {
        break missingId;
      }

      id = R.id.action3_text;
      PlGuideView action3Text = root.findViewById(id);
      if (action3Text == null) {
        break missingId;
      }

      id = R.id.ad;
      FrameLayout ad = root.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.ad_close;
      ImageView adClose = root.findViewById(id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_price_select_view;
      PlPriceSelectView adPriceSelectView = root.findViewById(id);
      if (adPriceSelectView == null) {
        break missingId;
      }

      id = R.id.banner;
      SubBannerView banner = root.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_unlock_tips;
      PlTipsView bottomUnlockTips = root.findViewById(id);
      if (bottomUnlockTips == null) {
        break missingId;
      }

      id = R.id.description_view;
      PlDescriptionView descriptionView = root.findViewById(id);
      if (descriptionView == null) {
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

      // action3 fills both the root slot and its own slot, so it reaches the constructor twice.
      return new GalbeBexBgTextBottomBinding(action3, action1Cancel, action2Done,
          action2Text, action3, action3Score, action3Text, ad, adClose, adPriceSelectView, banner,
          bottomUnlockTips, descriptionView, dialogTip, divider);
    }
    // Only a break reaches this point, so id is the first absent view's id; getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
