/*
 * Wraps the inflated report layout in a binding whose final fields hold its child views, so
 * callers reach them without further lookups. The static inflate methods build the view tree, look
 * up each required child by id in a fixed order, and pass the views to the constructor. The first
 * child not found stops the lookups and raises a NullPointerException naming that id. Several
 * fields are second names for one view, so a change made through either name affects the same
 * widget.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.create.result.AiResultReportItemView;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class LayoutCreateResultReportViewBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is not passed in; the constructor looks it up from the root
   * by R.id.iv_close.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonTextView descriptionText;

  /**
   * Same object as descriptionText, because the constructor assigns both from one argument.
   */
  @NonNull
  public final CommonTextView submitButton;

  @NonNull
  public final LinearLayout reportList;

  /**
   * Same LinearLayout as reportList.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AiResultReportItemView reportItem1;

  /**
   * firstItem, secondItem, thirdItem and otherItem name the same views as reportItem1 to
   * reportItem4, in that order.
   */
  @NonNull
  public final AiResultReportItemView firstItem;

  @NonNull
  public final AiResultReportItemView reportItem2;

  @NonNull
  public final AiResultReportItemView secondItem;

  @NonNull
  public final AiResultReportItemView reportItem3;

  @NonNull
  public final AiResultReportItemView thirdItem;

  @NonNull
  public final AiResultReportItemView reportItem4;

  @NonNull
  public final AiResultReportItemView otherItem;

  @NonNull
  public final CommonTextView titleText;

  /**
   * Stores the given views. Callers normally get an instance from inflate, which has already found
   * each argument under the layout root.
   */
  public LayoutCreateResultReportViewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTextView descriptionText, @NonNull CommonTextView titleText,
      @NonNull LinearLayout reportList,
      @NonNull AiResultReportItemView reportItem1, @NonNull AiResultReportItemView reportItem2,
      @NonNull AiResultReportItemView reportItem3, @NonNull AiResultReportItemView reportItem4,
      @NonNull CommonTextView extraText) {
    this.closeButton = rootView.findViewById(R.id.iv_close);
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.submitButton = descriptionText;
    this.reportList = reportList;
    this.contentLayout = reportList;
    this.reportItem1 = reportItem1;
    this.firstItem = reportItem1;
    this.reportItem2 = reportItem2;
    this.secondItem = reportItem2;
    this.reportItem3 = reportItem3;
    this.thirdItem = reportItem3;
    this.reportItem4 = reportItem4;
    this.otherItem = reportItem4;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateResultReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateResultReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the call return the layout root itself rather than
    // parent. A given parent still supplies the root's layout parameters.
    View rootView = inflater.inflate(R.layout.layout_create_result_report_view, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id set to the view that was not found. Reaching the return
    // means all eight lookups succeeded.
    missingId: {
      id = 2131230870;
      CommonTextView descriptionText = (CommonTextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131230899;
      CommonTextView titleText = (CommonTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131230954;
      LinearLayout reportList = (LinearLayout) rootView.findViewById(id);
      if (reportList == null) {
        break missingId;
      }

      id = 2131231106;
      AiResultReportItemView reportItem1 = (AiResultReportItemView) rootView.findViewById(id);
      if (reportItem1 == null) {
        break missingId;
      }

      id = 2131231107;
      AiResultReportItemView reportItem2 = (AiResultReportItemView) rootView.findViewById(id);
      if (reportItem2 == null) {
        break missingId;
      }

      id = 2131231108;
      AiResultReportItemView reportItem3 = (AiResultReportItemView) rootView.findViewById(id);
      if (reportItem3 == null) {
        break missingId;
      }

      id = 2131231109;
      AiResultReportItemView reportItem4 = (AiResultReportItemView) rootView.findViewById(id);
      if (reportItem4 == null) {
        break missingId;
      }

      id = 2131231802;
      CommonTextView extraText = (CommonTextView) rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or a ClassCastException is thrown.
      return new LayoutCreateResultReportViewBinding((FrameLayout) rootView, descriptionText,
          titleText, reportList, reportItem1, reportItem2, reportItem3, reportItem4, extraText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
