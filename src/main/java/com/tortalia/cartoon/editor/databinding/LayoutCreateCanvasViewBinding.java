/*
 * Binds the canvas layout, a LinearLayout root holding a RecyclerView and a FrameLayout container,
 * to typed final fields. inflate inflates the layout, optionally attaches it to the parent, then
 * looks up three required children in a fixed order and builds the binding only if all exist. The
 * first child not found ends the search and is reported in a NullPointerException carrying its
 * resource name. getRoot returns the LinearLayout.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateCanvasViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  public LayoutCreateCanvasViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout container,
      @NonNull CommonTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateCanvasViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateCanvasViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427438, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the view being looked up, for the error message.
    int id;
    // A null lookup breaks out of the labeled block and skips the return; id then names the view
    // not found, e.g. if the recycler view exists but the container does not, the message names
    // the container's id.
    missingId: {
      id = 2131230921;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231491;
      FrameLayout container = root.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131231494;
      CommonTextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Casting root requires the layout's top element to be a LinearLayout, else a
      // ClassCastException is thrown.
      return new LayoutCreateCanvasViewBinding((LinearLayout) root, recyclerView, container,
          textView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
