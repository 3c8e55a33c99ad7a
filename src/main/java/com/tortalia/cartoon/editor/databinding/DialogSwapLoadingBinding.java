/*
 * Binds a loading dialog layout whose ConstraintLayout root contains a Lottie animation view and a
 * custom text view for a message. inflate looks up both children in that order and throws a
 * NullPointerException naming the first one that is missing. Otherwise it returns a binding whose
 * fields do not change afterwards.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class DialogSwapLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from rootView in the constructor, so both fields point at the same root object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CommonTextView messageText;

  public DialogSwapLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CommonTextView messageText) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.animationView = animationView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwapLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwapLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427400, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131231202;
      LottieAnimationView animationView = (LottieAnimationView) root.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131231481;
      CommonTextView messageText = (CommonTextView) root.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogSwapLoadingBinding((ConstraintLayout) root, animationView, messageText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
