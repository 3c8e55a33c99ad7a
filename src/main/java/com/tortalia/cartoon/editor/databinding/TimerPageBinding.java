/*
 * Inflates a timer page layout and binds its status bar, two image views, a recycler view and a
 * title text view, failing fast if any one is absent. Several public fields are pairs that point
 * at one view: leftIcon and timerHours, rightIcon and timerMinutes, recyclerView and timerTime.
 * Either name of a pair reaches the same object. Lookups run in a fixed order, and the first null
 * result ends the search with an exception naming that view.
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

/**
 * View binding for TimerPageBinding
 */
public final class TimerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView timerHours;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView timerMinutes;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RecyclerView timerTime;

  @NonNull
  public final RecyclerView recyclerView;

  public TimerPageBinding(@NonNull ConstraintLayout rootView, @NonNull View statusBar,
      @NonNull ImageView timerHours, @NonNull ImageView timerMinutes,
      @NonNull RecyclerView timerTime, @NonNull CommonTextView timerTitle) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.timerHours = timerHours;
    // leftIcon is the same object as timerHours, so a change made through one is seen through the
    // other; the same holds for the rightIcon and recyclerView assignments below.
    this.leftIcon = timerHours;
    this.timerMinutes = timerMinutes;
    this.rightIcon = timerMinutes;
    this.timerTime = timerTime;
    this.recyclerView = timerTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static TimerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attach stays false, and attaching is handled by
    // the check below.
    View root = inflater.inflate(2131427541, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131230843;
      View statusBar = root.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = 2131231129;
      ImageView timerHours = root.findViewById(id);
      if (timerHours == null) {
        break missingId;
      }

      id = 2131231131;
      ImageView timerMinutes = root.findViewById(id);
      if (timerMinutes == null) {
        break missingId;
      }

      id = 2131231335;
      RecyclerView timerTime = root.findViewById(id);
      if (timerTime == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView timerTitle = root.findViewById(id);
      if (timerTitle == null) {
        break missingId;
      }

      // Built only when all five lookups succeeded; the root cast needs a ConstraintLayout at the
      // top of the layout.
      return new TimerPageBinding((ConstraintLayout) root, statusBar, timerHours, timerMinutes,
          timerTime, timerTitle);
    }
    // For example, if the recycler view lookup is the first to fail, id still holds that fourth
    // value and its resource name appears in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
