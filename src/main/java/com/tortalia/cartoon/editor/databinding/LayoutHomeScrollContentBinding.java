/*
 * Binds the home scroll content: a NestedScrollView root holding a container, a HomeViewPager, an
 * included network-tips layout, a content container and a footer view. Unlike the other
 * inflate-only bindings, lookup lives in a separate bind method. inflate only creates the tree and
 * then delegates to bind, so bind can also be used on a view that already exists. The nested tips
 * view gets its own binding from HomeNetworkTipsViewBinding.bind.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.home.widget.HomeViewPager;

public final class LayoutHomeScrollContentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View footerView;

  @NonNull
  public final HomeViewPager homePager;

  @NonNull
  public final HomeNetworkTipsViewBinding networkTips;

  /**
   * Receives the root twice, as rootView and scrollContent. The first container argument is not
   * kept.
   */
  public LayoutHomeScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull HomeViewPager homePager,
      @NonNull NestedScrollView scrollContent, @NonNull HomeNetworkTipsViewBinding networkTips,
      @NonNull LinearLayout contentContainer, @NonNull View footerView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.footerView = footerView;
    this.homePager = homePager;
    this.networkTips = networkTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the layout root, which bind needs as its search root.
    View root = inflater.inflate(R.layout.layout_home_scroll_content, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    // Binding happens after any attach, and the lookups search below the root either way.
    return bind(root);
  }

  /**
   * Works on any view whose tree has these ids. A missing child causes a NullPointerException, and
   * a root that is not a NestedScrollView causes a ClassCastException.
   */
  @NonNull
  public static LayoutHomeScrollContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131231023;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131231067;
      HomeViewPager homePager = (HomeViewPager) rootView.findViewById(id);
      if (homePager == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it never breaks out to the error path.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      id = 2131231255;
      View networkTips = rootView.findViewById(id);
      if (networkTips == null) {
        break missingId;
      }
      // Builds a binding for the included tips layout from the view found above. Any lookup
      // failure inside it is raised from that bind call.
      HomeNetworkTipsViewBinding bindingNetworkTips = HomeNetworkTipsViewBinding.bind(networkTips);

      id = 2131231356;
      LinearLayout contentContainer = (LinearLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131231501;
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      // scrollContent is passed for both the rootView and scrollContent parameters.
      return new LayoutHomeScrollContentBinding(scrollContent, container, homePager,
          scrollContent, bindingNetworkTips, contentContainer, footerView);
    }
    // Reports the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
