/*
 * Inflates language_setting_activity and exposes its root, a content ConstraintLayout, one
 * ProxyContentView under two field names, a FrameLayout container and a RecyclerView.
 * contentLayout is not looked up by id; it is the inflated root itself, so rootView and
 * contentLayout are the same object. The code then checks content_view, frame_container and
 * recycler_view in that order and throws a NullPointerException naming the first one absent.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.base.adlib.ui.ProxyContentView;

/** Clase de vinculación para el layout language_setting_activity. */
public final class LanguageSettingActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProxyContentView contentView;

  /**
   * Assigned the same ProxyContentView as contentView, so both fields refer to one view.
   */
  @NonNull
  public final ProxyContentView fangAdContentView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public LanguageSettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ProxyContentView contentView,
      @NonNull FrameLayout frameContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.fangAdContentView = contentView;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a non-null parent only provides layout params before the
    // optional add below.
    View root = inflater.inflate(R.layout.language_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when all children exist; the same object is cast again for rootView in the return.
      ConstraintLayout contentLayout = (ConstraintLayout) root;

      id = R.id.content_view;
      ProxyContentView contentView = root.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = root.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LanguageSettingActivityBinding((ConstraintLayout) root, contentLayout,
          contentView, frameContainer, recyclerView);
    }
    // Reached only by a break, with id still holding content_view, frame_container or
    // recycler_view, whichever was first absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
