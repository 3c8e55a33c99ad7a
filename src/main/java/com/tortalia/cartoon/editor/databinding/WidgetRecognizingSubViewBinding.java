/*
 * Inflates the recognizing sub-view layout and binds five child views, each checked by id. Several
 * public fields are second names for the same view object: sweepView is goImage, rlAccess is
 * recognizingGiftLayout, titleView and titleText are recognizingScoreDescText, subtitleText is
 * recognizingScoreDescText2, and tvVideoHint is recognizingScoreText. inflate passes the root to
 * bind, which throws on the first view it cannot find.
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

public final class WidgetRecognizingSubViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Eleven fields besides rootView point to only five distinct views. Changing text, visibility or
   * listeners through one name affects every other name for the same view.
   */
  @NonNull
  public final ImageView goImage;

  @NonNull
  public final ImageView sweepView;

  @NonNull
  public final RelativeLayout recognizingGiftLayout;

  @NonNull
  public final RelativeLayout rlAccess;

  @NonNull
  public final CommonTextView recognizingScoreDescText;

  @NonNull
  public final CommonTextView titleView;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView recognizingScoreDescText2;

  @NonNull
  public final CommonTextView subtitleText;

  @NonNull
  public final CommonTextView recognizingScoreText;

  @NonNull
  public final CommonTextView tvVideoHint;

  /**
   * The argument order must match bind's call. Swapping two CommonTextView arguments would compile
   * but silently rebind every alias of those views.
   */
  public WidgetRecognizingSubViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goImage, @NonNull RelativeLayout recognizingGiftLayout,
      @NonNull CommonTextView recognizingScoreDescText,
      @NonNull CommonTextView recognizingScoreDescText2,
      @NonNull CommonTextView recognizingScoreText) {
    this.rootView = rootView;
    this.goImage = goImage;
    // Aliases of goImage, for example, hold the same reference. sweepView == goImage is true, so a
    // caller cannot animate one while leaving the other still.
    this.sweepView = goImage;
    this.recognizingGiftLayout = recognizingGiftLayout;
    this.rlAccess = recognizingGiftLayout;
    this.recognizingScoreDescText = recognizingScoreDescText;
    // titleView and titleText both alias the first description text view, so setting a title
    // through either replaces what recognizingScoreDescText shows.
    this.titleView = recognizingScoreDescText;
    this.titleText = recognizingScoreDescText;
    this.recognizingScoreDescText2 = recognizingScoreDescText2;
    this.subtitleText = recognizingScoreDescText2;
    this.recognizingScoreText = recognizingScoreText;
    this.tvVideoHint = recognizingScoreText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.widget_recognizing_sub_view, parent, false);
    // A null parent with attachToParent true throws here. The one-argument overload avoids this by
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingSubViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131231140;
      ImageView goImage = rootView.findViewById(id);
      if (goImage == null) {
        break missingId;
      }

      id = 2131231327;
      RelativeLayout recognizingGiftLayout = rootView.findViewById(id);
      if (recognizingGiftLayout == null) {
        break missingId;
      }

      id = 2131231799;
      CommonTextView recognizingScoreDescText = rootView.findViewById(id);
      if (recognizingScoreDescText == null) {
        break missingId;
      }

      id = 2131231804;
      CommonTextView recognizingScoreDescText2 = rootView.findViewById(id);
      if (recognizingScoreDescText2 == null) {
        break missingId;
      }

      id = 2131231805;
      CommonTextView recognizingScoreText = rootView.findViewById(id);
      if (recognizingScoreText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The alias fields are filled from these same five
      // lookups inside the constructor.
      return new WidgetRecognizingSubViewBinding((ConstraintLayout) rootView, goImage,
          recognizingGiftLayout, recognizingScoreDescText, recognizingScoreDescText2,
          recognizingScoreText);
    }
    // id holds the first id whose lookup returned null, in the order goImage, gift layout, the two
    // description texts, then the score text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
