/*
 * Inflates a fixed layout, looks up five required child views by resource ID and holds them with
 * the root in one immutable object. Both inflate overloads end in the same lookup sequence. It
 * either returns a fully populated binding or throws NullPointerException naming the first view it
 * could not find. The inflated root must be a ConstraintLayout, or the cast at construction fails.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTemplateBinding implements ViewBinding {
  /**
   * The same view the inflater produced, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View btnBackgroundAlpha;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rlvItems;

  @NonNull
  public final RecyclerView rlvGroup;

  public FragmentTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnBackgroundAlpha, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView rlvItems, @NonNull RecyclerView rlvGroup) {
    this.rootView = rootView;
    this.btnBackgroundAlpha = btnBackgroundAlpha;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.rlvItems = rlvItems;
    this.rlvGroup = rlvGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout's own top view rather
    // than the parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(2131427411, parent, false);
    // Attachment is done by hand here, so a true attachToParent requires a non-null parent or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is assigned before every lookup, so a break leaves it holding the ID of the view that was
    // absent. For example, if ivConfirm is missing, id is 2131231131 when control reaches the
    // throw below.
    missingId: {
      id = 2131230843;
      View btnBackgroundAlpha = root.findViewById(id);
      if (btnBackgroundAlpha == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView ivClose = (ImageView) root.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView ivConfirm = (ImageView) root.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = 2131231334;
      RecyclerView rlvItems = (RecyclerView) root.findViewById(id);
      if (rlvItems == null) {
        break missingId;
      }

      id = 2131231335;
      RecyclerView rlvGroup = (RecyclerView) root.findViewById(id);
      if (rlvGroup == null) {
        break missingId;
      }

      return new FragmentTemplateBinding((ConstraintLayout) root, btnBackgroundAlpha, ivClose,
          ivConfirm, rlvItems, rlvGroup);
    }
    // Reached only through a break, with id naming the missing view; getResourceName turns the
    // number into a readable resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
