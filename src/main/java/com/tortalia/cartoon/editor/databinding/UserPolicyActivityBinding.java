/*
 * Inflates a policy screen layout and binds an image view and a web view beneath a
 * ConstraintLayout root. rootView, content and contentLayout all name that same root. The binding
 * is produced only when both child lookups succeed. Otherwise the first missing view ends the
 * search with a NullPointerException carrying its resource name.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for UserPolicyActivityBinding
 */
public final class UserPolicyActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final WebView webView;

  public UserPolicyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imageView2, @NonNull WebView webView) {
    this.rootView = rootView;
    this.content = content;
    // Both content fields share the root reference set up in inflate.
    this.contentLayout = content;
    this.imageView2 = imageView2;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPolicyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPolicyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the root's layout params, but the root is not attached on this
    // call.
    View root = inflater.inflate(2131427637, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null on this path.
      parent.addView(root);
    }
    // The content layout is the root view itself.
    ConstraintLayout content = (ConstraintLayout) root;
    int id;
    missingId: {
      id = 2131231123;
      ImageView imageView2 = root.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // The image view is looked up before the web view, so if both are absent the image view is
      // the one reported.
      id = 2131231844;
      WebView webView = root.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new UserPolicyActivityBinding((ConstraintLayout) root, content, imageView2,
          webView);
    }
    // Only a break leads here, with id still set to the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
