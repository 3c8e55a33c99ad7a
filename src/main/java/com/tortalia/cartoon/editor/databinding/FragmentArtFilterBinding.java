/*
 * Binds a fragment layout whose ConstraintLayout root contains a divider view, two image views,
 * two RecyclerViews, a SeekBar and a custom title text view. inflate creates the tree, attaches it
 * to the parent when asked, and resolves seven children by resource ID in a fixed order. The first
 * null result aborts construction with a NullPointerException carrying that resource's name. On
 * success, every field refers to a view inside the returned root.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class FragmentArtFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Only stored here; no adapter or layout manager is set, so the list shows nothing until one is
   * given elsewhere.
   */
  @NonNull
  public final RecyclerView rlvItems;

  @NonNull
  public final RecyclerView rlvGroup;

  /**
   * Stored as found; no listener or range is set in this class.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CommonTextView titleText;

  public FragmentArtFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull RecyclerView rlvItems, @NonNull RecyclerView rlvGroup,
      @NonNull SeekBar seekBar, @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.rlvItems = rlvItems;
    this.rlvGroup = rlvGroup;
    this.seekBar = seekBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427403, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Kept outside the block so the failure path after it can read the ID that caused the break.
    int id;
    missingId: {
      id = 2131230843;
      View dividerView = root.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView firstImage = (ImageView) root.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView secondImage = (ImageView) root.findViewById(id);
      if (secondImage == null) {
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

      id = 2131231371;
      SeekBar seekBar = (SeekBar) root.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131231797;
      CommonTextView titleText = (CommonTextView) root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the root cast can still fail
      // if the layout's root is not a ConstraintLayout.
      return new FragmentArtFilterBinding((ConstraintLayout) root, dividerView, firstImage,
          secondImage, rlvItems, rlvGroup, seekBar, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
