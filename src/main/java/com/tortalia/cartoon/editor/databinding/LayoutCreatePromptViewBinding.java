/*
 * Binds the prompt layout, a LinearLayout root, to typed final fields for its images, text input,
 * control and category layouts, text views and footer. inflate looks up ten required children by
 * id in a fixed order and throws a NullPointerException naming the first missing resource; if all
 * are found it builds the binding. The constructor stores several views under more than one name,
 * and additionally sets iconView by searching the root for R.id.icon_view, a view that inflate
 * does not check beforehand. getRoot returns the LinearLayout.
 */
package com.tortalia.cartoon.editor.databinding;

import com.tortalia.cartoon.editor.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.common.RoundImageView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreatePromptViewBinding implements ViewBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView authorImage;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout childLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatEditText promptInput;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final CommonTextView textView;

  @NonNull
  public final CommonTextView toggleText;

  @NonNull
  public final CommonTextView counterText;

  @NonNull
  public final FrameLayout footerLayout;

  public LayoutCreatePromptViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView authorImage, @NonNull ImageView categoryImage,
      @NonNull FrameLayout childLayout, @NonNull AppCompatEditText editText,
      @NonNull ConstraintLayout controlLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout categoryLayout, @NonNull CommonTextView textView,
      @NonNull FrameLayout footerLayout, @NonNull CommonTextView footerText) {
    // iconView is the only field found inside the constructor; findViewById searches rootView's
    // tree and returns null when no view has that id, and no lookup in inflate checks it first.
    this.iconView = rootView.findViewById(R.id.icon_view);
    this.rootView = rootView;
    this.authorImage = authorImage;
    // authorImage and avatarImage name the same RoundImageView.
    this.avatarImage = authorImage;
    this.categoryImage = categoryImage;
    this.clearButton = categoryImage;
    // categoryImage, clearButton and iconImage are three names for one ImageView.
    this.iconImage = categoryImage;
    this.childLayout = childLayout;
    this.editText = editText;
    // editText and promptInput share one input, so text read through either is the same.
    this.promptInput = editText;
    this.controlLayout = controlLayout;
    this.controlsLayout = controlLayout;
    this.categoryLayout = categoryLayout;
    this.tagsContainer = categoryLayout;
    this.textView = textView;
    this.toggleText = textView;
    // textView, toggleText and counterText all refer to one CommonTextView.
    this.counterText = textView;
    // childLayout and footerLayout each have a single field.
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreatePromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreatePromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching follows, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(2131427443, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // Ten lookups run in order; the first null breaks out of the block with id still set to that
    // view, so the message reports it, e.g. the edit text if the three before it exist but it does
    // not.
    missingId: {
      id = 2131230792;
      // The found view must be a RoundImageView, or the typed assignment throws a
      // ClassCastException.
      RoundImageView authorImage = root.findViewById(id);
      if (authorImage == null) {
        break missingId;
      }

      id = 2131230942;
      ImageView categoryImage = root.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = 2131230943;
      FrameLayout childLayout = root.findViewById(id);
      if (childLayout == null) {
        break missingId;
      }

      id = 2131231006;
      AppCompatEditText editText = root.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = 2131231088;
      ConstraintLayout controlLayout = root.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = 2131231302;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231303;
      LinearLayout categoryLayout = root.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = 2131231314;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131231491;
      FrameLayout footerLayout = root.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      // Last lookup; construction happens only after all ten views exist.
      id = 2131231494;
      CommonTextView footerText = root.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // Casting root requires the layout's top element to be a LinearLayout.
      return new LayoutCreatePromptViewBinding((LinearLayout) root, authorImage, categoryImage,
          childLayout, editText, controlLayout, imageView, categoryLayout, textView, footerLayout,
          footerText);
    }
    // The resource name gives the message a readable form of the missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
