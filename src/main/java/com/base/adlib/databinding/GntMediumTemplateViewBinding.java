package com.base.adlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with no fields and no inflate method.
 */
public final class GntMediumTemplateViewBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  @NonNull
  public View getRoot() {
    // Returns null despite the NonNull annotation on getRoot.
    return null;
  }
}
