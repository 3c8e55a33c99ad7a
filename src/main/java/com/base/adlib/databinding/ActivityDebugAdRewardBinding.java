/*
 * Inflates the debug reward-ad layout and binds its root ConstraintLayout and three TextViews
 * (title, content, countdown) into final fields. Callers go through one of the two inflate
 * factories, which look up each child before calling the constructor. If any required child is
 * absent, inflation ends with a NullPointerException naming the resource of the first missing ID.
 */
package com.base.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.adlib.R;

public final class ActivityDebugAdRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  public ActivityDebugAdRewardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvContent, @NonNull TextView tvCountdown, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.tvContent = tvContent;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDebugAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugAdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and the
    // ConstraintLayout cast below relies on that; attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_ad_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view; the
    // order content, countdown, title decides which name is reported.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = (TextView) root.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) root.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) root.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDebugAdRewardBinding((ConstraintLayout) root, tvContent, tvCountdown,
          tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
