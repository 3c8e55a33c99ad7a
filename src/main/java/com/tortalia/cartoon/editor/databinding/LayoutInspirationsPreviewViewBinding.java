/*
 * Inflates one layout whose root is a FrameLayout and keeps direct references to six required
 * child views, so callers read fields instead of searching the tree again. Both inflate overloads
 * end in the three-argument form. That form inflates the layout, attaches it if asked, then looks
 * up each child in a fixed order. The first view it cannot find stops construction with a
 * NullPointerException that names that view's resource. The finished binding holds no other state,
 * and getRoot returns the inflated FrameLayout for the caller to place.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutInspirationsPreviewViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final CommonTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CommonTextView subtitleText;

  public LayoutInspirationsPreviewViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImage, @NonNull ImageView badgeImage,
      @NonNull CommonTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull CommonTextView subtitleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationsPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. Because attachToParent is
    // false, the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspirationsPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes the call return the
    // layout root itself rather than the parent, while a given parent still supplies layout
    // params. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(2131427457, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the exact view that
    // was not found. For example, if the cover is found but the badge is absent, the error names
    // the second ID.
    missingId: {
      id = 2131230844;
      ImageView coverImage = root.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131230873;
      ImageView badgeImage = root.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131230902;
      CommonTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131230954;
      ConstraintLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231126;
      ImageView iconImage = root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutInspirationsPreviewViewBinding((FrameLayout) root, coverImage,
          badgeImage, titleText, contentLayout, iconImage, subtitleText);
    }
    // This is reached only through a break. If the ID has no resource entry, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
