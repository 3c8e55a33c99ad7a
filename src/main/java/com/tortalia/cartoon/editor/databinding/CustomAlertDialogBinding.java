/*
 * Binds the views of a custom alert dialog layout: two buttons, a title and a message text under a
 * ConstraintLayout root. inflate requires each child and throws with the resource name of the
 * first one missing. Each child is stored under two field names that refer to the same view. The
 * root is reached through getRoot.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button dialogCancelBtn;

  /**
   * firstButton is the same Button as dialogCancelBtn, so text or listeners set through one name
   * show on the other.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button dialogSureBtn;

  /**
   * secondButton is the same Button as dialogSureBtn.
   */
  @NonNull
  public final Button secondButton;

  @NonNull
  public final CommonTextView dialogTitle;

  /**
   * titleText is dialogTitle and messageText is dialogTxt under second names.
   */
  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView dialogTxt;

  @NonNull
  public final CommonTextView messageText;

  public CustomAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogCancelBtn, @NonNull Button dialogSureBtn,
      @NonNull ConstraintLayout dialogRootLy, @NonNull CommonTextView dialogTitle,
      @NonNull CommonTextView dialogTxt) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.firstButton = dialogCancelBtn;
    this.dialogSureBtn = dialogSureBtn;
    this.secondButton = dialogSureBtn;
    this.dialogTitle = dialogTitle;
    this.titleText = dialogTitle;
    this.dialogTxt = dialogTxt;
    this.messageText = dialogTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when attachToParent is true, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(2131427379, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The cancel button is checked first, then the confirm button, title and message. For
      // example, with both buttons missing, the error names only the cancel button's ID.
      id = 2131230886;
      Button dialogCancelBtn = (Button) root.findViewById(id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = 2131230892;
      Button dialogSureBtn = (Button) root.findViewById(id);
      if (dialogSureBtn == null) {
        break missingId;
      }

      // The dialog's root layout is the inflated root itself cast, so it needs no lookup and
      // cannot be missing.
      ConstraintLayout dialogRootLy = (ConstraintLayout) root;

      id = 2131231786;
      CommonTextView dialogTitle = (CommonTextView) root.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView dialogTxt = (CommonTextView) root.findViewById(id);
      if (dialogTxt == null) {
        break missingId;
      }

      // dialogRootLy fills both the rootView and the dialogRootLy arguments.
      return new CustomAlertDialogBinding(dialogRootLy, dialogCancelBtn,
          dialogSureBtn, dialogRootLy, dialogTitle, dialogTxt);
    }
    // Reached only through a break; id holds the lookup that returned null, and its resource name
    // goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
