/*
 * Inflates a toast-style layout rooted in a ConstraintLayout and requires six descendants. The
 * resulting binding keeps only the root in a field. Lookups run in a fixed order, and the first
 * null produces a NullPointerException that names the view by resource name. The one-argument
 * inflate uses no parent.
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

import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class SuccessToastStyleThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Does no null checks; on the inflate path, rootView and layoutTwo are the same root object.
     */
    public SuccessToastStyleThreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgView, @NonNull ImageView bottomBgView,
            @NonNull ImageView bgViewTwo, @NonNull CommonTextView titleView,
            @NonNull ConstraintLayout layoutTwo, @NonNull ImageView iconView,
            @NonNull CommonTextView actionView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SuccessToastStyleThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessToastStyleThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides LayoutParams for the root at this stage; it must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(2131427510, parent, false);
        if (attachToParent) {
            // Attachment happens before the required views are checked, so a later failure leaves
            // the root in parent.
            parent.addView(root);
        }
        // id names the view being looked up at each step, for use by the error message.
        int id = 2131230847;
        ImageView bgView = (ImageView) root.findViewById(id);
        if (bgView != null) {
            id = 2131231080;
            ImageView bottomBgView = (ImageView) root.findViewById(id);
            if (bottomBgView != null) {
                id = 2131231086;
                ImageView bgViewTwo = (ImageView) root.findViewById(id);
                if (bgViewTwo != null) {
                    id = 2131231421;
                    CommonTextView titleView = (CommonTextView) root.findViewById(id);
                    if (titleView != null) {
                        // layoutTwo is the root itself, not a looked-up child, so it needs no null
                        // check; the cast fails if the root is not a ConstraintLayout.
                        ConstraintLayout layoutTwo = (ConstraintLayout) root;
                        id = 2131231431;
                        ImageView iconView = (ImageView) root.findViewById(id);
                        if (iconView != null) {
                            id = 2131231708;
                            CommonTextView actionView = (CommonTextView) root.findViewById(id);
                            if (actionView != null) {
                                return new SuccessToastStyleThreeBinding((ConstraintLayout) root, bgView,
                                        bottomBgView, bgViewTwo, titleView, layoutTwo,
                                        iconView, actionView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message names the ID that was being checked when
        // the chain stopped.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
