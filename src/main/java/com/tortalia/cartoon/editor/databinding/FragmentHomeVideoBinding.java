/*
 * Inflates a MotionLayout-rooted layout and requires a single RecyclerView child found by id. That
 * child is exposed through two field names that hold the same object. If the child is absent, the
 * resource name of its id goes into a NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeVideoBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  /**
   * Same instance as videoList, so setting an adapter or layout manager through either name
   * affects the one list.
   */
  @NonNull
  public final RecyclerView videoListRv;

  @NonNull
  public final RecyclerView videoList;

  public FragmentHomeVideoBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout homeVideoRoot,
      @NonNull RecyclerView videoListRv) {
    this.rootView = rootView;
    this.videoListRv = videoListRv;
    this.videoList = videoListRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(2131427407, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent then fails here with
      // NullPointerException.
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before the RecyclerView lookup, so a wrong root type fails first with
      // ClassCastException.
      MotionLayout homeVideoRoot = (MotionLayout) rootView;

      id = 2131231818;
      RecyclerView videoListRv = rootView.findViewById(id);
      if (videoListRv == null) {
        break missingId;
      }

      return new FragmentHomeVideoBinding((MotionLayout) rootView, homeVideoRoot, videoListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
