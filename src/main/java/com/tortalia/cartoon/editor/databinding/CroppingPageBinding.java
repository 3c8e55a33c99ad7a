/*
 * Binds the views of a cropping page to typed fields: a CutOutView inside a frame, several image
 * controls, a SeekBar and three text labels. inflate finds fifteen children by ID in a fixed order
 * and stops at the first that is missing, throwing with its resource name. When all are found, the
 * constructor stores them. Most fields are stored twice under different names, so two fields often
 * refer to the same view. Callers must use either name knowing that both reach one object.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class CroppingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelCropButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final CutOutView croppingView;

  /**
   * cutoutView is the same CutOutView as croppingView.
   */
  @NonNull
  public final CutOutView cutoutView;

  @NonNull
  public final FrameLayout croppingViewLayout;

  @NonNull
  public final ImageView flipHorizontalImage;

  /**
   * confirmButton is the same ImageView as flipHorizontalImage, so a click listener set through
   * one replaces the one set through the other.
   */
  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView flipVerticalImage;

  @NonNull
  public final ImageView drawModeButton;

  @NonNull
  public final ImageView ratio11Image;

  @NonNull
  public final ImageView eraserButton;

  @NonNull
  public final ImageView ratio169Image;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView ratio34Image;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView rotateImage;

  @NonNull
  public final ImageView ivRegionLeft;

  @NonNull
  public final ImageView rotateSquare;

  @NonNull
  public final ImageView ivRegionRight;

  @NonNull
  public final SeekBar rotationScaleSeekBar;

  /**
   * seekBar and rotationScaleSeekBar are one SeekBar, so setting a change listener through either
   * name replaces any listener set through the other.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CommonTextView ratio11;

  /**
   * drawLabel, eraseLabel and brushSizeText are the same views as ratio11, ratio169 and ratio34
   * respectively.
   */
  @NonNull
  public final CommonTextView drawLabel;

  @NonNull
  public final CommonTextView ratio169;

  @NonNull
  public final CommonTextView eraseLabel;

  @NonNull
  public final CommonTextView ratio34;

  @NonNull
  public final CommonTextView brushSizeText;

  public CroppingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CutOutView croppingView, @NonNull FrameLayout croppingViewLayout,
      @NonNull ImageView cancelCropButton, @NonNull ImageView flipHorizontalImage,
      @NonNull ImageView flipVerticalImage, @NonNull ImageView ratio11Image,
      @NonNull ImageView ratio169Image, @NonNull ImageView ratio34Image,
      @NonNull ImageView rotateImage, @NonNull ImageView rotateSquare,
      @NonNull SeekBar rotationScaleSeekBar, @NonNull CommonTextView ratio11,
      @NonNull CommonTextView ratio169, @NonNull CommonTextView ratio34,
      @NonNull CommonTextView rotateText) {
    this.rootView = rootView;
    // Every child is assigned to two fields: cutoutView is croppingView, cancelButton is
    // cancelCropButton, confirmButton is flipHorizontalImage, drawModeButton is flipVerticalImage,
    // eraserButton is ratio11Image, redoButton is ratio169Image, undoButton is ratio34Image,
    // ivRegionLeft is rotateImage, ivRegionRight is rotateSquare, seekBar is rotationScaleSeekBar,
    // and drawLabel, eraseLabel and brushSizeText are ratio11, ratio169 and ratio34.
    this.croppingView = croppingView;
    this.cutoutView = croppingView;
    this.croppingViewLayout = croppingViewLayout;
    this.cancelCropButton = cancelCropButton;
    this.cancelButton = cancelCropButton;
    this.flipHorizontalImage = flipHorizontalImage;
    this.confirmButton = flipHorizontalImage;
    this.flipVerticalImage = flipVerticalImage;
    this.drawModeButton = flipVerticalImage;
    this.ratio11Image = ratio11Image;
    this.eraserButton = ratio11Image;
    this.ratio169Image = ratio169Image;
    this.redoButton = ratio169Image;
    this.ratio34Image = ratio34Image;
    this.undoButton = ratio34Image;
    this.rotateImage = rotateImage;
    this.ivRegionLeft = rotateImage;
    this.rotateSquare = rotateSquare;
    this.ivRegionRight = rotateSquare;
    this.rotationScaleSeekBar = rotationScaleSeekBar;
    this.seekBar = rotationScaleSeekBar;
    this.ratio11 = ratio11;
    this.drawLabel = ratio11;
    this.ratio169 = ratio169;
    this.eraseLabel = ratio169;
    this.ratio34 = ratio34;
    this.brushSizeText = ratio34;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CroppingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CroppingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true; a null
    // parent is then invalid.
    View root = inflater.inflate(2131427378, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The fifteen lookups run in this order, and the first null ends the search. For example, if
      // both the SeekBar and the label after it are absent, the error names only the SeekBar's ID.
      id = 2131230967;
      // The view under this ID must be a CutOutView, or the cast throws ClassCastException rather
      // than the missing-view error.
      CutOutView croppingView = (CutOutView) root.findViewById(id);
      if (croppingView == null) {
        break missingId;
      }

      id = 2131231043;
      FrameLayout croppingViewLayout = (FrameLayout) root.findViewById(id);
      if (croppingViewLayout == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView cancelCropButton = (ImageView) root.findViewById(id);
      if (cancelCropButton == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView flipHorizontalImage = (ImageView) root.findViewById(id);
      if (flipHorizontalImage == null) {
        break missingId;
      }

      id = 2131231133;
      ImageView flipVerticalImage = (ImageView) root.findViewById(id);
      if (flipVerticalImage == null) {
        break missingId;
      }

      id = 2131231135;
      ImageView ratio11Image = (ImageView) root.findViewById(id);
      if (ratio11Image == null) {
        break missingId;
      }

      id = 2131231145;
      ImageView ratio169Image = (ImageView) root.findViewById(id);
      if (ratio169Image == null) {
        break missingId;
      }

      id = 2131231146;
      ImageView ratio34Image = (ImageView) root.findViewById(id);
      if (ratio34Image == null) {
        break missingId;
      }

      id = 2131231147;
      ImageView rotateImage = (ImageView) root.findViewById(id);
      if (rotateImage == null) {
        break missingId;
      }

      id = 2131231155;
      ImageView rotateSquare = (ImageView) root.findViewById(id);
      if (rotateSquare == null) {
        break missingId;
      }

      id = 2131231371;
      SeekBar rotationScaleSeekBar = (SeekBar) root.findViewById(id);
      if (rotationScaleSeekBar == null) {
        break missingId;
      }

      id = 2131231779;
      CommonTextView ratio11 = (CommonTextView) root.findViewById(id);
      if (ratio11 == null) {
        break missingId;
      }

      id = 2131231781;
      CommonTextView ratio169 = (CommonTextView) root.findViewById(id);
      if (ratio169 == null) {
        break missingId;
      }

      id = 2131231797;
      CommonTextView ratio34 = (CommonTextView) root.findViewById(id);
      if (ratio34 == null) {
        break missingId;
      }

      id = 2131231802;
      // The last required child; inflate needs it before building the binding, although the
      // constructor keeps it in no field.
      CommonTextView rotateText = (CommonTextView) root.findViewById(id);
      if (rotateText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and passed only as rootView; the CutOutView is a
      // separate child found by ID.
      return new CroppingPageBinding((ConstraintLayout) root, croppingView, croppingViewLayout,
          cancelCropButton, flipHorizontalImage, flipVerticalImage, ratio11Image, ratio169Image,
          ratio34Image, rotateImage, rotateSquare, rotationScaleSeekBar, ratio11, ratio169, ratio34,
          rotateText);
    }
    // id still holds the failed lookup, so the message names the exact missing child.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
