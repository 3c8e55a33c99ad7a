/*
 * Inflates a ConstraintLayout-rooted video screen and resolves four required children in a fixed
 * order. It stores them, with the root, in final fields, several of which alias each other. The
 * root serves as rootView, lytRoot and titleLayout. The first failing lookup stops the sequence
 * and throws NullPointerException naming the missing ID.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class HomeVideoOverActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytRoot;

  /**
   * Same object as lytRoot, which is the inflated root.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Same object as videoRecyclerView.
   */
  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final ImageView ivBack;

  /**
   * Assigns references without checks; inflate has verified each one before calling.
   */
  public HomeVideoOverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTextView commitTitle, @NonNull ConstraintLayout lytRoot,
      @NonNull ImageView coverImage, @NonNull RecyclerView videoRecyclerView,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.lytRoot = lytRoot;
    this.titleLayout = lytRoot;
    this.coverImage = coverImage;
    this.playIcon = ivBack;
    this.videoRecyclerView = videoRecyclerView;
    this.videoList = videoRecyclerView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoOverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoOverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427423, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before each findViewById, so a break reports the view that was not found. If
    // the RecyclerView is missing, id is 2131231819 at the break.
    missingId: {
      id = 2131230835;
      CommonTextView commitTitle = (CommonTextView) root.findViewById(id);
      if (commitTitle == null) {
        break missingId;
      }

      // Cast after the first lookup, so a missing commitTitle reports NullPointerException before
      // a wrong root type can throw ClassCastException.
      ConstraintLayout lytRoot = (ConstraintLayout) root;

      id = 2131231123;
      ImageView coverImage = (ImageView) root.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131231819;
      RecyclerView videoRecyclerView = (RecyclerView) root.findViewById(id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      id = 2131231823;
      ImageView ivBack = (ImageView) root.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      return new HomeVideoOverActivityBinding(lytRoot, commitTitle, lytRoot,
          coverImage, videoRecyclerView, ivBack);
    }
    // Reached only by a break; a complete lookup returns inside the block.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
