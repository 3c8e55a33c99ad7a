/*
 * Inflates the item_home_bottom_bar layout and holds typed references to its root
 * ConstraintLayout, a LinearLayout container and three icon and frame pairs. The one-argument
 * inflate passes a null parent and no attach to the three-argument inflate. That method inflates
 * the layout, adds it to the parent if asked, and then looks up each child by id in a fixed order.
 * The first lookup that returns null leaves the labelled block and becomes a NullPointerException
 * naming that id's resource. Otherwise every found view goes to the constructor and is kept in a
 * public final field.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;

/** Clase de vinculacion para ItemHomeBottomBarBinding. */
public final class ItemHomeBottomBarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated layout's top view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final FrameLayout thirdFrame;

  /**
   * Only assigns fields and does no lookups or checks, so code calling it directly must pass views
   * that have already been found.
   */
  public ItemHomeBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ImageView firstIcon,
      @NonNull FrameLayout firstFrame, @NonNull ImageView secondIcon,
      @NonNull FrameLayout secondFrame, @NonNull ImageView thirdIcon,
      @NonNull FrameLayout thirdFrame, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.firstIcon = firstIcon;
    this.firstFrame = firstFrame;
    this.secondIcon = secondIcon;
    this.secondFrame = secondFrame;
    this.thirdIcon = thirdIcon;
    this.thirdFrame = thirdFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params while the add
    // is done below; with a null parent no layout params are generated.
    View root = inflater.inflate(R.layout.item_home_bottom_bar, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws, so callers that ask to attach
      // must supply a parent.
      parent.addView(root);
    }
    // id is set before each lookup, so after a break it holds the id of the first view that was
    // not found.
    int id;
    // A normal pass returns from inside this labelled block, so the code after it runs only when
    // some lookup breaks out.
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = root.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = root.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.first_frame;
      FrameLayout firstFrame = root.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = root.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout secondFrame = root.findViewById(id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = root.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.third_frame;
      FrameLayout thirdFrame = root.findViewById(id);
      if (thirdFrame == null) {
        break missingId;
      }

      // Both this cast and the one in the constructor call throw ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) root;

      return new ItemHomeBottomBarBinding((ConstraintLayout) root, containerLayout, firstIcon,
          firstFrame, secondIcon, secondFrame, thirdIcon, thirdFrame, rootView_);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, failing at R.id.second_icon reports that view's name and skips the remaining
    // lookups.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
