/*
 * Inflates one layout, confirms that twenty of its descendants exist, and keeps the root plus four
 * of those views in public final fields so callers can use them without further lookups. The
 * one-argument inflate passes a null parent to the three-argument form, which does the real work.
 * That form looks up the views one at a time in a fixed order and builds the binding only when
 * every lookup succeeds. If a lookup returns null, the shared id local still holds that view's ID,
 * and it becomes a resource name in a NullPointerException.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageSevenBinding implements ViewBinding {
    /**
     * The same object the inflater returned, cast to ConstraintLayout; getRoot hands it back typed
     * as a plain View.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The first view looked up in inflate; if the layout lacks it, the error message names this
     * ID.
     */
    @NonNull
    public final LightAnimationButton animationButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CommonTextView textView;

    @NonNull
    public final View separatorView;

    /**
     * Assigns fields directly with no null checks, so a caller other than inflate must pass real
     * views itself. Parameters are in the same order as the lookups in inflate.
     */
    public PageSevenBinding(@NonNull ConstraintLayout rootView,
            @NonNull LightAnimationButton animationButton, @NonNull ImageView imageView,
            @NonNull ImageView ivFeatureOne, @NonNull ImageView ivFeatureTwo,
            @NonNull ImageView ivFeatureThree, @NonNull ImageView ivFeatureFour,
            @NonNull ImageView imageView1, @NonNull LinearLayout llMainOne,
            @NonNull LinearLayout llMainTwo, @NonNull LinearLayout llMainThree,
            @NonNull CommonTextView titleOne, @NonNull CommonTextView titleTwo,
            @NonNull CommonTextView textView, @NonNull CommonTextView titleFour,
            @NonNull CommonTextView titleFive, @NonNull CommonTextView titleSix,
            @NonNull CommonTextView titleSeven, @NonNull CommonTextView titleEight,
            @NonNull View separatorView, @NonNull ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.animationButton = animationButton;
        // The imageView field is filled from the imageView1 argument, which is the view found by
        // the seventh lookup in inflate, not the second.
        this.imageView = imageView1;
        this.textView = textView;
        this.separatorView = separatorView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageSevenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is not attached; the
        // caller must add getRoot() to a hierarchy later.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is
     * dereferenced for addView.
     */
    @NonNull
    public static PageSevenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams that suit
        // parent for the root, while the attach decision stays with the lines below.
        View root = inflater.inflate(2131427491, parent, false);
        if (attachToParent) {
            // Attaching happens before the child lookups, so if a required view is missing the
            // root has already been added to parent when the exception is thrown.
            parent.addView(root);
        }
        // id is reassigned just before each findViewById, so at every failed check it still holds
        // the ID of the view that was not found.
        int id = 2131230871;
        // Each cast assumes the layout gives this ID a compatible view class. A view of another
        // class fails with ClassCastException, not with the missing-view message.
        LightAnimationButton animationButton = (LightAnimationButton) root.findViewById(id);
        if (animationButton != null) {
            id = 2131231056;
            ImageView imageView = (ImageView) root.findViewById(id);
            if (imageView != null) {
                id = 2131231057;
                ImageView ivFeatureOne = (ImageView) root.findViewById(id);
                if (ivFeatureOne != null) {
                    id = 2131231058;
                    ImageView ivFeatureTwo = (ImageView) root.findViewById(id);
                    if (ivFeatureTwo != null) {
                        id = 2131231059;
                        ImageView ivFeatureThree = (ImageView) root.findViewById(id);
                        if (ivFeatureThree != null) {
                            id = 2131231060;
                            ImageView ivFeatureFour = (ImageView) root.findViewById(id);
                            if (ivFeatureFour != null) {
                                id = 2131231086;
                                ImageView imageView1 = (ImageView) root.findViewById(id);
                                if (imageView1 != null) {
                                    id = 2131231122;
                                    LinearLayout llMainOne = (LinearLayout) root.findViewById(id);
                                    if (llMainOne != null) {
                                        id = 2131231123;
                                        LinearLayout llMainTwo = (LinearLayout) root.findViewById(id);
                                        if (llMainTwo != null) {
                                            id = 2131231128;
                                            LinearLayout llMainThree = (LinearLayout) root.findViewById(id);
                                            if (llMainThree != null) {
                                                id = 2131231705;
                                                CommonTextView titleOne = (CommonTextView) root.findViewById(id);
                                                if (titleOne != null) {
                                                    id = 2131231706;
                                                    CommonTextView titleTwo = (CommonTextView) root.findViewById(id);
                                                    if (titleTwo != null) {
                                                        id = 2131231707;
                                                        CommonTextView textView = (CommonTextView) root.findViewById(id);
                                                        if (textView != null) {
                                                            id = 2131231735;
                                                            CommonTextView titleFour = (CommonTextView) root.findViewById(id);
                                                            if (titleFour != null) {
                                                                id = 2131231736;
                                                                CommonTextView titleFive = (CommonTextView) root.findViewById(id);
                                                                if (titleFive != null) {
                                                                    id = 2131231737;
                                                                    CommonTextView titleSix = (CommonTextView) root.findViewById(id);
                                                                    if (titleSix != null) {
                                                                        id = 2131231738;
                                                                        CommonTextView titleSeven = (CommonTextView) root.findViewById(id);
                                                                        if (titleSeven != null) {
                                                                            id = 2131231739;
                                                                            CommonTextView titleEight = (CommonTextView) root.findViewById(id);
                                                                            if (titleEight != null) {
                                                                                id = 2131231756;
                                                                                // Looked up as a plain View, so a view of any class
                                                                                // with this ID passes the check.
                                                                                View separatorView = root.findViewById(id);
                                                                                if (separatorView != null) {
                                                                                    id = 2131231759;
                                                                                    // The last of the twenty lookups; reaching its
                                                                                    // non-null branch means every required view was
                                                                                    // found.
                                                                                    ConstraintLayout containerLayout = (ConstraintLayout) root.findViewById(id);
                                                                                    if (containerLayout != null) {
                                                                                        // The root cast requires the layout's top-level
                                                                                        // element to be a ConstraintLayout. Arguments must
                                                                                        // match the constructor's order, because swapping
                                                                                        // two views of the same type, such as two
                                                                                        // CommonTextViews, would go unnoticed.
                                                                                        return new PageSevenBinding((ConstraintLayout) root, animationButton,
                                                                                                imageView, ivFeatureOne, ivFeatureTwo,
                                                                                                ivFeatureThree, ivFeatureFour, imageView1,
                                                                                                llMainOne, llMainTwo, llMainThree,
                                                                                                titleOne, titleTwo, textView,
                                                                                                titleFour, titleFive, titleSix,
                                                                                                titleSeven, titleEight,
                                                                                                separatorView, containerLayout);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. For example, if ivFeatureTwo is absent, id
        // was set just before that lookup, so getResourceName reports that view's
        // package:type/entry name.
        String missingId = root.getResources().getResourceName(id);
        // A layout missing a required view therefore fails at inflate time instead of when a field
        // is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
