/*
 * Inflates a ConstraintLayout-rooted layout with three required children: a generic view, a text
 * view and a RecyclerView. It verifies all of them exist, in that order, before building a
 * binding. A missing child ends the sequence with a NullPointerException naming its ID.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class HomePictureLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by ID as a child, not taken from the root, and typed as plain View, so any view class
   * with that ID passes.
   */
  @NonNull
  public final View lytRoot;

  public HomePictureLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View lytRoot,
      @NonNull CommonTextView commitTitle, @NonNull RecyclerView picturesListView) {
    this.rootView = rootView;
    this.lytRoot = lytRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427419, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id tracks the lookup in progress. If the RecyclerView is absent, id is 2131231074 at the
    // break, and that resource name appears in the message.
    missingId: {
      id = 2131231072;
      View lytRoot = root.findViewById(id);
      if (lytRoot == null) {
        break missingId;
      }

      id = 2131231073;
      CommonTextView commitTitle = (CommonTextView) root.findViewById(id);
      if (commitTitle == null) {
        break missingId;
      }

      id = 2131231074;
      RecyclerView picturesListView = (RecyclerView) root.findViewById(id);
      if (picturesListView == null) {
        break missingId;
      }

      return new HomePictureLayoutBinding((ConstraintLayout) root, lytRoot, commitTitle,
          picturesListView);
    }
    // Only a break lands here; a full success returns from inside the block.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
