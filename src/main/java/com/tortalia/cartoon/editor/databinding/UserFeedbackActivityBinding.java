/*
 * Inflates a feedback screen layout and binds a text input and two image views; the root is also
 * exposed as content and contentLayout. inflate looks up the description field first, then the two
 * images, and builds the binding only when all three exist. The first missing view is reported by
 * its resource name in a NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for UserFeedbackActivityBinding
 */
public final class UserFeedbackActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText feedbackIssueDescription;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgAttache;

  public UserFeedbackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EditText feedbackIssueDescription,
      @NonNull ImageView imageView3, @NonNull ImageView imgAttache) {
    this.rootView = rootView;
    this.content = content;
    // content and contentLayout both refer to the root, which inflate passes in as content.
    this.contentLayout = content;
    this.feedbackIssueDescription = feedbackIssueDescription;
    this.imageView3 = imageView3;
    this.imgAttache = imgAttache;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root even when attachToParent is false.
    View root = inflater.inflate(2131427636, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // The content layout is the root view itself.
    ConstraintLayout content = (ConstraintLayout) root;
    // Holds the id being looked up, so a failed lookup can still be named after the break.
    int id;
    missingId: {
      id = 2131231014;
      EditText feedbackIssueDescription = root.findViewById(id);
      if (feedbackIssueDescription == null) {
        break missingId;
      }

      id = 2131231123;
      ImageView imageView3 = root.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131231153;
      ImageView imgAttache = root.findViewById(id);
      if (imgAttache == null) {
        break missingId;
      }

      // Both this cast and the earlier one need a ConstraintLayout at the layout's root.
      return new UserFeedbackActivityBinding((ConstraintLayout) root, content,
          feedbackIssueDescription, imageView3, imgAttache);
    }
    // getResourceName returns the full package:type/entry form of the first id whose lookup
    // returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
