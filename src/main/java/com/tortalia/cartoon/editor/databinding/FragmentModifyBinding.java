/*
 * Inflates a ConstraintLayout-rooted panel and requires 28 children by id, checked in a fixed
 * order. They are seven ModifyFeatureViews, an anchor View, two ImageViews, seven LinearLayouts, a
 * HorizontalScrollView, a CommonTextView, a CustomCompatSeekBar and eight more CommonTextViews.
 * The constructor copies many of these views into two or three fields at once, so several public
 * names refer to one object; bg, brightnessView and feature1, for example, are the same view. When
 * a child is absent, the lookups stop at its id and its resource name is reported in a
 * NullPointerException. The root is cast only after all lookups pass.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;
import com.tortalia.cartoon.editor.widget.CustomCompatSeekBar;
import com.tortalia.cartoon.editor.widget.ModifyFeatureView;

public final class FragmentModifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bg, brightnessView and feature1 hold the first ModifyFeatureView found. Styling it or
   * listening to it through any of these names acts on the same view.
   */
  @NonNull
  public final ModifyFeatureView bg;

  @NonNull
  public final ModifyFeatureView brightnessView;

  @NonNull
  public final ModifyFeatureView feature1;

  /**
   * eb, contrastView and feature2 share the second ModifyFeatureView.
   */
  @NonNull
  public final ModifyFeatureView eb;

  @NonNull
  public final ModifyFeatureView contrastView;

  @NonNull
  public final ModifyFeatureView feature2;

  /**
   * eyeColor, saturationView and feature3 share the third ModifyFeatureView.
   */
  @NonNull
  public final ModifyFeatureView eyeColor;

  @NonNull
  public final ModifyFeatureView saturationView;

  @NonNull
  public final ModifyFeatureView feature3;

  /**
   * noseSize, sharpenView and feature4 share the fourth.
   */
  @NonNull
  public final ModifyFeatureView noseSize;

  @NonNull
  public final ModifyFeatureView sharpenView;

  @NonNull
  public final ModifyFeatureView feature4;

  /**
   * smile, highLightView and feature5 share the fifth.
   */
  @NonNull
  public final ModifyFeatureView smile;

  @NonNull
  public final ModifyFeatureView highLightView;

  @NonNull
  public final ModifyFeatureView feature5;

  /**
   * teethBrightness, whiteBalanceView and feature6 share the sixth.
   */
  @NonNull
  public final ModifyFeatureView teethBrightness;

  @NonNull
  public final ModifyFeatureView whiteBalanceView;

  @NonNull
  public final ModifyFeatureView feature6;

  /**
   * teethWhitening, shadowView and feature7 share the seventh and last ModifyFeatureView.
   */
  @NonNull
  public final ModifyFeatureView teethWhitening;

  @NonNull
  public final ModifyFeatureView shadowView;

  @NonNull
  public final ModifyFeatureView feature7;

  /**
   * Unlike every other child field, it has no second name. It is typed as plain View, so any view
   * class at its id passes.
   */
  @NonNull
  public final View anchorView;

  /**
   * close and imageLeft are the same ImageView.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView imageLeft;

  /**
   * confirm and imageRight are the same ImageView.
   */
  @NonNull
  public final ImageView confirm;

  @NonNull
  public final ImageView imageRight;

  /**
   * Each container is held twice: containerBg with brightnessContainer, containerEb with
   * contrastContainer, and so on in pairs down to containerTeethWhitening with shadowContainer.
   */
  @NonNull
  public final LinearLayout containerBg;

  @NonNull
  public final LinearLayout brightnessContainer;

  @NonNull
  public final LinearLayout containerEb;

  @NonNull
  public final LinearLayout contrastContainer;

  @NonNull
  public final LinearLayout containerEyeColor;

  @NonNull
  public final LinearLayout saturationContainer;

  @NonNull
  public final LinearLayout containerNoseSize;

  @NonNull
  public final LinearLayout sharpenContainer;

  @NonNull
  public final LinearLayout containerSmile;

  @NonNull
  public final LinearLayout highLightContainer;

  @NonNull
  public final LinearLayout containerTeethBrightness;

  @NonNull
  public final LinearLayout whiteBalanceContainer;

  @NonNull
  public final LinearLayout containerTeethWhitening;

  @NonNull
  public final LinearLayout shadowContainer;

  /**
   * seekbar and seekBar differ only in letter case and hold the same CustomCompatSeekBar, so
   * either spelling compiles and reaches one view.
   */
  @NonNull
  public final CustomCompatSeekBar seekbar;

  @NonNull
  public final CustomCompatSeekBar seekBar;

  /**
   * Each tv label shares its CommonTextView with the Label field declared after it, from tvBg with
   * brightnessLabel to tvTeethWhitening with shadowLabel.
   */
  @NonNull
  public final CommonTextView tvBg;

  @NonNull
  public final CommonTextView brightnessLabel;

  @NonNull
  public final CommonTextView tvEb;

  @NonNull
  public final CommonTextView contrastLabel;

  @NonNull
  public final CommonTextView tvEyeColor;

  @NonNull
  public final CommonTextView saturationLabel;

  @NonNull
  public final CommonTextView tvNoseSize;

  @NonNull
  public final CommonTextView sharpenLabel;

  @NonNull
  public final CommonTextView tvSmile;

  @NonNull
  public final CommonTextView highLightLabel;

  @NonNull
  public final CommonTextView tvTeethBrightness;

  @NonNull
  public final CommonTextView whiteBalanceLabel;

  @NonNull
  public final CommonTextView tvTeethWhitening;

  @NonNull
  public final CommonTextView shadowLabel;

  /**
   * tvUnderEye and progressLabel are the same CommonTextView, the last one found.
   */
  @NonNull
  public final CommonTextView tvUnderEye;

  @NonNull
  public final CommonTextView progressLabel;

  /**
   * Parameters follow the lookup order in inflate. Each stored argument is written to every field
   * that aliases it, so there are far more fields than parameters.
   */
  public FragmentModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ModifyFeatureView bg, @NonNull ModifyFeatureView eb,
      @NonNull ModifyFeatureView eyeColor, @NonNull ModifyFeatureView noseSize,
      @NonNull ModifyFeatureView smile, @NonNull ModifyFeatureView teethBrightness,
      @NonNull ModifyFeatureView teethWhitening, @NonNull View anchorView,
      @NonNull ImageView close, @NonNull ImageView confirm,
      @NonNull LinearLayout containerBg, @NonNull LinearLayout containerEb,
      @NonNull LinearLayout containerEyeColor, @NonNull LinearLayout containerNoseSize,
      @NonNull LinearLayout containerSmile, @NonNull LinearLayout containerTeethBrightness,
      @NonNull LinearLayout containerTeethWhitening, @NonNull HorizontalScrollView featureRv,
      @NonNull CommonTextView featureTitle, @NonNull CustomCompatSeekBar seekbar,
      @NonNull CommonTextView tvBg, @NonNull CommonTextView tvEb,
      @NonNull CommonTextView tvEyeColor, @NonNull CommonTextView tvNoseSize,
      @NonNull CommonTextView tvSmile, @NonNull CommonTextView tvTeethBrightness,
      @NonNull CommonTextView tvTeethWhitening, @NonNull CommonTextView tvUnderEye) {
    this.rootView = rootView;
    this.bg = bg;
    // The aliases are plain reference copies into final fields, so the names in a group can never
    // come to point at different views.
    this.brightnessView = bg;
    this.feature1 = bg;
    this.eb = eb;
    this.contrastView = eb;
    this.feature2 = eb;
    this.eyeColor = eyeColor;
    this.saturationView = eyeColor;
    this.feature3 = eyeColor;
    this.noseSize = noseSize;
    this.sharpenView = noseSize;
    this.feature4 = noseSize;
    this.smile = smile;
    this.highLightView = smile;
    this.feature5 = smile;
    this.teethBrightness = teethBrightness;
    this.whiteBalanceView = teethBrightness;
    this.feature6 = teethBrightness;
    this.teethWhitening = teethWhitening;
    this.shadowView = teethWhitening;
    this.feature7 = teethWhitening;
    this.anchorView = anchorView;
    this.close = close;
    this.imageLeft = close;
    this.confirm = confirm;
    this.imageRight = confirm;
    this.containerBg = containerBg;
    this.brightnessContainer = containerBg;
    this.containerEb = containerEb;
    this.contrastContainer = containerEb;
    this.containerEyeColor = containerEyeColor;
    this.saturationContainer = containerEyeColor;
    this.containerNoseSize = containerNoseSize;
    this.sharpenContainer = containerNoseSize;
    this.containerSmile = containerSmile;
    this.highLightContainer = containerSmile;
    this.containerTeethBrightness = containerTeethBrightness;
    this.whiteBalanceContainer = containerTeethBrightness;
    this.containerTeethWhitening = containerTeethWhitening;
    this.shadowContainer = containerTeethWhitening;
    this.seekbar = seekbar;
    this.seekBar = seekbar;
    this.tvBg = tvBg;
    this.brightnessLabel = tvBg;
    this.tvEb = tvEb;
    this.contrastLabel = tvEb;
    this.tvEyeColor = tvEyeColor;
    this.saturationLabel = tvEyeColor;
    this.tvNoseSize = tvNoseSize;
    this.sharpenLabel = tvNoseSize;
    this.tvSmile = tvSmile;
    this.highLightLabel = tvSmile;
    this.tvTeethBrightness = tvTeethBrightness;
    this.whiteBalanceLabel = tvTeethBrightness;
    this.tvTeethWhitening = tvTeethWhitening;
    this.shadowLabel = tvTeethWhitening;
    this.tvUnderEye = tvUnderEye;
    this.progressLabel = tvUnderEye;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only shapes layout parameters.
    // addView below does the attaching and needs a non-null parent.
    View rootView = inflater.inflate(2131427409, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131230797;
      // The seven ModifyFeatureView ids are checked first, so a missing one stops the sequence
      // before any container or label is examined.
      ModifyFeatureView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = 2131230798;
      ModifyFeatureView eb = rootView.findViewById(id);
      if (eb == null) {
        break missingId;
      }

      id = 2131230799;
      ModifyFeatureView eyeColor = rootView.findViewById(id);
      if (eyeColor == null) {
        break missingId;
      }

      id = 2131230800;
      ModifyFeatureView noseSize = rootView.findViewById(id);
      if (noseSize == null) {
        break missingId;
      }

      id = 2131230801;
      ModifyFeatureView smile = rootView.findViewById(id);
      if (smile == null) {
        break missingId;
      }

      id = 2131230802;
      ModifyFeatureView teethBrightness = rootView.findViewById(id);
      if (teethBrightness == null) {
        break missingId;
      }

      id = 2131230803;
      ModifyFeatureView teethWhitening = rootView.findViewById(id);
      if (teethWhitening == null) {
        break missingId;
      }

      id = 2131230843;
      // findViewById searches only the freshly inflated tree, so this id resolves to a view of
      // this layout alone.
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = 2131231129;
      // close and confirm are found as ImageView. A different class at either id throws
      // ClassCastException at the assignment, not the NullPointerException below.
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = 2131231187;
      LinearLayout containerBg = rootView.findViewById(id);
      if (containerBg == null) {
        break missingId;
      }

      id = 2131231189;
      LinearLayout containerEb = rootView.findViewById(id);
      if (containerEb == null) {
        break missingId;
      }

      id = 2131231192;
      LinearLayout containerEyeColor = rootView.findViewById(id);
      if (containerEyeColor == null) {
        break missingId;
      }

      id = 2131231194;
      LinearLayout containerNoseSize = rootView.findViewById(id);
      if (containerNoseSize == null) {
        break missingId;
      }

      id = 2131231195;
      LinearLayout containerSmile = rootView.findViewById(id);
      if (containerSmile == null) {
        break missingId;
      }

      id = 2131231196;
      LinearLayout containerTeethBrightness = rootView.findViewById(id);
      if (containerTeethBrightness == null) {
        break missingId;
      }

      id = 2131231197;
      LinearLayout containerTeethWhitening = rootView.findViewById(id);
      if (containerTeethWhitening == null) {
        break missingId;
      }

      id = 2131231330;
      HorizontalScrollView featureRv = rootView.findViewById(id);
      if (featureRv == null) {
        break missingId;
      }

      id = 2131231334;
      CommonTextView featureTitle = rootView.findViewById(id);
      if (featureTitle == null) {
        break missingId;
      }

      id = 2131231371;
      // Found as CustomCompatSeekBar rather than a plain SeekBar. The view at this id must be that
      // class or a subclass of it, or the assignment throws ClassCastException.
      CustomCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = 2131231770;
      CommonTextView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = 2131231774;
      CommonTextView tvEb = rootView.findViewById(id);
      if (tvEb == null) {
        break missingId;
      }

      id = 2131231782;
      CommonTextView tvEyeColor = rootView.findViewById(id);
      if (tvEyeColor == null) {
        break missingId;
      }

      id = 2131231792;
      CommonTextView tvNoseSize = rootView.findViewById(id);
      if (tvNoseSize == null) {
        break missingId;
      }

      id = 2131231795;
      CommonTextView tvSmile = rootView.findViewById(id);
      if (tvSmile == null) {
        break missingId;
      }

      id = 2131231796;
      CommonTextView tvTeethBrightness = rootView.findViewById(id);
      if (tvTeethBrightness == null) {
        break missingId;
      }

      id = 2131231797;
      CommonTextView tvTeethWhitening = rootView.findViewById(id);
      if (tvTeethWhitening == null) {
        break missingId;
      }

      id = 2131231806;
      // The last required child. If all 28 lookups pass, the method never reaches the exception
      // code below.
      CommonTextView tvUnderEye = rootView.findViewById(id);
      if (tvUnderEye == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only here, so a wrong root type surfaces as
      // ClassCastException after every child was found.
      return new FragmentModifyBinding((ConstraintLayout) rootView, bg, eb, eyeColor, noseSize,
          smile, teethBrightness, teethWhitening, anchor, close, confirm, containerBg, containerEb,
          containerEyeColor, containerNoseSize, containerSmile, containerTeethBrightness,
          containerTeethWhitening, featureRv, featureTitle, seekbar, tvBg, tvEb, tvEyeColor,
          tvNoseSize, tvSmile, tvTeethBrightness, tvTeethWhitening, tvUnderEye);
    }
    // For example, with every ModifyFeatureView present but the anchor absent, id still holds the
    // anchor's id here. Its resource name then follows the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
