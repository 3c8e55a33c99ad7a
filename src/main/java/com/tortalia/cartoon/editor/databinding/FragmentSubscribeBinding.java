/*
 * Inflates a layout whose root is a NestedScrollView and requires nine children by id. They are a
 * LightAnimationButton, a CheckBox, a ConstraintLayout, two CommonTextViews, a LinearLayout, a
 * view bound as a nested SubscribeTopViewBinding, and two more CommonTextViews. Every field except
 * rootView has a second field name holding the same object, such as btnContinue and
 * subscribeButton. A missing child stops the lookups, and its resource name is thrown in a
 * NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * btnContinue and subscribeButton are one LightAnimationButton.
   */
  @NonNull
  public final LightAnimationButton btnContinue;

  @NonNull
  public final LightAnimationButton subscribeButton;

  /**
   * checkboxPolicy and agreeCheckBox are one CheckBox, so reading its checked state through either
   * name gives the same answer.
   */
  @NonNull
  public final CheckBox checkboxPolicy;

  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * popTitle and titleText share one CommonTextView, as do privacyText with descriptionText and
   * termsText with footerText.
   */
  @NonNull
  public final CommonTextView popTitle;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final CommonTextView privacyText;

  @NonNull
  public final CommonTextView descriptionText;

  /**
   * root and contentLayout name a LinearLayout inside the layout, not the binding's root; getRoot
   * returns the NestedScrollView in rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * clTop and topView are the same nested binding object, built once from one child view.
   */
  @NonNull
  public final SubscribeTopViewBinding clTop;

  @NonNull
  public final SubscribeTopViewBinding topView;

  @NonNull
  public final CommonTextView termsText;

  @NonNull
  public final CommonTextView footerText;

  /**
   * inflate passes the same NestedScrollView as both rootView and subscribeRoot.
   */
  public FragmentSubscribeBinding(@NonNull NestedScrollView rootView,
      @NonNull LightAnimationButton btnContinue, @NonNull CheckBox checkboxPolicy,
      @NonNull ConstraintLayout clBottom, @NonNull CommonTextView popTitle,
      @NonNull CommonTextView privacyText, @NonNull LinearLayout root,
      @NonNull NestedScrollView subscribeRoot,
      @NonNull SubscribeTopViewBinding clTop, @NonNull CommonTextView termsText,
      @NonNull CommonTextView tvPrice) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.subscribeButton = btnContinue;
    this.checkboxPolicy = checkboxPolicy;
    this.agreeCheckBox = checkboxPolicy;
    this.popTitle = popTitle;
    this.titleText = popTitle;
    this.privacyText = privacyText;
    this.descriptionText = privacyText;
    this.root = root;
    this.contentLayout = root;
    this.clTop = clTop;
    this.topView = clTop;
    this.termsText = termsText;
    this.footerText = termsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, when given, only supplies layout parameters. A
    // null parent with attachToParent true fails at addView.
    View rootView = inflater.inflate(2131427410, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131230883;
      LightAnimationButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = 2131230923;
      CheckBox checkboxPolicy = rootView.findViewById(id);
      if (checkboxPolicy == null) {
        break missingId;
      }

      id = 2131230940;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = 2131231115;
      CommonTextView popTitle = rootView.findViewById(id);
      if (popTitle == null) {
        break missingId;
      }

      id = 2131231119;
      CommonTextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = 2131231169;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The cast comes after six lookups, so a root that is not a NestedScrollView throws
      // ClassCastException only once those children were found.
      NestedScrollView subscribeRoot = (NestedScrollView) rootView;

      id = 2131231440;
      // Found as plain View and handed to SubscribeTopViewBinding.bind; the resulting binding is
      // stored in clTop and topView.
      View clTopView = rootView.findViewById(id);
      if (clTopView == null) {
        break missingId;
      }
      SubscribeTopViewBinding clTop = SubscribeTopViewBinding.bind(clTopView);

      id = 2131231777;
      CommonTextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = 2131231801;
      CommonTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new FragmentSubscribeBinding(subscribeRoot, btnContinue, checkboxPolicy,
          clBottom, popTitle, privacyText, root, subscribeRoot, clTop, termsText, tvPrice);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
