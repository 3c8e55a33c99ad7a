/*
 * Binds the views of one inflated result-screen layout to typed fields, so callers reach them
 * without repeated lookups. The static inflate inflates the layout and finds each required child
 * by resource ID. It throws if any child is absent and otherwise hands the found views to the
 * constructor, which stores them. Several fields are second names for the same view object, so
 * code using either name acts on the one view. getRoot returns the layout's root, which the caller
 * attaches or sets as content.
 */
package com.tortalia.cartoon.editor.databinding;

import com.tortalia.cartoon.editor.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.common.RoundImageView;
import com.tortalia.cartoon.editor.create.result.AiResultReportView;

public final class AiCreateResultActivityBinding implements ViewBinding {
  @NonNull
  public final ImageView reportButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView aiBtn;

  @NonNull
  public final LinearLayout bottomStartLayout;

  @NonNull
  public final LinearLayout regenerateButton;

  @NonNull
  public final ImageView bottomStartLayoutImg;

  @NonNull
  public final LinearLayout exitBtn;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final LinearLayout exportBtn;

  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final ConstraintLayout homeBtn;

  @NonNull
  public final RoundImageView imgViewResult;

  @NonNull
  public final RoundImageView roundImage;

  @NonNull
  public final AiResultReportView reportAiResult;

  @NonNull
  public final AiResultReportView reportView;

  @NonNull
  public final FrameLayout topLayoutLy;

  public AiCreateResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiBtn, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout bottomStartLayout, @NonNull ImageView bottomStartLayoutImg,
      @NonNull LinearLayout exitBtn, @NonNull LinearLayout exportBtn,
      @NonNull ConstraintLayout homeBtn, @NonNull RoundImageView imgViewResult,
      @NonNull AiResultReportView reportAiResult, @NonNull FrameLayout topLayoutLy) {
    // The report and back buttons are looked up under the root here in the constructor, not in
    // inflate, so no missing-view check covers them; findViewById yields null when the layout has
    // no view with that ID.
    this.reportButton = rootView.findViewById(R.id.iv_report);
    this.backButton = rootView.findViewById(R.id.iv_back);
    this.rootView = rootView;
    // contentLayout and rootView are the same object, the root ConstraintLayout passed in.
    this.contentLayout = rootView;
    this.aiBtn = aiBtn;
    this.bottomStartLayout = bottomStartLayout;
    // From here on, each pair of fields holds one view under two names: regenerateButton is
    // bottomStartLayout, shareButton is exitBtn, saveButton is exportBtn, roundImage is
    // imgViewResult and reportView is reportAiResult.
    this.regenerateButton = bottomStartLayout;
    this.bottomStartLayoutImg = bottomStartLayoutImg;
    this.exitBtn = exitBtn;
    this.shareButton = exitBtn;
    this.exportBtn = exportBtn;
    this.saveButton = exportBtn;
    this.homeBtn = homeBtn;
    this.imgViewResult = imgViewResult;
    this.roundImage = imgViewResult;
    this.reportAiResult = reportAiResult;
    this.reportView = reportAiResult;
    this.topLayoutLy = topLayoutLy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreateResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the binding can be built first, and attaches by hand only when
    // asked; a non-null parent still supplies layout params, but attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(2131427369, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the ID last searched, so after any break out of the labeled block the error
    // message names the view that was not found.
    int id;
    missingId: {
      id = 2131230827;
      ImageView aiBtn = (ImageView) root.findViewById(id);
      if (aiBtn == null) {
        break missingId;
      }

      id = 2131230884;
      LinearLayout bottomLayout = (LinearLayout) root.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131230893;
      LinearLayout bottomStartLayout = (LinearLayout) root.findViewById(id);
      if (bottomStartLayout == null) {
        break missingId;
      }

      id = 2131230894;
      ImageView bottomStartLayoutImg = (ImageView) root.findViewById(id);
      if (bottomStartLayoutImg == null) {
        break missingId;
      }

      id = 2131230896;
      LinearLayout exitBtn = (LinearLayout) root.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = 2131230898;
      LinearLayout exportBtn = (LinearLayout) root.findViewById(id);
      if (exportBtn == null) {
        break missingId;
      }

      // homeBtn is the root itself cast to ConstraintLayout, so it needs no lookup; a root of
      // another type throws ClassCastException here.
      ConstraintLayout homeBtn = (ConstraintLayout) root;

      id = 2131231124;
      RoundImageView imgViewResult = (RoundImageView) root.findViewById(id);
      if (imgViewResult == null) {
        break missingId;
      }

      id = 2131231315;
      AiResultReportView reportAiResult = (AiResultReportView) root.findViewById(id);
      if (reportAiResult == null) {
        break missingId;
      }

      id = 2131231500;
      FrameLayout topLayoutLy = (FrameLayout) root.findViewById(id);
      if (topLayoutLy == null) {
        break missingId;
      }

      // homeBtn fills both the root argument and the homeBtn argument, so rootView, contentLayout
      // and homeBtn all end up pointing at the inflated root.
      return new AiCreateResultActivityBinding(homeBtn, aiBtn,
          bottomLayout, bottomStartLayout, bottomStartLayoutImg, exitBtn, exportBtn,
          homeBtn, imgViewResult, reportAiResult, topLayoutLy);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the
    // exception tells which view the layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
