/*
 * Inflates the swap-edit screen and verifies that sixteen required child views exist before
 * building the binding. inflate looks them up one at a time in a fixed order. id always holds the
 * ID of the lookup in progress, so the first null result exits the labeled block and is reported
 * by resource name in a NullPointerException. When every lookup succeeds, the children and the
 * root are passed to the constructor in parameter order, and getRoot returns the top-level
 * ConstraintLayout.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.widget.SwapRecycleView;
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView;
import com.tortalia.cartoon.editor.widget.VideoPlayView;
import com.tortalia.cartoon.editor.widget.CommonTextView;
import com.base.adlib.ui.ProxyContentView;

public final class ActivitySwapEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ActivitySwapEditBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout resultBottomView,
      @NonNull ConstraintLayout resultBottomViewLayout, @NonNull ProxyContentView resultContainer,
      @NonNull ConstraintLayout resultView, @NonNull ImageView resultViewIcon,
      @NonNull ImageView resultViewTopIcon, @NonNull ImageView backBtn,
      @NonNull LinearLayout itemNo, @NonNull LinearLayout itemYes,
      @NonNull SwapRecycleView recyclerView,
      @NonNull SwapSubscribeBlurView vipRetain, @NonNull CommonTextView vipRetainClose,
      @NonNull CommonTextView vipRetainSubTitle, @NonNull CommonTextView vipRetainSubmit,
      @NonNull CommonTextView vipRetainTitle, @NonNull VideoPlayView videoView) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySwapEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwapEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the layout's own root, which is cast to
    // ConstraintLayout when the binding is built.
    View root = inflater.inflate(2131427367, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each assignment to id comes before its lookup. For example, if itemYes is null, id holds
    // that lookup's ID when control leaves the block.
    missingId: {
      id = 2131230938;
      ConstraintLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = 2131230941;
      ConstraintLayout resultBottomViewLayout = root.findViewById(id);
      if (resultBottomViewLayout == null) {
        break missingId;
      }
      id = 2131231022;
      ProxyContentView resultContainer = root.findViewById(id);
      if (resultContainer == null) {
        break missingId;
      }
      id = 2131231055;
      ConstraintLayout resultView = root.findViewById(id);
      if (resultView == null) {
        break missingId;
      }
      // This lookup takes its ID from the R.id.image constant rather than a literal. A null result
      // is handled the same way, and the message names that resource.
      id = R.id.image;
      ImageView resultViewIcon = root.findViewById(id);
      if (resultViewIcon == null) {
        break missingId;
      }
      id = 2131231123;
      ImageView resultViewTopIcon = root.findViewById(id);
      if (resultViewTopIcon == null) {
        break missingId;
      }
      id = 2131231134;
      ImageView backBtn = root.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }
      id = 2131231190;
      LinearLayout itemNo = root.findViewById(id);
      if (itemNo == null) {
        break missingId;
      }
      id = 2131231191;
      LinearLayout itemYes = root.findViewById(id);
      if (itemYes == null) {
        break missingId;
      }
      id = 2131231332;
      SwapRecycleView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = 2131231437;
      SwapSubscribeBlurView vipRetain = root.findViewById(id);
      if (vipRetain == null) {
        break missingId;
      }
      id = 2131231771;
      CommonTextView vipRetainClose = root.findViewById(id);
      if (vipRetainClose == null) {
        break missingId;
      }
      id = 2131231778;
      CommonTextView vipRetainSubTitle = root.findViewById(id);
      if (vipRetainSubTitle == null) {
        break missingId;
      }
      id = 2131231780;
      CommonTextView vipRetainSubmit = root.findViewById(id);
      if (vipRetainSubmit == null) {
        break missingId;
      }
      id = 2131231793;
      CommonTextView vipRetainTitle = root.findViewById(id);
      if (vipRetainTitle == null) {
        break missingId;
      }
      id = 2131231824;
      VideoPlayView videoView = root.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed again in the resultBottomView position. Every other argument is a child
      // found above, in the same order as the constructor's parameters.
      return new ActivitySwapEditBinding((ConstraintLayout) root, contentLayout,
          (ConstraintLayout) root, resultBottomViewLayout, resultContainer,
          resultView, resultViewIcon, resultViewTopIcon, backBtn, itemNo, itemYes, recyclerView,
          vipRetain, vipRetainClose, vipRetainSubTitle, vipRetainSubmit, vipRetainTitle, videoView);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its resource
    // name, and the exception reports it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
