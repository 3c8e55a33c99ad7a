/*
 * Inflates a MotionLayout-rooted layout and requires three ImageViews and one scroll-content child
 * to be present by id. It then binds a LayoutHomeScrollContentBinding to that child. The lookups
 * run in a fixed order, and the first absent id ends them and becomes the name in the thrown
 * NullPointerException. The root, picture and the nested binding are exposed as final fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomePictureBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final LayoutHomeScrollContentBinding scrollContent;

  public FragmentHomePictureBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView first,
      @NonNull ImageView picture,
      @NonNull ImageView second,
      @NonNull MotionLayout homePictureRoot,
      @NonNull LayoutHomeScrollContentBinding scrollContent) {
    this.rootView = rootView;
    this.picture = picture;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters without adding the
    // view. addView below does the attach and fails on a null parent.
    View rootView = inflater.inflate(2131427406, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131230856;
      // Assignment to ImageView relies on the generic findViewById. A view of another class at
      // this id throws ClassCastException instead of reaching the missing-view path.
      ImageView first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = 2131230879;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = 2131231068;
      ImageView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      MotionLayout homePictureRoot = (MotionLayout) rootView;

      id = 2131231355;
      View layoutHomeScrollContent = rootView.findViewById(id);
      if (layoutHomeScrollContent == null) {
        break missingId;
      }
      LayoutHomeScrollContentBinding scrollContent = LayoutHomeScrollContentBinding.bind(layoutHomeScrollContent);

      // homePictureRoot is passed twice, as rootView and as the separate root argument, and both
      // are the one inflated view.
      return new FragmentHomePictureBinding(homePictureRoot, first, picture, second,
          homePictureRoot, scrollContent);
    }
    // getResourceName turns the value still held in id into its resource name, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
