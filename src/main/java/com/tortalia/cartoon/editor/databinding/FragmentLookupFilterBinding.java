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
 * Binds a ConstraintLayout root holding close and confirm buttons, two lists, and a seek bar with
 * its label.
 */
public final class FragmentLookupFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final RecyclerView effectRv;

  @NonNull
  public final RecyclerView lutRv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final CommonTextView seekbarLabel;

  public FragmentLookupFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ImageView close, @NonNull ImageView confirm, @NonNull RecyclerView effectRv,
      @NonNull RecyclerView lutRv, @NonNull SeekBar seekbar,
      @NonNull CommonTextView seekbarLabel) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.close = close;
    this.confirm = confirm;
    this.effectRv = effectRv;
    this.lutRv = lutRv;
    this.seekbar = seekbar;
    this.seekbarLabel = seekbarLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not added here, so the parent's layout params still apply.
    View rootView = inflater.inflate(2131427408, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first, so the exception can name the view that was missing.
    missingId: {
      id = 2131230843;
      // The anchor is a plain View with no type requirement.
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = 2131231334;
      RecyclerView effectRv = rootView.findViewById(id);
      if (effectRv == null) {
        break missingId;
      }

      id = 2131231335;
      RecyclerView lutRv = rootView.findViewById(id);
      if (lutRv == null) {
        break missingId;
      }

      id = 2131231371;
      // The cast to SeekBar happens on assignment and fails if the layout has another type at this
      // id.
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = 2131231797;
      CommonTextView seekbarLabel = rootView.findViewById(id);
      if (seekbarLabel == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's top element must be a ConstraintLayout.
      return new FragmentLookupFilterBinding((ConstraintLayout) rootView, anchor, close, confirm,
          effectRv, lutRv, seekbar, seekbarLabel);
    }
    // Only the first missing view is reported, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
