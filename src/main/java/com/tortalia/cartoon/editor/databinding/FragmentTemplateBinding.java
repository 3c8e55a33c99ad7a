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
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View btnBackgroundAlpha;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  public FragmentTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnBackgroundAlpha, @NonNull ImageView btnLeft, @NonNull ImageView btnRight,
      @NonNull RecyclerView topRecyclerView, @NonNull RecyclerView bottomRecyclerView) {
    this.rootView = rootView;
    this.btnBackgroundAlpha = btnBackgroundAlpha;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.topRecyclerView = topRecyclerView;
    this.bottomRecyclerView = bottomRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the same root can be bound and returned; attaching
    // happens explicitly afterwards.
    View root = inflater.inflate(2131427411, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup records its id before searching, so a break reports exactly the first missing
    // view; later views are not looked up.
    missingId: {
      id = 2131230843;
      View btnBackgroundAlpha = root.findViewById(id);
      if (btnBackgroundAlpha == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView btnLeft = (ImageView) root.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView btnRight = (ImageView) root.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = 2131231334;
      RecyclerView topRecyclerView = (RecyclerView) root.findViewById(id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = 2131231335;
      RecyclerView bottomRecyclerView = (RecyclerView) root.findViewById(id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentTemplateBinding((ConstraintLayout) root, btnBackgroundAlpha, btnLeft,
          btnRight, topRecyclerView, bottomRecyclerView);
    }
    // Reached only through a break; id then holds the resource that findViewById could not find.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
