/*
 * Inflates a ConstraintLayout-rooted layout and looks up seven required children by id in a fixed
 * order: an anchor view, two ImageViews, two RecyclerViews, a SeekBar and a CommonTextView. When
 * all are found, the constructor puts each into its own final field. When one is absent, the
 * lookups stop there and its resource name is reported in a NullPointerException. The root is cast
 * to ConstraintLayout only after every lookup has succeeded.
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

/**
 * Binds a ConstraintLayout root holding firstImage and secondImage buttons, two lists, and a seek bar with
 * its label.
 */
public final class FragmentLookupFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class at its id satisfies the lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RecyclerView rlvItems;

  @NonNull
  public final RecyclerView rlvGroup;

  @NonNull
  public final SeekBar intensitySeekBar;

  @NonNull
  public final CommonTextView titleText;

  public FragmentLookupFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull RecyclerView rlvItems,
      @NonNull RecyclerView rlvGroup, @NonNull SeekBar intensitySeekBar,
      @NonNull CommonTextView titleText) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.rlvItems = rlvItems;
    this.rlvGroup = rlvGroup;
    this.intensitySeekBar = intensitySeekBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens in the next
    // step.
    View rootView = inflater.inflate(2131427408, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131230843;
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = 2131231129;
      // The ImageView type comes from the generic findViewById, so a different view class at this
      // id throws ClassCastException rather than taking the missing-view path. The same holds for
      // each typed lookup below.
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131231334;
      RecyclerView rlvItems = rootView.findViewById(id);
      if (rlvItems == null) {
        break missingId;
      }

      id = 2131231335;
      RecyclerView rlvGroup = rootView.findViewById(id);
      if (rlvGroup == null) {
        break missingId;
      }

      id = 2131231371;
      SeekBar intensitySeekBar = rootView.findViewById(id);
      if (intensitySeekBar == null) {
        break missingId;
      }

      id = 2131231797;
      CommonTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout surfaces here as ClassCastException, after all seven
      // children were found.
      return new FragmentLookupFilterBinding((ConstraintLayout) rootView, anchor, firstImage, secondImage,
          rlvItems, rlvGroup, intensitySeekBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
