/*
 * Binds a dialog layout with a ConstraintLayout root that holds a frame, a linear layout, four
 * custom text views and an image view. inflate creates the tree, attaches it on request, and looks
 * up its required children by resource ID in order, stopping at the first one that is absent. The
 * constructor then stores the views as final fields. A missing child produces a
 * NullPointerException whose message carries that child's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class DialogPlCancelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CommonTextView primaryText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CommonTextView secondaryText;

  @NonNull
  public final CommonTextView thirdText;

  @NonNull
  public final CommonTextView fourthText;

  @NonNull
  public final ImageView iconImage;

  public DialogPlCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CommonTextView primaryText,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout linearLayout,
      @NonNull CommonTextView secondaryText, @NonNull CommonTextView thirdText,
      @NonNull CommonTextView fourthText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.primaryText = primaryText;
    this.linearLayout = linearLayout;
    this.secondaryText = secondaryText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout that inflate cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static DialogPlCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller is responsible for adding the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so here the parent only
    // contributes layout params.
    View root = inflater.inflate(2131427398, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the ID currently being looked up, so after a break it identifies the first child that
    // was null.
    int id;
    missingId: {
      id = 2131230875;
      FrameLayout frameLayout = (FrameLayout) root.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131230876;
      CommonTextView primaryText = (CommonTextView) root.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      // This cast runs between lookups and does not change id, so a root of another type fails
      // with ClassCastException even if later children are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      id = 2131230954;
      LinearLayout linearLayout = (LinearLayout) root.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131231292;
      CommonTextView secondaryText = (CommonTextView) root.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131231320;
      CommonTextView thirdText = (CommonTextView) root.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131231321;
      CommonTextView fourthText = (CommonTextView) root.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131231426;
      ImageView iconImage = (ImageView) root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      return new DialogPlCancelBinding(rootLayout, frameLayout, primaryText,
          rootLayout, linearLayout, secondaryText, thirdText, fourthText, iconImage);
    }
    String missingId = root.getResources().getResourceName(id);
    // Reached only through a break, because the block ends in a return whenever every lookup
    // succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
