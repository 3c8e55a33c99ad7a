/*
 * Inflates a toast-style layout rooted in a ConstraintLayout and requires six descendants before
 * returning a binding whose only field is the root. The three-argument inflate checks the images
 * and text views in order. It throws a NullPointerException naming the first missing ID. The
 * one-argument overload uses no parent and does not attach.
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

public final class SuccessToastStyleOneBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Callers of the public constructor bypass the null checks that inflate performs.
     */
    public SuccessToastStyleOneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgView, @NonNull ImageView bgViewTwo,
            @NonNull CommonTextView titleView, @NonNull CommonTextView titleViewTwo,
            @NonNull ImageView iconView, @NonNull CommonTextView actionView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SuccessToastStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessToastStyleOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only shapes the root's LayoutParams here; attaching is decided on the
        // next lines.
        View root = inflater.inflate(2131427509, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the root is added before any
            // view is checked.
            parent.addView(root);
        }
        // id is updated before each lookup, so after a failure it still identifies the missing
        // view.
        int id = 2131230847;
        ImageView bgView = (ImageView) root.findViewById(id);
        if (bgView != null) {
            id = 2131231080;
            ImageView bgViewTwo = (ImageView) root.findViewById(id);
            if (bgViewTwo != null) {
                id = 2131231372;
                CommonTextView titleView = (CommonTextView) root.findViewById(id);
                if (titleView != null) {
                    id = 2131231373;
                    CommonTextView titleViewTwo = (CommonTextView) root.findViewById(id);
                    if (titleViewTwo != null) {
                        id = 2131231431;
                        ImageView iconView = (ImageView) root.findViewById(id);
                        if (iconView != null) {
                            id = 2131231708;
                            CommonTextView actionView = (CommonTextView) root.findViewById(id);
                            if (actionView != null) {
                                // The root must be a ConstraintLayout for this cast to succeed.
                                return new SuccessToastStyleOneBinding((ConstraintLayout) root, bgView,
                                        bgViewTwo, titleView, titleViewTwo, iconView, actionView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; for example, a missing iconView reports the ID
        // assigned just before its findViewById.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
