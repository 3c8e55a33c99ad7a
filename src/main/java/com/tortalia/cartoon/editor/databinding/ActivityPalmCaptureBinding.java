package com.tortalia.cartoon.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPalmCaptureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout previewFrame;

    /**
     * Only the root and cameraRender are stored. The other views must exist when the layout is
     * inflated but are not kept.
     */
    public ActivityPalmCaptureBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView imageView, @NonNull FrameLayout cameraRender, @NonNull ImageView closeButton, @NonNull ImageView handImage,
                                      @NonNull ImageView photoAlbumButton, @NonNull ImageView photoBackgroundImage, @NonNull ImageView photoBorderImage, @NonNull ImageView photoPlaceholderImage, @NonNull ImageView shutterButton,
                                      @NonNull ConstraintLayout shutterGroup, @NonNull ConstraintLayout rootContainer, @NonNull PreviewView viewFinder) {
        this.rootLayout = rootLayout;
        this.previewFrame = cameraRender;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPalmCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPalmCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand. Passing true with a null
        // parent throws a NullPointerException.
        View view = inflater.inflate(2131427358, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id always holds the view being looked up, so the exception names the first missing view.
        // The chain stops at the first null, and later views are never checked.
        int id = 2131230804;
        CardView imageView = view.findViewById(2131230804);
        if (imageView != null) {
            id = 2131230866;
            FrameLayout cameraRender = view.findViewById(2131230866);
            if (cameraRender != null) {
                id = 2131230871;
                ImageView closeButton = view.findViewById(2131230871);
                if (closeButton != null) {
                    id = 2131230900;
                    ImageView handImage = view.findViewById(2131230900);
                    if (handImage != null) {
                        id = 2131230910;
                        ImageView photoAlbumButton = view.findViewById(2131230910);
                        if (photoAlbumButton != null) {
                            id = 2131230911;
                            ImageView photoBackgroundImage = view.findViewById(2131230911);
                            if (photoBackgroundImage != null) {
                                id = 2131230912;
                                ImageView photoBorderImage = view.findViewById(2131230912);
                                if (photoBorderImage != null) {
                                    id = 2131230914;
                                    ImageView photoPlaceholderImage = view.findViewById(2131230914);
                                    if (photoPlaceholderImage != null) {
                                        id = 2131231123;
                                        ImageView shutterButton = view.findViewById(2131231123);
                                        if (shutterButton != null) {
                                            id = 2131231252;
                                            ConstraintLayout shutterGroup = view.findViewById(2131231252);
                                            if (shutterGroup != null) {
                                                // The inflated root must be a ConstraintLayout. It
                                                // becomes rootLayout and is passed again as
                                                // rootContainer.
                                                ConstraintLayout rootContainer = (ConstraintLayout) view;
                                                id = 2131231830;
                                                PreviewView viewFinder = view.findViewById(2131231830);
                                                if (viewFinder != null) {
                                                    return new ActivityPalmCaptureBinding(rootContainer, imageView, cameraRender, closeButton, handImage, photoAlbumButton, photoBackgroundImage, photoBorderImage, photoPlaceholderImage, shutterButton, shutterGroup, rootContainer, viewFinder);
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
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
