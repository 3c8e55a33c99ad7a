/*
 * Inflates a layout rooted in a NestedScrollView and checks four descendants in order. One of them
 * is wrapped in a nested SubscribeTopViewBinding, so its own child views can be reached through
 * subscribeTopBinding. The first failed lookup ends the chain with a NullPointerException naming
 * that view's ID.
 */
package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.subscribe.ui.widget.LightAnimationButton;
import com.tortalia.cartoon.editor.widget.CommonTextView;

public final class PageXBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootScrollView;

    @NonNull
    public final LightAnimationButton animationButton;

    @NonNull
    public final SubscribeTopViewBinding subscribeTopBinding;

    @NonNull
    public final CommonTextView textView;

    /**
     * Takes already-verified views from inflate; scrollView and rootScrollView are the same object
     * on that path.
     */
    public PageXBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull LightAnimationButton animationButton,
            @NonNull ConstraintLayout constraintLayout, @NonNull NestedScrollView scrollView,
            @NonNull SubscribeTopViewBinding subscribeTopBinding,
            @NonNull CommonTextView textView) {
        this.rootScrollView = rootScrollView;
        this.animationButton = animationButton;
        this.subscribeTopBinding = subscribeTopBinding;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static PageXBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageXBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams at this point. attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(2131427496, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id holds the ID under test at each step, so the error message always refers to the
        // lookup that failed.
        int id = 2131230871;
        LightAnimationButton animationButton = (LightAnimationButton) root.findViewById(id);
        if (animationButton != null) {
            id = 2131230917;
            ConstraintLayout constraintLayout = (ConstraintLayout) root.findViewById(id);
            if (constraintLayout != null) {
                // The root is the scroll view, so it is cast instead of looked up; a root of
                // another class throws ClassCastException.
                NestedScrollView scrollView = (NestedScrollView) root;
                id = 2131231384;
                View subscribeTopView = root.findViewById(id);
                if (subscribeTopView != null) {
                    // bind is reached only after the view was found non-null; the nested binding
                    // is created before textView is looked up.
                    SubscribeTopViewBinding subscribeTopBinding = SubscribeTopViewBinding.bind(subscribeTopView);
                    id = 2131231712;
                    CommonTextView textView = (CommonTextView) root.findViewById(id);
                    if (textView != null) {
                        return new PageXBinding((NestedScrollView) root, animationButton,
                                constraintLayout, scrollView, subscribeTopBinding, textView);
                    }
                }
            }
        }
        // Reached when any lookup returns null; the resource name of id identifies the missing
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
