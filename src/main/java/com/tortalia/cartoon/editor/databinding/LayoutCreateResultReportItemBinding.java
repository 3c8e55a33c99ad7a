/*
 * Binds the result report item layout, a LinearLayout root, to typed final fields for an image, an
 * info ConstraintLayout, a text input and a text view. inflate looks up four required children by
 * id in a fixed order and builds the binding only if all exist, otherwise throwing a
 * NullPointerException naming the first missing resource. The constructor gives each child two
 * names: imageView and thumbnailImage, reportContentInput and reportInput, and reportTypeText and
 * reasonText share objects, while infoLayout has one field.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateResultReportItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final AppCompatEditText reportContentInput;

  @NonNull
  public final AppCompatEditText reportInput;

  @NonNull
  public final CommonTextView reportTypeText;

  @NonNull
  public final CommonTextView reasonText;

  public LayoutCreateResultReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout infoLayout,
      @NonNull AppCompatEditText reportContentInput, @NonNull CommonTextView reportTypeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    // Each alias is the object stored just before it; both names always point to one view.
    this.thumbnailImage = imageView;
    this.infoLayout = infoLayout;
    this.reportContentInput = reportContentInput;
    // Text entered in the input is read the same through reportContentInput or reportInput.
    this.reportInput = reportContentInput;
    this.reportTypeText = reportTypeText;
    this.reasonText = reportTypeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateResultReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateResultReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(2131427445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // Each step sets id before its lookup; a null result breaks out with id on the missing view,
    // e.g. the info layout if the image is found but it is not.
    missingId: {
      id = 2131230872;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Here this id must be a ConstraintLayout, while the feedback, limited and nsfw bindings
      // read the same number as a LinearLayout; each lookup searches only its own root's tree, so
      // the types do not clash.
      id = 2131230954;
      ConstraintLayout infoLayout = root.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131231006;
      AppCompatEditText reportContentInput = root.findViewById(id);
      if (reportContentInput == null) {
        break missingId;
      }

      id = 2131231494;
      CommonTextView reportTypeText = root.findViewById(id);
      if (reportTypeText == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast.
      return new LayoutCreateResultReportItemBinding((LinearLayout) root, imageView, infoLayout,
          reportContentInput, reportTypeText);
    }
    // The resource name makes the message readable; id is the view whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
