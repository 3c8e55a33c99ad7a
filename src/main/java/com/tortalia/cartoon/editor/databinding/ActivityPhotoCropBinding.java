package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.view.UCropView;

public final class ActivityPhotoCropBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView rotateButton;
    @NonNull
    public final FrameLayout controlsFrame;
    @NonNull
    public final ImageView resetButton;
    @NonNull
    public final RecyclerView aspectRatioList;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final UCropView cropView;
    @NonNull
    public final FrameLayout bottomFrame;

    /**
     * rootContainer is stored as toolbarLayout. The caller passes the root for it, so
     * toolbarLayout and rootLayout are the same view.
     */
    public ActivityPhotoCropBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView rotateButton, @NonNull FrameLayout controlsFrame, @NonNull ImageView resetButton, @NonNull RecyclerView aspectRatioList, @NonNull ConstraintLayout rootContainer, @NonNull UCropView cropView, @NonNull FrameLayout bottomFrame) {
        this.rootLayout = rootLayout;
        this.rotateButton = rotateButton;
        this.controlsFrame = controlsFrame;
        this.resetButton = resetButton;
        this.aspectRatioList = aspectRatioList;
        this.toolbarLayout = rootContainer;
        this.cropView = cropView;
        this.bottomFrame = bottomFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand. Passing true with a null
        // parent throws a NullPointerException.
        View view = inflater.inflate(2131427360, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id always holds the view being looked up, so the exception names the first missing view.
        // Lookups stop at the first null.
        int id = 2131230867;
        ImageView rotateButton = view.findViewById(2131230867);
        if (rotateButton != null) {
            id = 2131230884;
            FrameLayout controlsFrame = view.findViewById(2131230884);
            if (controlsFrame != null) {
                id = 2131230896;
                ImageView resetButton = view.findViewById(2131230896);
                if (resetButton != null) {
                    id = 2131230922;
                    RecyclerView aspectRatioList = view.findViewById(2131230922);
                    if (aspectRatioList != null) {
                        // The root must be a ConstraintLayout. It is cast only after the first
                        // four views are found.
                        ConstraintLayout rootContainer = (ConstraintLayout) view;
                        id = 2131230961;
                        UCropView cropView = view.findViewById(2131230961);
                        if (cropView != null) {
                            id = 2131231253;
                            FrameLayout bottomFrame = view.findViewById(2131231253);
                            if (bottomFrame != null) {
                                return new ActivityPhotoCropBinding(rootContainer, rotateButton, controlsFrame, resetButton, aspectRatioList, rootContainer, cropView, bottomFrame);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
