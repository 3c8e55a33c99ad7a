/*
 * Same inflate-and-check flow as the other template binding, for the
 * layout_admob_native_express_lan layout: the root must be a ConstraintLayout holding a
 * TemplateView with ID template_view, and only the root is stored.
 */
package com.base.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.adlib.R;
import com.base.adlib.admob.templates.TemplateView;

public final class LayoutAdmobNativeExpressLanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutAdmobNativeExpressLanBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TemplateView templateView) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutAdmobNativeExpressLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobNativeExpressLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // returned view stays the inflated root; addView follows only when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.layout_admob_native_express_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.template_view;
      TemplateView templateView = (TemplateView) root.findViewById(id);
      if (templateView == null) {
        break missingId;
      }

      return new LayoutAdmobNativeExpressLanBinding((ConstraintLayout) root, templateView);
    }
    // id still holds template_view here, the only ID checked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
