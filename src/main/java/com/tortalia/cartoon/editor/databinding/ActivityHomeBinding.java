package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortalia.cartoon.editor.home.widget.HomeBottomBar;
import com.tortalia.cartoon.editor.home.widget.HomeNavBar;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final HomeBottomBar bottomBar;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final HomeNavBar navBar;
    @NonNull
    public final View dividerView;

    public ActivityHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout contentFrame, @NonNull HomeBottomBar bottomBar, @NonNull FrameLayout overlayFrame, @NonNull ConstraintLayout rootContainer, @NonNull HomeNavBar navBar, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.bottomBar = bottomBar;
        this.overlayFrame = overlayFrame;
        this.rootContainer = rootContainer;
        this.navBar = navBar;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand. Passing true with a null
        // parent throws a NullPointerException.
        View view = inflater.inflate(2131427357, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id always holds the view being looked up, so the exception names the first missing view.
        // Lookups stop at the first null.
        int id = 2131230840;
        FrameLayout contentFrame = view.findViewById(2131230840);
        if (contentFrame != null) {
            id = 2131230853;
            HomeBottomBar bottomBar = view.findViewById(2131230853);
            if (bottomBar != null) {
                id = 2131231047;
                FrameLayout overlayFrame = view.findViewById(2131231047);
                if (overlayFrame != null) {
                    // The inflated root must be a ConstraintLayout. It is passed twice, as both
                    // rootLayout and rootContainer.
                    ConstraintLayout rootContainer = (ConstraintLayout) view;
                    id = 2131231251;
                    HomeNavBar navBar = view.findViewById(2131231251);
                    if (navBar != null) {
                        id = 2131231417;
                        View dividerView = view.findViewById(2131231417);
                        if (dividerView != null) {
                            return new ActivityHomeBinding(rootContainer, contentFrame, bottomBar, overlayFrame, rootContainer, navBar, dividerView);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
