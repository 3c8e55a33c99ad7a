/*
 * Binds layout_ai_create_scroll_content, a NestedScrollView that holds canvas, generate,
 * inspirations, prompt, resolution and style views plus a top background view. Both inflate
 * overloads delegate to bind, and bind can also wrap a view inflated elsewhere. bind runs nine id
 * lookups in a fixed order and throws a NullPointerException naming the first id that is missing.
 * It casts the root to NestedScrollView partway through and passes that one object as both
 * rootView and scrollView.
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
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView;
import com.tortalia.cartoon.editor.home.widget.create.canvas.CreateCanvasView;
import com.tortalia.cartoon.editor.home.widget.create.generate.CreateGenerateView;
import com.tortalia.cartoon.editor.home.widget.create.resolution.CreateResolutionView;
import com.tortalia.cartoon.editor.home.widget.create.style.CreateStyleView;
import com.tortalia.cartoon.editor.inspirations.InspirationsContentView;

public final class LayoutAiCreateScrollContentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Holds the view found under the create_canvas_view id.
   */
  @NonNull
  public final CreateCanvasView canvasView;

  @NonNull
  public final CreateGenerateView generateView;

  /**
   * The same object as rootView; both come from the single root cast in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the InspirationsContentView found under the inspirations_view id.
   */
  @NonNull
  public final InspirationsContentView styleLayout;

  @NonNull
  public final CreatePromptView promptView;

  @NonNull
  public final CreateResolutionView resolutionView;

  @NonNull
  public final CreateStyleView styleView;

  /**
   * Typed as plain View, so a view of any class under top_bg passes the check.
   */
  @NonNull
  public final View topBg;

  /**
   * The argument order follows bind's lookup order, with the root inserted as scrollView between
   * generateView and headerLayout.
   */
  public LayoutAiCreateScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull CreateCanvasView canvasView, @NonNull CreateGenerateView generateView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout headerLayout,
      @NonNull InspirationsContentView styleLayout, @NonNull CreatePromptView promptView,
      @NonNull CreateResolutionView resolutionView, @NonNull LinearLayout staggeredGrid,
      @NonNull CreateStyleView styleView, @NonNull View topBg) {
    this.rootView = rootView;
    this.canvasView = canvasView;
    this.generateView = generateView;
    this.scrollView = scrollView;
    this.styleLayout = styleLayout;
    this.promptView = promptView;
    this.resolutionView = resolutionView;
    this.styleView = styleView;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiCreateScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiCreateScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_create_scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind keeps one set of id checks for inflated and externally supplied views.
    return bind(root);
  }

  /**
   * Lookups search rootView and all of its descendants; given a view from another layout, this
   * fails at the first id that view lacks, starting with create_canvas_view.
   */
  @NonNull
  public static LayoutAiCreateScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.create_canvas_view;
      CreateCanvasView canvasView = rootView.findViewById(id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.generate_view;
      CreateGenerateView generateView = rootView.findViewById(id);
      if (generateView == null) {
        break missingId;
      }

      // This cast sits partway through the chain: if the canvas and generate views are found but
      // the root is not a NestedScrollView, a ClassCastException is thrown before header_layout is
      // checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.inspirations_view;
      InspirationsContentView styleLayout = rootView.findViewById(id);
      if (styleLayout == null) {
        break missingId;
      }

      id = R.id.prompt_view;
      CreatePromptView promptView = rootView.findViewById(id);
      if (promptView == null) {
        break missingId;
      }

      id = R.id.resolution_view;
      CreateResolutionView resolutionView = rootView.findViewById(id);
      if (resolutionView == null) {
        break missingId;
      }

      id = R.id.staggered_grid;
      // staggered_grid must be present as a LinearLayout, or binding stops here with the
      // missing-id error.
      LinearLayout staggeredGrid = rootView.findViewById(id);
      if (staggeredGrid == null) {
        break missingId;
      }

      id = R.id.style_view;
      CreateStyleView styleView = rootView.findViewById(id);
      if (styleView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      // scrollView is passed twice, filling both the rootView and scrollView parameters.
      return new LayoutAiCreateScrollContentBinding(scrollView, canvasView, generateView,
          scrollView, headerLayout, styleLayout, promptView, resolutionView, staggeredGrid,
          styleView, topBg);
    }
    // Example: if prompt_view is missing, the canvas, generate, header and inspirations lookups
    // succeed, id holds R.id.prompt_view, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
