/*
 * Inflates the recognizing scan layout and binds it after confirming that its two children exist
 * by id. inflate goes through bind, which throws a NullPointerException naming the first missing
 * view. Only the root and the scan effect line are kept as fields.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;

public final class WidgetRecognizingScanViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View scanEffectLine;

  public WidgetRecognizingScanViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View scanEffectLine, @NonNull ImageView scanImage) {
    // No validation is done here. Callers outside bind must supply non-null views themselves.
    this.rootView = rootView;
    this.scanEffectLine = scanEffectLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecognizingScanViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecognizingScanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_recognizing_scan_view, parent, false);
    // With attachToParent true, a null parent would throw here. The one-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static WidgetRecognizingScanViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = 2131231199;
      View scanEffectLine = rootView.findViewById(id);
      if (scanEffectLine == null) {
        break missingId;
      }

      id = 2131231208;
      ImageView scanImage = rootView.findViewById(id);
      if (scanImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // both lookups have passed.
      return new WidgetRecognizingScanViewBinding((ConstraintLayout) rootView, scanEffectLine,
          scanImage);
    }
    // If scanEffectLine is missing, id is still its own value. The scan image's id is reported
    // only when the first lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
